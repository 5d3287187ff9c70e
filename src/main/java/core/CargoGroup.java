package core;

import app.core.AircraftType;
import app.core.PlaneGroup;

/**
 * A cargo runway: it takes any aircraft type whose colour is the runway's current colour.
 */
public class CargoGroup extends PlaneGroup {
    public int color;

    public CargoGroup() {
        super();
    }

    @Override
    public boolean contains(AircraftType type, int color) {
        // The aircraft type plays no part; only the colour decides.
        return color == this.color;
    }
}
