/*
 * Sets up a scrollable map with a base size of 480, so its base scale is exactly 1, and it has no
 * cargo variant. Unlike the other two maps, layout builds its aircraft types, plane groups, two
 * flight paths and two spawners inline. The groups are kept in local variables rather than fields.
 * Each call rebuilds all of them after the base class has set the screen scales and the three
 * default colors have been applied. The getters return the static tables directly.
 */
package dk.lantevik.aircontrol.game.aircontrol;

import app.core.AircraftType;
import app.core.FlightPath;
import app.core.PlaneGroup;
import app.core.Spawner;

import dk.lantevik.aircontrol.R;
import dk.lantevik.aircontrol.resources.ScaledBitmapDefinitions;

public class LakeFrontMap extends ScaledAndCroppedMap {

    /**
     * Nine entries, while delays has twelve and intervals nineteen, so the three tables differ in
     * length.
     */
    public static final int[] waveCounts = new int[]{4, 4, 6, 6, 8, 12, 12, 12, 16};
    public static final int[] delays = new int[]{3000, 5000, 6000, 6000, 6000, 6000, 6000, 5500, 5500, 6000, 5000, 5000};
    /**
     * getTimeLimits returns this same public array, so edits to its elements reach every caller.
     */
    public static final int[] intervals = new int[]{6000, 5750, 5500, 5250, 5000, 4750, 4500, 4350, 4150, 4000, 3900, 3800, 3700, 3600, 3500, 3400, 3300, 3200, 3150};

    public static final int[] defaultColors = new int[]{
            0xFFF15C6F,
            0xFF39AADC,
            0xFFC1CD00
    };

    public final int slotA = 0;
    public final int slotB = 1;
    public final int slotC = 2;


    public LakeFrontMap() {
        super(GameType.AirControl, R.string.map_title_desert_bank, true,
                ScaledBitmapDefinitions.Drawable.mapDesertBank, 480);
    }

    @Override
    public boolean isSpecialLayout() {
        return false;
    }

    /**
     * Returns null rather than throwing as HdDesertCarrierMap does; hasCargoMode is false for this
     * map as well.
     */
    @Override
    public AirControlMap getCargoVariant() {
        return null;
    }


    @Override
    public int getSpawnInterval() {
        return 20;
    }

    @Override
    public int getDuration() {
        return 100;
    }

    @Override
    public int[] getTimeLimits() {
        return intervals;
    }

    @Override
    public int[] getSpawnDelays() {
        return delays;
    }

    @Override
    public int[] getPlaneTypes() {
        return waveCounts;
    }

    @Override
    public boolean hasCargoMode() {
        return false;
    }

    /**
     * Returns true, the same value the ScaledAndCroppedMap base gives.
     */
    @Override
    public boolean hasClouds() {
        return true;
    }

    @Override
    public void layout(float width, float height) {
        // Must come first, because it sets the scales that getScaleX and getScaleY read just
        // below.
        super.layout(width, height);
        setColors(defaultColors);

        float scale = getScale();
        float scaleY = getScaleY();
        float scaleX = getScaleX();
        // All four types use the same constructor arguments and textures as GreenFieldsMap's four.
        AircraftType mediumPlane =
                new AircraftType(2, 0, 1.55f, 15, 0, scale,
                        ScaledBitmapDefinitions.getTexture(ScaledBitmapDefinitions.Drawable.FLY_GREEN_MEDIUM_PLANE)
                );
        AircraftType fastPlane =
                new AircraftType(2, 2, 2.4f, 15, 0, scale,
                        ScaledBitmapDefinitions.getTexture(ScaledBitmapDefinitions.Drawable.FLY_GREEN_FAST_PLANE)
                );
        AircraftType smallPlane =
                new AircraftType(2, 0, 1.05f, 11f, 1, scale,
                        ScaledBitmapDefinitions.getTexture(ScaledBitmapDefinitions.Drawable.FLY_GREEN_SMALL_PLANE)
                );
        AircraftType heli =
                new AircraftType(2, 0, 0.81f, 10.5f, 2, scale,
                        ScaledBitmapDefinitions.getTexture(ScaledBitmapDefinitions.Drawable.FLY_GREEN_HELI1),
                        ScaledBitmapDefinitions.getTexture(ScaledBitmapDefinitions.Drawable.FLY_GREEN_HELI2),
                        ScaledBitmapDefinitions.getTexture(ScaledBitmapDefinitions.Drawable.FLY_GREEN_HELI3)
                );
        // Held only in locals, unlike GreenFieldsMap's public group fields, so no field keeps them
        // between layout calls.
        PlaneGroup planeGroup = new PlaneGroup(
                mediumPlane,
                fastPlane
        );
        PlaneGroup smallPlaneGroup = new PlaneGroup(
                smallPlane
        );
        PlaneGroup heliGroup = new PlaneGroup(
                heli
        );

        setPlanes(
                mediumPlane,
                fastPlane,
                smallPlane,
                heli
        );

        // With the base scale at 1, s equals scaleY.
        float s = scaleY * scale;
        setFlightPaths(
                new FlightPath(202, 205, 443, 241, scaleX, s, scale, planeGroup),
                new FlightPath(531, 149, 518, 252, scaleX, s, scale, smallPlaneGroup)
        );
        // Both spawners share the single heliGroup instance.
        setSpawners(
                new Spawner(523, 367, scaleX, s, scale, heliGroup),
                new Spawner(641, 274, scaleX, s, scale, heliGroup)
        );

    }
}
