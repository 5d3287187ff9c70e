/*
 * Throws IllegalStateException when a pool check fails, so bad pool use stops at once instead of
 * corrupting pooled state.
 */
package app.core;

/**
 * Pool consistency checks.
 */
public final class PoolChecks {
    /**
     * Passes when objectType is poolType itself or any subclass or implementer of it.
     */
    public static void checkType(Class poolType, Class objectType) {
        if (!poolType.isAssignableFrom(objectType)) {
            throw new IllegalStateException("Object of " + objectType + " released to pool of " + poolType);
        }
    }

    public static void check(boolean condition) {
        if (!condition) {
            throw new IllegalStateException("Pool check failed");
        }
    }
}
