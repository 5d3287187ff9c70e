package app.core;

/**
 * Per-map play statistics, keyed by the map's display name: aircraft landed in total, flight time
 * in total and the most aircraft in the air at once.
 */
public class MapStats {

    public static void addScore(int landed, String mapName) {
        // The key holds the display name, so a renamed map starts with fresh statistics.
        Preferences.getSettings().putInt("statTotalAircraft_" + mapName, getTotalAircraft(mapName) + landed);
    }

    public static void addTime(long millis, String mapName) {
        // Kept as a long because total milliseconds quickly outgrow an int.
        Preferences.getSettings().putLong("statFlightTime_" + mapName, getFlightTime(mapName) + millis);
    }

    public static void addCount(int inAir, String mapName) {
        // Only raises the stored value, never lowers it.
        Preferences.getSettings().putInt("statMaxInAir_" + mapName, Math.max(getMaxInAir(mapName), inAir));
    }

    public static int getTotalAircraft(String mapName) {
        return Preferences.getSettings().getInt("statTotalAircraft_" + mapName, 0);
    }

    public static long getFlightTime(String mapName) {
        return Preferences.getSettings().getLong("statFlightTime_" + mapName, 0);
    }

    public static int getMaxInAir(String mapName) {
        return Preferences.getSettings().getInt("statMaxInAir_" + mapName, 0);
    }
}
