// Stand-in for the app's backend server: a small in-memory HTTP server (JDK com.sun.net.httpserver) doing the work of each endpoint the app calls.
package stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Each endpoint key (the name libwebMethod turns into MM_SERVER + "/" + key) has one handler. Paths with a
 * second segment (/WEB_ROOT/...) serve stored files. Every answer carries rt and rd.
 */
public class Backend {

	/** One request: its form, query and multipart fields, and uploaded files. */
	public static class Req {
		public final String key;
		public final Map<String, String> params = new LinkedHashMap<>();
		public final Map<String, byte[]> files = new LinkedHashMap<>();
		public final Map<String, String> fileNames = new HashMap<>();

		Req(String key) {
			this.key = key;
		}

		public String get(String name) {
			String v = params.get(name);
			return v == null ? "" : v;
		}

		public int getInt(String name, int def) {
			try {
				return Integer.parseInt(get(name).trim());
			} catch (NumberFormatException e) {
				return def;
			}
		}
	}

	/** Fills the answer; rt defaults to "1", rd to "ok". */
	public interface Endpoint {
		void handle(Req req, JSONObject out) throws Exception;
	}

	/** Thrown by an endpoint to answer with another rt code and its message. */
	public static class Refusal extends RuntimeException {
		final String rt;

		public Refusal(String rt, String rd) {
			super(rd);
			this.rt = rt;
		}
	}

	final Map<String, Endpoint> endpoints = new HashMap<>();
	/** Stored files by path (as handed to the app, relative to the root keys). */
	final Map<String, byte[]> files = new HashMap<>();
	public final Store store = new Store();
	private HttpServer server;
	private int inFlight;
	private long lastDone;

	public Backend() {
		Accounts.register(this);
		Profiles.register(this);
		Social.register(this);
		Gifts.register(this);
		Money.register(this);
		Stars.register(this);
		Messages.register(this);
		Calls.register(this);
	}

	public void on(String key, Endpoint e) {
		endpoints.put(key, e);
	}

	/** Stores a file under a fresh path and returns that path. */
	public synchronized String storeFile(String dir, String name, byte[] content) {
		String ext = name != null && name.lastIndexOf('.') > 0 ? name.substring(name.lastIndexOf('.')) : "";
		String path = dir + "/" + (files.size() + 1) + "_" + System.currentTimeMillis() + ext;
		files.put(path, content);
		return path;
	}

	public byte[] file(String path) {
		return files.get(path);
	}

	public static void log(String s) {
		System.out.println("[backend] " + s);
	}

	public Backend start(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::serve);
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
		log("listening on 127.0.0.1:" + port);
		SignInServices.startIfSet();
		return this;
	}

	/** True while a request is being answered or was answered a moment ago. */
	public synchronized boolean busy() {
		return inFlight > 0 || System.currentTimeMillis() - lastDone < 100;
	}

	synchronized void count(int d) {
		inFlight += d;
		lastDone = System.currentTimeMillis();
	}

	public void stop() {
		if (server != null) server.stop(0);
	}

	private void serve(HttpExchange ex) throws IOException {
		count(1);
		try {
			String path = ex.getRequestURI().getPath();
			String[] parts = path.substring(1).split("/", 2);
			if (parts.length == 2 && !parts[1].isEmpty()) {
				byte[] body = files.get(parts[1]);
				send(ex, body == null ? 404 : 200, body == null ? new byte[0] : body, "application/octet-stream");
				return;
			}
			Req req = new Req(parts[0]);
			parseForm(ex.getRequestURI().getRawQuery(), req);
			byte[] body = readAll(ex.getRequestBody());
			String type = ex.getRequestHeaders().getFirst("Content-Type");
			if (type != null && type.startsWith("multipart/form-data")) parseMultipart(body, type, req);
			else parseForm(new String(body, StandardCharsets.UTF_8), req);
			JSONObject out = answer(req);
			log(req.key + " " + req.params + (req.files.isEmpty() ? "" : " files=" + req.files.keySet()) + " -> " + out);
			send(ex, 200, out.toString().getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, new byte[0], "text/plain");
		} finally {
			count(-1);
		}
	}

	/** Runs the endpoint of a request; also used by tests that call the backend directly. */
	public JSONObject answer(Req req) throws Exception {
		JSONObject out = new JSONObject();
		Endpoint e = endpoints.get(req.key);
		if (e == null) return out.put("rt", "404").put("rd", "no such endpoint: " + req.key);
		try {
			synchronized (store) {
				e.handle(req, out);
			}
			if (!out.has("rt")) out.put("rt", "1");
			if (!out.has("rd")) out.put("rd", "ok");
		} catch (Refusal r) {
			out = new JSONObject().put("rt", r.rt).put("rd", r.getMessage());
		}
		return out;
	}

	private static void send(HttpExchange ex, int code, byte[] body, String type) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(body);
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		in.transferTo(buf);
		return buf.toByteArray();
	}

	static void parseForm(String s, Req req) {
		if (s == null || s.isEmpty()) return;
		for (String pair : s.split("&")) {
			int i = pair.indexOf('=');
			if (i < 0) continue;
			req.params.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8),
					URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
		}
	}

	static void parseMultipart(byte[] body, String type, Req req) {
		byte[] boundary = ("--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
		int pos = indexOf(body, boundary, 0);
		while (pos >= 0) {
			int start = pos + boundary.length + 2;
			int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
			int next = indexOf(body, boundary, start);
			if (headEnd < 0 || next < 0) break;
			String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
			byte[] content = java.util.Arrays.copyOfRange(body, headEnd + 4, next - 2);
			String name = attr(head, "name");
			String fileName = attr(head, "filename");
			if (fileName == null) req.params.put(name, new String(content, StandardCharsets.UTF_8));
			else {
				req.files.put(name, content);
				req.fileNames.put(name, fileName);
			}
			pos = next;
		}
	}

	private static String attr(String head, String name) {
		int i = head.indexOf(" " + name + "=\"");
		if (i < 0) i = head.indexOf(";" + name + "=\"");
		if (i < 0) return null;
		int s = i + name.length() + 3;
		return head.substring(s, head.indexOf('"', s));
	}

	private static int indexOf(byte[] a, byte[] b, int from) {
		outer: for (int i = from; i <= a.length - b.length; i++) {
			for (int j = 0; j < b.length; j++)
				if (a[i + j] != b[j]) continue outer;
			return i;
		}
		return -1;
	}

	/** Loads initial records: {"users":[{...}], ...}; each part's handlers read their own tables. "files": [{path, src}] serves the local file src under path. */
	public Backend load(JSONObject data) throws Exception {
		store.load(data);
		for (JSONObject f : store.tables.getOrDefault("files", new java.util.ArrayList<>()))
			files.put(f.getString("path"), Files.readAllBytes(Paths.get(f.getString("src"))));
		return this;
	}

	public static void main(String[] args) throws Exception {
		int port = URI.create(System.getenv().getOrDefault("MM_SERVER", "http://127.0.0.1:18080")).getPort();
		Backend b = new Backend();
		for (int i = 0; i < args.length; i++) {
			if (args[i].equals("--port")) port = Integer.parseInt(args[++i]);
			else b.load(new JSONObject(new String(Files.readAllBytes(Paths.get(args[i])), StandardCharsets.UTF_8)));
		}
		b.start(port);
	}

	static JSONArray array(Iterable<JSONObject> items) {
		JSONArray a = new JSONArray();
		for (JSONObject o : items) a.put(o);
		return a;
	}
}
