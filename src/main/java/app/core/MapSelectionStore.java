package app.core;

/**
 * Keeps the index of the map last selected, so the next start plays it again.
 */
public class MapSelectionStore {
    public static final String KEY = "selectedMapIndex";

    public static int getSelectedMap() {
        // Returns the first map, index 0, when nothing is stored. The index is not range-checked
        // here.
        return Preferences.getSettings().getInt(KEY, 0);
    }

    public static void setSelectedMap(int index) {
        Preferences.getSettings().putInt(KEY, index);
    }
}
