/*
 * The stand-in ad service: /ad/<fun>. The config comes from ad_config.json (its payload is only
 * Base64); every other request is read with the SDK's own CryptoUtil under the config's key. The
 * ads come from ads.json by kind and requested slot; show, click and install reports are recorded
 * and listed at /ad/reports.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.priroren.android.sdk.CryptoUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

class StubAds implements HttpHandler {
	private final String base;
	private final List<String> reports = new ArrayList<>();

	StubAds(String base) {
		this.base = base;
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String fun = exchange.getRequestURI().getPath().substring(4);
		try {
			if (fun.equals("reports")) {
				synchronized (reports) {
					StubServer.send(exchange, String.join("\n", reports));
				}
				return;
			}
			JsonObject config = JsonParser.parseString(StubServer.text("ad_config.json", base)).getAsJsonObject();
			Map<String, String> fields = StubServer.fields(exchange);
			if (fun.equals("config")) {
				JsonParser.parseString(new String(Base64.getUrlDecoder().decode(fields.get("d")), StandardCharsets.UTF_8));
				StubServer.send(exchange, config.toString());
				return;
			}
			JsonObject request = JsonParser.parseString(new String(CryptoUtil.decrypt(config.get("cryptKey").getAsString(), fields.get("d")), StandardCharsets.UTF_8)).getAsJsonObject();
			switch (fun) {
			case "show":
			case "click":
			case "install":
				synchronized (reports) {
					reports.add(fun + " " + request.get("cms_id").getAsString() + " " + request.get("publishId").getAsString());
				}
				StubServer.send(exchange, "{}");
				return;
			case "heartbeat":
				StubServer.send(exchange, "{\"action\":\"" + config.get("heartbeatAction").getAsString() + "\"}");
				return;
			default:
				JsonElement kind = JsonParser.parseString(StubServer.text("ads.json", base)).getAsJsonObject().get(fun);
				JsonElement ad = kind == null ? null : kind.getAsJsonObject().get(request.get("publishId").getAsString());
				StubServer.send(exchange, ad == null ? "{}" : ad.toString());
			}
		} catch (Exception e) {
			StubServer.send(exchange, 400, StubServer.bytes("bad request: " + e));
		}
	}
}
