package app.core;

/**
 * The aircraft types that one runway or helipad takes.
 */
public class PlaneGroup {
    public final AircraftType[] types;

    /**
     * Keeps the array as passed, so later changes to it show through.
     */
    public PlaneGroup(AircraftType... types) {
        this.types = types;
    }

    /** Whether an aircraft of this type and colour index may land here. */
    public boolean contains(AircraftType type, int color) {
        // Matches by identity. An open group has no types and never matches here, so isOpen must
        // be tested on its own.
        for (AircraftType t : types) {
            if (t == type) {
                return true;
            }
        }
        return false;
    }

    /** An open group takes every aircraft type. */
    public boolean isOpen() {
        return types.length == 0;
    }
}
