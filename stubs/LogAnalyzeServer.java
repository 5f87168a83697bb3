/*
 * Stand-in for the log analyze server that ArkLogPushHttp uploads to; not the real server.
 * It listens on 127.0.0.1 and takes PUT /receive?token=TOKEN with one log entry as a JSON object,
 * decoded in the charset its Content-Type names (else UTF-8), prints each accepted entry on one
 * line and answers {"code":1000,"data":...}; a wrong token or a body that is not a JSON object
 * gets another code with the reason in data.
 *
 * Run: java stubs/LogAnalyzeServer.java PORT TOKEN
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class LogAnalyzeServer {

	public static void main(String[] args) throws IOException {
		if (args.length != 2) {
			System.err.println("Usage: java stubs/LogAnalyzeServer.java PORT TOKEN");
			System.exit(2);
		}
		String token = args[1];
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
		server.createContext("/receive", exchange -> receive(exchange, token));
		server.start();
		System.out.println("Log analyze stand-in listening on http://127.0.0.1:" + server.getAddress().getPort());
	}

	private static void receive(HttpExchange exchange, String token) throws IOException {
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		Charset charset = type != null && type.contains("charset=")
				? Charset.forName(type.substring(type.indexOf("charset=") + 8).trim()) : StandardCharsets.UTF_8;
		String body = new String(exchange.getRequestBody().readAllBytes(), charset).trim();
		String query = exchange.getRequestURI().getRawQuery();
		if (!"PUT".equals(exchange.getRequestMethod())) {
			answer(exchange, 1002, "method must be PUT");
		} else if (query == null || !query.equals("token=" + token)) {
			answer(exchange, 1001, "invalid token");
		} else if (!body.startsWith("{") || !body.endsWith("}")) {
			answer(exchange, 1003, "body is not a JSON object");
		} else {
			System.out.println(body.replaceAll("\\s*[\r\n]+\\s*", " "));
			answer(exchange, 1000, "received");
		}
	}

	private static void answer(HttpExchange exchange, int code, String data) throws IOException {
		byte[] reply = String.format("{\"code\":%d,\"data\":\"%s\"}", code, data).getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
		exchange.sendResponseHeaders(200, reply.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(reply);
		}
	}
}
