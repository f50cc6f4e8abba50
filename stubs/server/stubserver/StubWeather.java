/*
 * The stand-in weather service: /weather/<areaId> answers that area's weather from weather.json,
 * its seven days counted from today, as the hex of MCrypt's AES/CBC/NoPadding (the JSON with its
 * non-ASCII characters escaped, since MCrypt pads by characters); an unknown area gets 404.
 * A file weather/<areaId> beside the data is sent as it is instead. /weather/location answers
 * {"wc": id} for the caller's address.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.zalrevio.aes.MCrypt;

import java.io.IOException;
import java.time.LocalDate;
import java.time.ZoneId;

class StubWeather implements HttpHandler {

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		JsonObject data = JsonParser.parseString(StubServer.text("weather.json", "")).getAsJsonObject();
		String id = exchange.getRequestURI().getPath().substring("/weather/".length());
		if (id.equals("location")) {
			JsonElement wc = data.getAsJsonObject("location").get(exchange.getRemoteAddress().getAddress().getHostAddress());
			StubServer.send(exchange, 200, StubServer.bytes(wc == null ? null : "{\"wc\":" + wc + "}"));
			return;
		}
		byte[] given = StubServer.read(StubServer.file("weather/" + id));
		if (given != null) {
			StubServer.send(exchange, 200, given);
			return;
		}
		JsonElement name = data.getAsJsonObject("areas").get(id);
		if (name == null) {
			StubServer.send(exchange, 404, null);
			return;
		}
		JsonObject weather = new JsonObject();
		weather.addProperty("cityId", id);
		weather.add("cityName", name);
		JsonArray days = new JsonArray();
		LocalDate today = LocalDate.now();
		JsonArray pattern = data.getAsJsonArray("days");
		for (int i = 0; i < pattern.size(); i++) {
			JsonObject day = pattern.get(i).getAsJsonObject().deepCopy();
			long noon = today.plusDays(i).atTime(12, 0).atZone(ZoneId.systemDefault()).toEpochSecond();
			day.addProperty("time", String.valueOf(noon));
			days.add(day);
		}
		weather.add("days7", days);
		for (String part : new String[] {"zs", "aqi", "sk", "alert", "sunrise"})
			weather.add(part, data.get(part));
		try {
			StubServer.send(exchange, MCrypt.bytesToHex(new MCrypt().encrypt(ascii(weather.toString()))));
		} catch (Exception e) {
			StubServer.send(exchange, 500, StubServer.bytes(e.toString()));
		}
	}

	/** The JSON text with every non-ASCII character written as a \\u escape. */
	static String ascii(String json) {
		StringBuilder out = new StringBuilder();
		for (char c : json.toCharArray())
			out.append(c < 128 ? String.valueOf(c) : String.format("\\u%04x", (int) c));
		return out.toString();
	}
}
