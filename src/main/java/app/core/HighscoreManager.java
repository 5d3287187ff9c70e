package app.core;

import android.util.DisplayMetrics;

import dk.lantevik.highscore.HighscorePreferenceManager;
import dk.lantevik.highscore.HighscoreRequest;
import dk.lantevik.highscore.StaticRankCache;
import dk.lantevik.opengl.GLRegistry;

import java.util.HashMap;
import java.util.Map;

/**
 * Rank tables and the last online highscore request per map (keyed by map name hash). A map's
 * ranks come from the last server answer, else from the built-in table. A request is reused until
 * the local best differs from the one it sent.
 */
public class HighscoreManager {

	public static final HighscoreManager instance = new HighscoreManager();

	public final Map<Integer, RankData> rankData = new HashMap<Integer, RankData>();
	public final Map<Integer, HighscoreRequest> requests = new HashMap<Integer, HighscoreRequest>();
	public final Map<Integer, Integer> sentScores = new HashMap<Integer, Integer>();

	public static HighscoreManager getInstance() {
		return instance;
	}

	/**
	 * Builds a map's ranks on first use and keeps them for later calls. A table cached from the
	 * server wins over the built-in one. A map with neither still gets an empty RankData, which is
	 * stored so the lookup is not repeated.
	 */
	public synchronized RankData getRankData(int mapId) {
		RankData data = rankData.get(mapId);
		if (data == null) {
			data = new RankData();
			String table = HighscorePreferenceManager.getCachedRanks(mapId);
			// An empty cached table counts as none, so the built-in table is used.
			if (table.length() == 0) {
				table = StaticRankCache.rankTables.get(mapId);
			}
			// The built-in table has no entry for some maps, and get returns null for those.
			if (table != null) {
				HighscoreDownloader.setRanks(data, table);
			}
			rankData.put(mapId, data);
		}
		return data;
	}

	public synchronized HighscoreRequest getCached(int mapId) {
		Integer sent = sentScores.get(mapId);
		// The local best changed after this request was sent, so its answer no longer fits. It is
		// dropped and the call returns null.
		if (sent != null && sent != HighscorePreferenceManager.getAllTimeGreatestScore(mapId)) {
			requests.remove(mapId);
		}
		return requests.get(mapId);
	}

	public synchronized void invalidate(int mapId) {
		requests.remove(mapId);
	}

	/**
	 * Sends the map's request and returns it once the answer is read; runs off the main thread.
	 */
	public HighscoreRequest load(int mapId) {
		DisplayMetrics metrics = GLRegistry.activity.getResources().getDisplayMetrics();
		HighscoreRequest request = new HighscoreRequest(mapId, metrics.widthPixels, metrics.heightPixels);
		// Stored before load() runs, so getCached hands out this request while it is still
		// loading. The best score is recorded as it was at send time.
		synchronized (this) {
			requests.put(mapId, request);
			sentScores.put(mapId, HighscorePreferenceManager.getAllTimeGreatestScore(mapId));
		}
		request.load();
		return request;
	}
}
