package com.alretia.infrastructure.log.component;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.alretia.infrastructure.log.ArkLogLoader;
import com.alretia.infrastructure.log.exception.ArkLogException;
import com.alretia.infrastructure.log.model.ArkLogEntity;
import com.alretia.infrastructure.log.model.ArkLogType;
import com.alretia.infrastructure.log.util.ArkLogPublicUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Uploads log entities to the configured server; all failures are logged internally, never thrown.
 */
public class ArkLogPushHttp {

	private static ArkLogPushHttp instance() {
		return ArkLogPushHttp.Holder.INSTANCE;
	}

	/**
	 * Read once at class load, so host or token changes require a restart.
	 */
	private static final String HOST = ArkLogLoader.getHost();

	private static final String TOKEN = ArkLogLoader.getToken();

	private static final String CHARSET = ArkLogLoader.getCharset();

	private URL url = null;

	private ArkLogPushHttp() {
		// Without both host and token, url stays null and every push is a no-op.
		if (HOST == null || TOKEN == null) {
			return;
		}
		try {
			// Host has its trailing slash removed, and the format adds one back: host/receive.
			url = new URL(String.format("%s/receive?token=%s", HOST, TOKEN));
		} catch (IOException e) {
			ArkLogPublicUtil.internalLog(ArkLogPushHttp.class, ArkLogType.ERR,
					String.format("Log Server url error: %s", e.getMessage()));
		}
	}

	/**
	 * Sends the entity to the log analyze server with PUT.
	 * request body: {@link ArkLogEntity#stringify()}
	 * response code => 1000: success; 1101: warning logged with data; others: failed with data as message
	 */
	public static void push(ArkLogEntity entity) {
		// Runs on the log worker thread, so a slow server delays later file writes in the queue, for
		// at most the connect and read timeouts.
		if (instance().url == null) {
			return;
		}
		long startTime = System.currentTimeMillis();
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) instance().url.openConnection();
			conn.setRequestMethod("PUT");
			conn.setDoOutput(true);
			conn.setDoInput(true);
			conn.setUseCaches(false);
			conn.setConnectTimeout(3000);
			conn.setReadTimeout(3000);
			// The header declares CHARSET, in which the body is encoded.
			conn.setRequestProperty("Content-Type", "application/json; charset=" + CHARSET);
			conn.connect();
			sendData(conn, entity);
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				receiveData(conn);
			} else {
				// Any status other than 200 is treated as failure and reported with its code.
				throw new ArkLogException("code: %s", conn.getResponseCode());
			}
		} catch (Exception ex) {
			String errorInfo = String.format("Log Server error: %s", ex.getMessage());
			// Logged internally instead of rethrown so the worker thread keeps running.
			ArkLogPublicUtil.internalLog(ArkLogPushHttp.class, ArkLogType.ERR, errorInfo);
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		long usedTime = System.currentTimeMillis() - startTime;
		// More than 200 ms is reported as a warning; faster calls are logged as verbose.
		boolean slow = usedTime > 200;
		String warning = String.format("Log Analyze Server Response Time: %sms", usedTime);
		ArkLogPublicUtil.internalLog(ArkLogPushHttp.class, slow ? ArkLogType.WAR : ArkLogType.VER, warning);
	}

	private static void sendData(HttpURLConnection conn, ArkLogEntity entity) throws ArkLogException {
		try (OutputStream out = conn.getOutputStream()) {
			out.write(entity.stringify().getBytes(CHARSET));
			out.flush();
		} catch (Exception ex) {
			throw new ArkLogException("Can't send data to server: %s", ex.getMessage());
		}
	}

	private static void receiveData(HttpURLConnection conn) throws ArkLogException {
		try (BufferedReader buffer = new BufferedReader(new InputStreamReader(conn.getInputStream()))) {
			String bufferStr;
			StringBuilder httpResult = new StringBuilder();
			while ((bufferStr = buffer.readLine()) != null) {
				httpResult.append(bufferStr);
			}
			// begin to check code & data
			JsonNode node = new ObjectMapper().readTree(httpResult.toString());
			// A missing or non-numeric code reads as 0 and so counts as failure.
			int responseArkCode = node.path("code").asInt();
			if (responseArkCode == 1000) {
				return;
			}
			if (responseArkCode == 1101) {
				// Code 1101 is accepted but its data is logged as a warning.
				ArkLogPublicUtil.internalLog(ArkLogPushHttp.class, ArkLogType.WAR ,node.path("data").asText());
				return;
			}
			throw new ArkLogException(node.path("data").asText());
		} catch (IOException ex) {
			throw new ArkLogException("Can't receive data from server: %s", ex.getMessage());
		}
	}

	private static class Holder {
		private static final ArkLogPushHttp INSTANCE = new ArkLogPushHttp();
	}
}
