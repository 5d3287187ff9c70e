package app.core;

import dk.lantevik.highscore.HighscorePreferenceManager;
import dk.lantevik.highscore.HighscoreRequest;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * Sends one highscore request and reads the answer: plain UTF-8 text, one record per line, fields
 * separated by tabs:
 * <pre>
 * ranks	score0,percent0,score1,percent1,...,topScore
 * rank	name	score	tag	yyyy-MM-dd HH:mm:ss
 * </pre>
 * Entries come in rank order. Any error marks the request failed.
 */
public class HighscoreDownloader extends Thread {

	public final HighscoreRequest request;
	public final URL url;
	public final int timeout;
	public final int mapId;

	public HighscoreDownloader(HighscoreRequest request, URL url, int timeout, int mapId) {
		this.request = request;
		this.url = url;
		this.timeout = timeout;
		this.mapId = mapId;
	}

	/**
	 * Fills data from a table of "score,percent" pairs closed by the top score (the format of
	 * StaticRankCache and of the cached ranks).
	 */
	public static void setRanks(RankData data, String table) {
		// For example, "100,50,200,90,300" gives ranks {100, 200}, percentiles {50, 90} and top
		// 300. An even count makes the last pair's percent also the top score. A non-number
		// throws.
		String[] values = table.split(",");
		int[] ranks = new int[values.length / 2];
		int[] percentiles = new int[values.length / 2];
		for (int i = 0; i < ranks.length; i++) {
			ranks[i] = Integer.parseInt(values[2 * i].trim());
			percentiles[i] = Integer.parseInt(values[2 * i + 1].trim());
		}
		data.setData(ranks, percentiles, Integer.parseInt(values[values.length - 1].trim()));
	}

	@Override
	public void run() {
		try {
			// timeout is in ms. It applies to connecting and, separately, to each read.
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			connection.setConnectTimeout(timeout);
			connection.setReadTimeout(timeout);
			BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
			ArrayList<HighscoreEntry> scores = new ArrayList<HighscoreEntry>();
			ArrayList<HighscoreEntry> own = new ArrayList<HighscoreEntry>();
			String line;
			while ((line = reader.readLine()) != null) {
				// Limit -1 keeps trailing empty fields, so an empty tag still yields five fields.
				String[] fields = line.split("\t", -1);
				// Ranks go into the shared rank data and the cache as soon as their line is read.
				// A ranks line without a tab throws and fails the request.
				if (fields[0].equals("ranks")) {
					setRanks(HighscoreManager.getInstance().getRankData(mapId), fields[1]);
					HighscorePreferenceManager.cacheRanks(mapId, fields[1]);
				} else if (fields.length == 5) {
					// A non-numeric rank or score throws and fails the whole request.
					HighscoreEntry entry = new HighscoreEntry(fields[1], Integer.parseInt(fields[2]), fields[3], fields[4], Integer.parseInt(fields[0]), mapId);
					scores.add(entry);
					if (entry.isCurrentPlayer) {
						own.add(entry);
					}
				}
			}
			reader.close();
			// The same list is set as the scores and as all scores. own holds only the current
			// player's entries.
			request.setScores(scores);
			request.setAllScores(scores);
			request.setLocalScores(own);
		} catch (Exception e) {
			// A failure after the ranks line leaves the new ranks in place, with no scores set.
			request.setFailed(true);
			if (DebugFlags.logErrors) {
				DebugFlags.logError("GameScores", "Highscore download failed: " + url, e);
			}
		}
	}
}
