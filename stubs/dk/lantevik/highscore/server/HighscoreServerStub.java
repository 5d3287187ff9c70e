// Stand-in for the game's highscore server (highscore/php/getHighscores.php): a small HTTP server on
// 127.0.0.1 that keeps the best score per device and map and answers the list for the radius asked,
// in the plain-text format that app.core.HighscoreDownloader reads. Not the real server.
package dk.lantevik.highscore.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class HighscoreServerStub {

	/** Percent of players below each rank threshold of the rank table it answers. */
	static final int[] PERCENTILES = {0, 25, 50, 60, 70, 80, 90, 95, 98, 99};

	static class Entry {
		String map, device, name, country, city, zipcode, time;
		int score;
	}

	final HttpServer server;
	/** Best entry per map and device, keyed "map/deviceid". */
	final Map<String, Entry> best = new HashMap<String, Entry>();

	public HighscoreServerStub(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/highscore/php/getHighscores.php", this::handle);
		server.start();
	}

	/** The base url the client's highscore.server.url setting takes. */
	public String getUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	public void stop() {
		server.stop(0);
	}

	void handle(HttpExchange exchange) throws IOException {
		Map<String, String> params = new HashMap<String, String>();
		String query = exchange.getRequestURI().getRawQuery();
		for (String pair : (query == null ? "" : query).split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		String body = answer(params);
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
		exchange.sendResponseHeaders(200, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	synchronized String answer(Map<String, String> params) {
		String map = params.get("map");
		int score = Integer.parseInt(params.getOrDefault("score", "0"));
		String name = clean(params.getOrDefault("name", ""));
		String key = map + "/" + params.get("deviceid");
		Entry own = best.get(key);
		if (score > 0 && (own == null || score > own.score)) {
			own = new Entry();
			own.map = map;
			own.device = params.get("deviceid");
			own.score = score;
			own.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
			best.put(key, own);
		}
		if (own != null) {
			own.name = name;
			own.country = clean(params.getOrDefault("country", "N/A"));
			own.city = clean(params.getOrDefault("city", "N/A"));
			own.zipcode = clean(params.getOrDefault("zipcode", "N/A"));
		}

		List<Entry> all = new ArrayList<Entry>();
		for (Entry e : best.values()) {
			if (e.map.equals(map)) {
				all.add(e);
			}
		}
		all.sort((a, b) -> Integer.compare(b.score, a.score));

		StringBuilder out = new StringBuilder();
		if (!all.isEmpty()) {
			// Rank table over every score of the map: "score,percent" pairs, closed by the top score.
			out.append("ranks\t");
			for (int p : PERCENTILES) {
				int below = all.size() * p / 100;
				out.append(all.get(all.size() - 1 - Math.min(below, all.size() - 1)).score).append(',').append(p).append(',');
			}
			out.append(all.get(0).score).append('\n');
		}
		String type = params.getOrDefault("type", "global");
		int rank = 0;
		for (Entry e : all) {
			if (type.equals("country") && !e.country.equals(clean(params.get("country")))
					|| type.equals("city") && !e.city.equals(clean(params.get("city")))
					|| type.equals("zipcode") && !e.zipcode.equals(clean(params.get("zipcode")))) {
				continue;
			}
			out.append(++rank).append('\t').append(e.name).append('\t').append(e.score).append('\t')
					.append(e.country).append('\t').append(e.time).append('\n');
		}
		return out.toString();
	}

	static String clean(String s) {
		return s == null ? "N/A" : s.replaceAll("[\\t\\r\\n]", " ");
	}

	/** Starts the stand-in: argument the port (default 0, any free port); prints its base url. */
	public static void main(String[] args) throws IOException {
		HighscoreServerStub stub = new HighscoreServerStub(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		System.out.println("Highscore server stand-in at " + stub.getUrl()
				+ " (run the game with -Dhighscore.server.url=" + stub.getUrl() + ")");
	}
}
