/*
 * Static store for highscore data kept in a shared Settings object: cached rank XML and its
 * timestamp per map, the chosen ranking radius, the player's name, the rank per map, and the
 * all-time greatest score. Every accessor goes through the static settings field, so initSettings
 * must run before any other method. Per-map keys append the map id directly, e.g. "cachedRanks" +
 * 3 gives "cachedRanks3". The greatest score is held as a CounterValue; an older plain int is
 * accepted only if its stored signature equals md5Signed of its decimal text, and it is then moved
 * into the counter.
 */
package dk.lantevik.highscore;

import app.core.DebugFlags;
import app.core.CounterValue;
import app.core.Preferences;
import app.core.Settings;
import app.core.StringDecoder;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;
import java.util.Date;

public class HighscorePreferenceManager {

	public static Settings settings;

	/**
	 * Persisted by ordinal through setRadius and getRadius, so the declaration order Global,
	 * Country, City, ZipCode (0 to 3) is part of the stored format; reordering it would change
	 * what saved values mean.
	 */
	public enum Radius {

		Global,
		Country,
		City,
		ZipCode;

		public static Radius[] getAll() {
			return new Radius[]{
				Global, Country, City, ZipCode
			};
		}
	}
	public static final Radius defaultRadius = Radius.Global;
	private static final String cachedRanksKey = "cachedRanks";
	private static final String lastCachedRanksDateKey = "dateOfCachedRanks";
	private static final String keyRadius = "prefkeyhighscoreradius";
	private static final String keyAllTimeGreatestScore = "prefKeyAllTimeGreatestScore";
	private static final String signatureSuffix = "_signaturePostFix";

	/**
	 * Each byte becomes two lowercase hex digits, high nibble first, so 0xAF becomes "af" and 16
	 * bytes give 32 characters; null or empty input returns null.
	 */
	public static String toHex(byte[] b) {
		if (b == null || b.length <= 0) {
			return null;
		}
		String[] hexChar = {
			"0", "1", "2",
			"3", "4", "5",
			"6", "7", "8",
			"9", "a", "b",
			"c", "d", "e",
			"f"
		};
		StringBuffer sb = new StringBuffer(b.length * 2);
		for (int i = 0; i < b.length; i++) {
			// Masking with 0xF0 before the unsigned shift keeps a negative byte's sign bits out of
			// the index, so it stays in 0..15.
			sb.append(hexChar[(byte) (((b[i] & 0xF0) >>> 4) & 0x0f)]);
			sb.append(hexChar[(byte) ((b[i]) & 0x0f)]);
		}

		return new String(sb);
	}

	public static String getCachedRanks(int mapId) {
		return settings.getString(cachedRanksKey + mapId, "");
	}

	/**
	 * Appends a constant suffix produced by StringDecoder, hashes the UTF-8 bytes with MD5 and
	 * returns the hex digest; getVerifiedInt compares this against stored signatures.
	 */
	public static String md5Signed(String stringToDigest) {
		stringToDigest += StringDecoder.decode("e\uff2eG{\u0102\u022bd{\ua7a0\ufe56c\u1e22H\u0242xU7m\ua7e1w\uff12\u0202Y\ufe6e\ua7bc\ua7921\u1e54\u1eb2\u1e34H@");

		byte[] bytes;
		try {
			bytes = stringToDigest.getBytes("UTF-8");
		} catch (java.io.UnsupportedEncodingException uee) {
			if (DebugFlags.logErrors) {
				DebugFlags.logError("GameScores", "UTF-8 encoding not supported on this platform", uee);
			}
			return "&error=UTF8_Not_Available";
		}

		byte[] finalDigest = null;

		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.reset();
			md.update(bytes);
			finalDigest = md.digest();
		} catch (NoSuchAlgorithmException nsae) {
			nsae.printStackTrace();
		}

		//Now we have the finalDigest as byte[]. Convert it to hex String
		String real = HighscorePreferenceManager.toHex(finalDigest);

