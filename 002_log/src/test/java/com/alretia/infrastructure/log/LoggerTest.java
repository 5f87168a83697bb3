/*
 * Exercises Logger end to end, using the levels that ark.yml switches on: console lines, the daily
 * log file, HTTP upload, concurrent date formatting and the slf4j-named logger. Before each test,
 * System.out is swapped for an in-memory buffer and it is restored afterwards, so every test reads
 * console output from that buffer. File writes and uploads finish on other threads, so those tests
 * poll with await for up to five seconds. The upload test points the shared log config at a local
 * HTTP server while the test runs.
 */
package com.alretia.infrastructure.log;

import com.alretia.infrastructure.base.ArkBaseLoader;
import com.alretia.infrastructure.log.util.ArkLogPublicUtil;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpServer;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Runs against src/test/resources/ark.yml: INF prints and writes, WAR is off, KEY only uploads.
 */
class LoggerTest {

	private final Logger log = LogFactory.getLogger(LoggerTest.class);

	private final ByteArrayOutputStream console = new ByteArrayOutputStream();

	private PrintStream systemOut;

	@BeforeEach
	void captureConsole() {
		systemOut = System.out;
		// Autoflush makes each printed line visible in the buffer at once.
		System.setOut(new PrintStream(console, true));
	}

	@AfterEach
	void restoreConsole() {
		System.setOut(systemOut);
	}

	@Test
	void consoleLineCarriesLevelPrefixLocationAndMessage() {
		log.inf("plain %s", "text");
		log.inf("count %d", "x");
		log.err(new IllegalStateException("boom"), "failed");
		String out = console.toString();
		assertTrue(out.contains("\u001B[49;32m["), out);
		// The pattern covers the padded project tag, the level, a bracket ending in the thread
		// name main, and then the package com.alretia.infrastructure.log shortened to its initials
		// C.A.I.L. before the file and a positive line number.
		assertTrue(out.matches("(?s).*\\[MAIN \\]\\[INF\\]\\[[^]]*main\\] *-> C\\.A\\.I\\.L\\.\\(LoggerTest\\.java:[1-9]\\d*\\): plain text.*"), out);
		assertTrue(out.contains(": count %d x"), out);
		assertTrue(out.contains("[ERR]"), out);
		// Stack frames follow the message, each on its own line starting with a tab and "|->".
		assertTrue(out.contains("failed\n\t|-> at com.alretia.infrastructure.log.LoggerTest"), out);
	}

	@Test
	void dailyFileGetsWrittenLevelsAndAnOffLevelLeavesNoTrace() throws Exception {
		// The daily file is appended across runs, so a nanoTime suffix makes this run's lines
		// unique.
		String id = String.valueOf(System.nanoTime());
		log.war("hidden " + id);
		log.inf("written " + id);
		File file = new File("target/test-logs/test-" + new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + ".log");
		await(() -> read(file).contains("written " + id));
		assertFalse(read(file).contains("hidden " + id));
		assertFalse(console.toString().contains("hidden " + id));
	}

	@Test
	void uploadReachesReceiveWithTokenAndServerErrorsAreLogged() throws Exception {
		BlockingQueue<String[]> requests = new LinkedBlockingQueue<>();
		// The server handler reads this from its own thread. A null reply makes it return without
		// answering, which leaves the client waiting.
		AtomicReference<String> reply = new AtomicReference<>("{\"code\":1000,\"data\":\"ok\"}");
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/receive", exchange -> {
			byte[] body = readAll(exchange.getRequestBody());
			requests.add(new String[]{exchange.getRequestMethod(), exchange.getRequestURI().getRawPath(),
					exchange.getRequestURI().getRawQuery(), new String(body, StandardCharsets.UTF_8)});
			if (reply.get() == null) {
				return;
			}
			byte[] answer = reply.get().getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, answer.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(answer);
			}
		});
		server.start();
		try {
			// The trailing slash is stripped by ArkLogLoader.getHost before the path is added.
			ArkBaseLoader.getArkLogConf().setHost("http://127.0.0.1:" + server.getAddress().getPort() + "/");
			log.key("uploaded %s", 42);
			String[] request = requests.poll(5, TimeUnit.SECONDS);
			assertNotNull(request);
			// The upload must be a PUT to /receive with the configured token as the whole query
			// string.
			assertArrayEquals(new String[]{"PUT", "/receive", "token=test-token"}, new String[]{request[0], request[1], request[2]});
			JsonNode entity = new ObjectMapper().readTree(request[3]);
			assertEquals("MAIN", entity.path("project").asText());
			assertEquals("KEY", entity.path("type").asText());
			assertEquals("uploaded 42", entity.path("basicLog").asText());
			// KEY only uploads, so the line must not reach the console.
			assertFalse(console.toString().contains("uploaded 42"));

			// Any code other than 1000 should make the logger print the data field after "Log
			// Server error:".
			reply.set("{\"code\":1001,\"data\":\"token refused\"}");
			log.key("rejected");
			await(() -> console.toString().contains("Log Server error: token refused"));

			// A server that never answers holds the worker only until the read timeout.
			reply.set(null);
			log.key("stalled");
			// This passes only if the client's read timeout is shorter than await's five-second
			// limit.
			await(() -> console.toString().contains("Log Server error: Read timed out"));
		} finally {
			server.stop(0);
		}
	}

	@Test
	void threadsLoggingAtOnceGetTheirOwnDates() throws Exception {
		ExecutorService pool = Executors.newFixedThreadPool(4);
		List<Future<Boolean>> results = new ArrayList<>();
		for (int t = 0; t < 4; t++) {
			// The four threads cover windows about 95 years apart. Each steps 997,000 ms across
			// 2,000,000,000 ms, which is about 2,006 checks. The odd step shifts the seconds and
			// minutes on every step.
			long start = t * 3_000_000_000_000L;
			results.add(pool.submit(() -> {
				// Each thread formats with its own SimpleDateFormat as the reference, since that
				// class cannot be shared between threads. The shared getDate output must match it
				// even while other threads call it.
				SimpleDateFormat own = new SimpleDateFormat(ArkLogLoader.getDateFormat());
				for (long time = start; time < start + 2_000_000_000L; time += 997_000L) {
					if (!own.format(new Date(time)).equals(ArkLogPublicUtil.getDate(true, new Date(time)))) {
						return false;
					}
				}
				return true;
			}));
		}
		for (Future<Boolean> result : results) {
			assertTrue(result.get());
		}
		pool.shutdown();
	}

	@Test
	void slf4jLoggerTagsLinesAil4j() {
		LogFactoryForSlf4j.getLogger("org.example.Named").inf("from slf4j");
		assertTrue(console.toString().contains("[AIL4J][INF]"), console.toString());
		assertTrue(console.toString().contains("O.E.(Named.java:0): from slf4j"), console.toString());
	}

	private static String read(File file) throws Exception {
		// A missing file reads as empty, so await keeps polling instead of failing.
		return file.exists() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : "";
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		byte[] chunk = new byte[4096];
		for (int n; (n = in.read(chunk)) != -1; ) {
			buffer.write(chunk, 0, n);
		}
		return buffer.toByteArray();
	}

	/**
	 * Checks every 20 ms and fails with "timed out" once five seconds have passed.
	 */
	private static void await(Check check) throws Exception {
		long end = System.currentTimeMillis() + 5000;
		while (!check.ok()) {
			assertTrue(System.currentTimeMillis() < end, "timed out");
			Thread.sleep(20);
		}
	}

	private interface Check {
		boolean ok() throws Exception;
	}
}
