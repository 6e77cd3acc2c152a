// Stands in for the app's own backend server, which cannot be had: answers the methods the app posts from seed data.
package com.tordalia.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * Serves POST /app with a body {"method": name, "params": {...}} and replies {"result": 0, "detail": ...} or
 * {"result": n, "resultNote": why}. Each area's Methods class registers its methods; changes stay in memory.
 */
public class StubServer {

	/** One server method: computes the reply from the request's params. */
	public interface Method {
		JsonObject call(JsonObject params);
	}

	static final Gson GSON = new Gson();

	final Map<String, Method> methods = new HashMap<String, Method>();
	final JsonObject users = seed("users");
	private final HttpServer http;

	/** Starts on that port of this machine; 0 takes a free one. */
	public StubServer(int port) throws IOException {
		OrderMethods.register(this);
		UbiMethods.register(this);
		MyyMethods.register(this);
		MessageMethods.register(this);
		TabMethods.register(this);
		HomeMethods.register(this);
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/app", this::handle);
		http.createContext("/img/", this::picture);
		http.start();
	}

	public String url() {
		return "http://127.0.0.1:" + http.getAddress().getPort() + "/app";
	}

	public void stop() {
		http.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		JsonObject reply;
		try (Reader in = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
			JsonObject body = JsonParser.parseReader(in).getAsJsonObject();
			Method method = methods.get(body.get("method").getAsString());
			JsonObject params = body.has("params") ? body.getAsJsonObject("params") : new JsonObject();
			synchronized (this) {
				reply = method == null ? error(404, "unknown method " + body.get("method")) : method.call(params);
			}
		} catch (RuntimeException e) {
			reply = error(400, "bad request: " + e.getMessage());
		}
		byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	/** Serves the seed folder's placeholder pictures at the addresses the replies hand out (img/NAME). */
	private void picture(HttpExchange exchange) throws IOException {
		File file = new File(seedDir(), exchange.getRequestURI().getPath());
		if (!file.isFile()) {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		exchange.getResponseHeaders().set("Content-Type", "image/png");
		exchange.sendResponseHeaders(200, file.length());
		try (OutputStream out = exchange.getResponseBody()) {
			Files.copy(file.toPath(), out);
		}
	}

	/** The seed folder beside this class (set by the property stub.seed.dir). */
	private static File seedDir() {
		return new File(System.getProperty("stub.seed.dir", "stubs/com/tordalia/stubserver/seed"));
	}

	/** The seed file seed/NAME.json. */
	static JsonObject seed(String name) {
		try {
			return JsonParser.parseString(new String(Files.readAllBytes(new File(seedDir(), name + ".json").toPath()),
					StandardCharsets.UTF_8)).getAsJsonObject();
		} catch (IOException e) {
			throw new IllegalStateException("no seed " + name, e);
		}
	}

	static JsonObject ok(Object detail) {
		JsonObject reply = new JsonObject();
		reply.addProperty("result", 0);
		reply.add("detail", detail instanceof JsonElement ? (JsonElement) detail : GSON.toJsonTree(detail));
		return reply;
	}

	static JsonObject error(int result, String note) {
		JsonObject reply = new JsonObject();
		reply.addProperty("result", result);
		reply.addProperty("resultNote", note);
		return reply;
	}

	static String str(JsonObject object, String key) {
		JsonElement value = object.get(key);
		return value == null || value.isJsonNull() ? "" : value.getAsString();
	}

	/** The seeded car with that objId, or null. */
	JsonObject car(String objId) {
		for (JsonElement user : users.getAsJsonArray("users")) {
			for (JsonElement car : user.getAsJsonObject().getAsJsonArray("cars")) {
				if (objId.equals(str(car.getAsJsonObject(), "objId"))) {
					return car.getAsJsonObject();
				}
			}
		}
		return null;
	}

	/** The car with that objId among the user's own, or null. */
	JsonObject car(String userId, String objId) {
		JsonObject user = TabMethods.user(this, userId);
		for (JsonElement car : user == null ? new JsonArray() : user.getAsJsonArray("cars")) {
			if (objId.equals(str(car.getAsJsonObject(), "objId"))) {
				return car.getAsJsonObject();
			}
		}
		return null;
	}

	public static void main(String[] args) throws IOException {
		StubServer server = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 8088);
		System.out.println("stub server at " + server.url());
	}
}
