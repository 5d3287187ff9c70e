package app.core;

import java.util.HashSet;

/**
 * The map classes unlocked without a purchase; GameScreenManager.isMapPurchased asks it first.
 */
public class MapUnlockRegistry {
    public final HashSet<Class<?>> unlocked = new HashSet<Class<?>>();

    /**
     * Matches the exact class only; subclasses are not counted.
     */
    public boolean contains(Class<?> mapClass) {
        return unlocked.contains(mapClass);
    }
}