		// An MD5 digest is 16 bytes, which toHex renders as exactly 32 characters.
		if (real.length() != 32) {
			throw new RuntimeException("computation, l=" + real.length());
		}

		return real;
	}

	public static Date getCachedRanksDate(int mapId) {
		return new Date(settings.getLong(lastCachedRanksDateKey + mapId, 0L));
	}

	public static Radius getRadius() {
		// The stored value is an ordinal, with Global's 0 as the default; a stored number outside
		// 0..3 makes the array lookup throw.
		int ordInt = getInt(keyRadius, defaultRadius.ordinal());
		return Radius.values()[ordInt];
	}

	public static String getDeviceId() {
		return settings.getDeviceId();
	}

	/**
	 * A plain int whose signature matches is moved into a counter once: its signature is dropped,
	 * so a later, greater counter is not overwritten by it.
	 */
	public static int getGreatestScore(String key) {

		// A signed plain integer value found under the key is stored again as a CounterValue
		int cleared_value = getVerifiedInt(key, 0);
		// A verified value of 0 equals the default and is left unmoved.
		if (cleared_value != 0) {
			settings.putCounter(key, new CounterValue(cleared_value));
			settings.putString(key + signatureSuffix, "");
		}

		return settings.getCounter(key, CounterValue.DEFAULT).getValue();
	}

	public static int getAllTimeGreatestScore(int mapId) {
		return getGreatestScore(keyAllTimeGreatestScore + mapId);
	}

	public static int getInt(String key, int valueIfAbsent) {
		return settings.getInt(key, valueIfAbsent);
	}

	public static String getHighscoreName(String valueIfAbsent) {
		return settings.getString("highscorename", valueIfAbsent);
	}

	/**
	 * The int counts only when the string stored under key + "_signaturePostFix" equals md5Signed
	 * of its decimal text, e.g. 120 must be paired with md5Signed("120"); a missing or mismatched
	 * signature yields defValue.
	 */
	public static int getVerifiedInt(String key, int defValue) {
		int value = getInt(key, defValue);

		String readHash = settings.getString(key + signatureSuffix, "");

		String hash = md5Signed("" + value);

		if (readHash.equals(hash)) {
			return value;
		} else {
			return defValue;
		}
	}

	public static int getRank(int mapId) {
		return settings.getInt("highScoreRank_" + mapId, 0);
	}

	public static void initSettings() {
		settings = Preferences.getSettings();
		if (settings == null) {
			throw new IllegalStateException("Null settings");
		}
	}

	public static void cacheRanks(int mapId, String xml) {
		Calendar calendar = Calendar.getInstance();
		settings.putLong(lastCachedRanksDateKey + mapId, calendar.getTimeInMillis());
		settings.putString(cachedRanksKey + mapId, xml);
	}

	public static void putInt(String key, int value) {
		settings.putInt(key, value);
	}

	public static void setHighscoreName(String highscoreName) {
		settings.putString("highscorename", highscoreName);
	}

	public static void setRadius(Radius radius) {
		putInt(keyRadius, radius.ordinal());
	}

	public static void setRank(int rank, int mapId) {
		settings.putInt("highScoreRank_" + mapId, rank);
	}

	public static void updateRank(int rank, int mapId) {
		// Keeps the larger value; with no stored rank the baseline is 0, so only a positive rank
		// is written here, while setRank overwrites unconditionally.
		if (rank > getRank(mapId)) {
			settings.putInt("highScoreRank_" + mapId, rank);
		}
	}

	public static boolean updateAllTimeGreatest(int score, int mapId) {
		String key = keyAllTimeGreatestScore + mapId;
		// getGreatestScore first moves any signed plain value into the counter, so the comparison
		// sees it; an equal score returns false and writes nothing.
		if (score > getGreatestScore(key)) {
			settings.putCounter(key, new CounterValue(score));
			return true;
		} else {
			return false;
		}
	}
}
