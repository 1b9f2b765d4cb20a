// A stand-in for the Mineblock sign-in server, for local play and tests; not the real service.
// Run: java stubs/signin/SignInServer.java ACCOUNTS_FILE [PORT]
// Listens on 127.0.0.1 only; POST /login with form user=...&password=... answers true or false.

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

public class SignInServer {

	public static void main(String[] args) throws IOException {
		if (args.length < 1 || args.length > 2) {
			System.err.println("usage: java SignInServer.java ACCOUNTS_FILE [PORT]");
			System.exit(2);
		}
		Map<String, String> accounts = readAccounts(Path.of(args[0]));
		int port = args.length > 1 ? Integer.parseInt(args[1]) : 0;

		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/login", ex -> {
			try (ex) {
				if (!ex.getRequestURI().getPath().equals("/login")) {
					ex.sendResponseHeaders(404, -1);
					return;
				}
				if (!ex.getRequestMethod().equals("POST")) {
					ex.getResponseHeaders().set("Allow", "POST");
					ex.sendResponseHeaders(405, -1);
					return;
				}
				Map<String, String> form = readForm(ex);
				String user = form.get("user");
				String password = form.get("password");
				boolean known = user != null && password != null && password.equals(accounts.get(user));
				reply(ex, known ? "true" : "false");
			}
		});
		server.start();
		System.out.println("listening on port " + server.getAddress().getPort());
		System.out.flush();
	}

	// one user:password per line; blank lines and # comments ignored
	static Map<String, String> readAccounts(Path file) throws IOException {
		Map<String, String> accounts = new HashMap<>();
		for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
			if (line.isBlank() || line.startsWith("#")) {
				continue;
			}
			int colon = line.indexOf(':');
			if (colon > 0) {
				accounts.put(line.substring(0, colon), line.substring(colon + 1));
			}
		}
		return accounts;
	}

	// form body user=...&password=... (URL-encoded, UTF-8); first value of each key wins
	static Map<String, String> readForm(HttpExchange ex) throws IOException {
		Map<String, String> form = new HashMap<>();
		String body;
		try (InputStream in = ex.getRequestBody()) {
			body = new String(in.readNBytes(16384), StandardCharsets.UTF_8);
		}
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq < 0) {
				continue;
			}
			try {
				String key = URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8);
				String value = URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
				form.putIfAbsent(key, value);
			} catch (IllegalArgumentException e) {
				// badly encoded field: skip it
			}
		}
		return form;
	}

	static void reply(HttpExchange ex, String text) throws IOException {
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
		ex.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}
}
