/*
 * The stand-in sign-in API: /api/login.do and /api/register.do, checking the posted user id and
 * base64 password against users.json and answering status, text and, on success, data.
 */
package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;

class StubLogin implements HttpHandler {
	private final JsonObject registered = new JsonObject();

	/** One request at a time: the server runs handlers side by side, and registrations are kept here. */
	@Override
	public synchronized void handle(HttpExchange exchange) throws IOException {
		Map<String, String> fields = StubServer.fields(exchange);
		JsonObject users = JsonParser.parseString(StubServer.text("users.json", "")).getAsJsonObject();
		users.entrySet().addAll(registered.entrySet());
		String userid = fields.getOrDefault("userid", "");
		String pwd = new String(Base64.getDecoder().decode(fields.getOrDefault("pwd", "")), StandardCharsets.UTF_8);
		JsonObject answer = new JsonObject();
		JsonObject user = users.has(userid) ? users.getAsJsonObject(userid) : null;
		if (exchange.getRequestURI().getPath().endsWith("/register.do")) {
			if (user != null || userid.isEmpty()) {
				answer.addProperty("status", "1");
				answer.addProperty("text", "该用户已注册");
			} else {
				JsonObject added = new JsonObject();
				added.addProperty("password", pwd);
				added.addProperty("username", fields.getOrDefault("username", userid));
				added.addProperty("score", 0);
				registered.add(userid, added);
				answer.addProperty("status", "0");
			}
		} else if (user == null) {
			answer.addProperty("status", "1");
			answer.addProperty("text", "用户不存在");
		} else if (!user.get("password").getAsString().equals(pwd)) {
			answer.addProperty("status", "2");
			answer.addProperty("text", "密码错误");
		} else {
			JsonObject data = new JsonObject();
			data.addProperty("userid", userid);
			data.add("username", user.get("username"));
			data.add("score", user.get("score"));
			answer.addProperty("status", "0");
			answer.add("data", data);
		}
		StubServer.send(exchange, answer.toString());
	}
}
