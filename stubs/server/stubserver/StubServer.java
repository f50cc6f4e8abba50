/*
 * Stand-in for every server the app and its SDKs talk to: the app's update info and sign-in API,
 * the weather data, IP location and SDK update service, the APK downloads and the ad service.
 * A local HTTP server on 127.0.0.1 with a port it picks; each route answers from the request and
 * from the small data files in stubs/server/data. start() points the code's settings at it.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class StubServer {

	/** The data files beside the server. */
	static final File DATA = new File("stubs/server/data");

	private static HttpServer server;

	/** Starts the server once per JVM and sets the settings; returns its base address. */
	public static synchronized String start() throws IOException {
		String base = System.getProperty("stub.base");
		if (base != null) {
			return base;
		}
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		base = "http://127.0.0.1:" + server.getAddress().getPort();
		server.createContext("/upload/", exchange -> send(exchange, 200, read(file(exchange.getRequestURI().getPath().substring(8)))));
		server.createContext("/files/", exchange -> sendFile(exchange, read(file("files/" + exchange.getRequestURI().getPath().substring(7)))));
		server.createContext("/sdk_update/", exchange -> send(exchange, 200, bytes(text("sdk_update.json", System.getProperty("stub.base")))));
		server.createContext("/ad/", new StubAds(base));
		server.createContext("/api/", new StubLogin());
		server.createContext("/weather/", new StubWeather());
		server.createContext("/", exchange -> send(exchange, 200, read(file("pages" + exchange.getRequestURI().getPath()))));
		// Many clients at once, as a real server serves them: a slow download holds up no other request.
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
		System.setProperty("stub.base", base);
		System.setProperty("yomai.service", base);
		System.setProperty("yomai.appurl", base + "/upload/app_android.json");
		System.setProperty("priroren.server", base);
		System.setProperty("weather.server", base);
		System.setProperty("weather.update", base + "/sdk_update/sdk_update.php");
		System.setProperty("weather.apk", base + "/files/weather.apk");
		return base;
	}

	public static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
			System.clearProperty("stub.base");
		}
	}

	/** A data file; one in the folder that the "stub.data" setting names, if any, stands in for it. */
	static File file(String name) {
		File override = new File(System.getProperty("stub.data", DATA.getPath()), name);
		return override.isFile() ? override : new File(DATA, name);
	}

	/** A data file's text with ${base} put in for the server's address. */
	static String text(String name, String base) throws IOException {
		byte[] bytes = read(file(name));
		return bytes == null ? null : new String(bytes, StandardCharsets.UTF_8).replace("${base}", base);
	}

	static byte[] read(File f) throws IOException {
		return f.isFile() ? Files.readAllBytes(f.toPath()) : null;
	}

	/** The form or query fields of a request. */
	static Map<String, String> fields(HttpExchange exchange) throws IOException {
		String text = exchange.getRequestURI().getRawQuery();
		if ("POST".equals(exchange.getRequestMethod())) {
			text = new String(body(exchange), StandardCharsets.UTF_8);
		}
		Map<String, String> fields = new LinkedHashMap<>();
		if (text != null && !text.isEmpty()) {
			for (String pair : text.split("&")) {
				int eq = pair.indexOf('=');
				String key = eq < 0 ? pair : pair.substring(0, eq);
				String value = eq < 0 ? "" : pair.substring(eq + 1);
				fields.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
			}
		}
		return fields;
	}

	static byte[] body(HttpExchange exchange) throws IOException {
		InputStream in = exchange.getRequestBody();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		in.transferTo(out);
		return out.toByteArray();
	}

	/** Sends the bytes, or 404 when there are none. */
	static void send(HttpExchange exchange, int status, byte[] bytes) throws IOException {
		if (bytes == null) {
			status = 404;
			bytes = new byte[0];
		}
		exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	static byte[] bytes(String text) {
		return text == null ? null : text.getBytes(StandardCharsets.UTF_8);
	}

	/**
	 * Sends a file with its Content-Length; the "stub.throttle" setting (ms) paces it in 1 KB
	 * pieces, as a slow network would, and "stub.chunked" sends it with no Content-Length.
	 */
	static void sendFile(HttpExchange exchange, byte[] bytes) throws IOException {
		long pause = Long.getLong("stub.throttle", 0);
		boolean chunked = Boolean.getBoolean("stub.chunked");
		if (bytes == null || pause == 0 && !chunked) {
			send(exchange, 200, bytes);
			return;
		}
		exchange.sendResponseHeaders(200, chunked ? 0 : bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			for (int i = 0; i < bytes.length; i += 1024) {
				out.write(bytes, i, Math.min(1024, bytes.length - i));
				out.flush();
				try {
					Thread.sleep(pause);
				} catch (InterruptedException e) {
					return;
				}
			}
		}
	}

	static void send(HttpExchange exchange, String text) throws IOException {
		send(exchange, 200, bytes(text));
	}
}
