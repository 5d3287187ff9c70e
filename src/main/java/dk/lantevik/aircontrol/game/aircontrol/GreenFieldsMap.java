/*
 * Sets up one playable map whose aircraft types, plane groups, flight paths and heli spawner are
 * rebuilt on every layout call. layout first lets the base class compute the screen scales, then
 * applies the three default colors, and then buildObjects reads those scales and registers four
 * aircraft types, two flight paths and one spawner with the base map. The getters hand out the
 * static wave, interval and delay tables unchanged, and getCargoVariant supplies a separate cargo
 * map.
 */
package dk.lantevik.aircontrol.game.aircontrol;

import app.core.AircraftType;
import app.core.FlightPath;
import app.core.PlaneGroup;
import app.core.Spawner;

import dk.lantevik.aircontrol.R;
import dk.lantevik.aircontrol.resources.ScaledBitmapDefinitions;

public class GreenFieldsMap extends ScaledAndCroppedMap {

    /**
     * Eleven entries, returned by getPlaneTypes. The three tables have different lengths (11, 20
     * and 22), so no table can be assumed to match another's size.
     */
    public static final int[] waveCounts = new int[]{3, 3, 5, 6, 8, 8, 12, 13, 13, 13, 16};
    /**
     * getTimeLimits returns this same public static array, so any change to its elements shows
     * through every GreenFieldsMap.
     */
    public static final int[] intervals = new int[]{6000, 5750, 5500, 5250, 5000, 4500, 4100, 3750, 3500, 3300, 3200, 3100, 3000, 2950, 2900, 2850, 2800, 2750, 2700, 2675};
    public static final int[] delays = new int[]{3000, 3000, 3000, 4500, 5000, 5500, 6000, 6000, 5500, 5000, 5000, 5000, 5000, 4500, 4500, 4500, 4500, 4500, 4500, 4000, 3500, 3000};

    public static final int[] defaultColors = new int[]{
            0xFFF15C6F,
            0xFF39AADC,
            0xFFC1CD00
    };

    /**
     * All three group fields are reassigned on every buildObjects run, so a reference kept from an
     * earlier layout points at the previous objects, not the ones just built.
     */
    public PlaneGroup planeGroup;
    public PlaneGroup smallPlaneGroup;
    public PlaneGroup heliGroup;

    public final int slotA = 0;
    public final int slotB = 1;
    public final int slotC = 2;

    public GreenFieldsMap() {
        super(GameType.AirControl, R.string.map_title_green_fields, false,
                ScaledBitmapDefinitions.Drawable.mapGreenFields, 480);
    }

    /**
     * Creates a fresh cargo map on each call rather than caching one.
     */
    @Override
    public AirControlMap getCargoVariant() {
        return new GreenFieldsCargoMap();
    }


    /**
     * Must run after super.layout, because it reads getScaleX and getScaleY, which that call sets;
     * getScale is the fixed base scale, 480 / 480 = 1 for this map.
     */
    private void buildObjects() {

        float scale = getScale();
        float scaleY = getScaleY();
        float scaleX = getScaleX();
        AircraftType mediumPlane =
                new AircraftType(2, 0, 1.55f, 15, 0, scale,
                        ScaledBitmapDefinitions.getTexture(ScaledBitmapDefinitions.Drawable.FLY_GREEN_MEDIUM_PLANE)
                );

        AircraftType fastPlane =
                new AircraftType(2, 2, 2.4f, 15, 0, scale,
                        ScaledBitmapDefinitions.getTexture(ScaledBitmapDefinitions.Drawable.FLY_GREEN_FAST_PLANE)
                );

        planeGroup = new PlaneGroup(
                mediumPlane,
                fastPlane
        );

        AircraftType smallPlane =
                new AircraftType(2, 0, 1.05f, 11f, 1, scale,
                        ScaledBitmapDefinitions.getTexture(ScaledBitmapDefinitions.Drawable.FLY_GREEN_SMALL_PLANE)
                );
        smallPlaneGroup = new PlaneGroup(
                smallPlane
        );

        AircraftType heli =
                new AircraftType(2, 0, 0.81f, 10.5f, 2, scale,
                        ScaledBitmapDefinitions.getTexture(ScaledBitmapDefinitions.Drawable.FLY_GREEN_HELI1),
                        ScaledBitmapDefinitions.getTexture(ScaledBitmapDefinitions.Drawable.FLY_GREEN_HELI2),
                        ScaledBitmapDefinitions.getTexture(ScaledBitmapDefinitions.Drawable.FLY_GREEN_HELI3)
                );
        heliGroup = new PlaneGroup(
                heli
        );
        setPlanes(
                mediumPlane,
                fastPlane,
                smallPlane,
                heli
        );

        // With a base scale of 1 this equals scaleY. It is the vertical factor passed to every
        // path and spawner, alongside scaleX and scale.
        float s = scaleY * scale;

        FlightPath planePath = new FlightPath(282, 176.4f, 441, 176.4f, scaleX, s, scale, planeGroup);
        // These four branches end on the same closing values as the four small-plane branches
        // below (631, 223 / 658, 223 / 683, 231 / 710, 237), so both groups finish on a shared set
        // of endpoints.
        planePath.addPath(new int[]{633, 177, 640, 207, 631, 223}, scaleX, s, scale);
        planePath.addPath(new int[]{666, 177, 667, 207, 658, 223}, scaleX, s, scale);
        planePath.addPath(new int[]{699, 177, 697, 207, 683, 231}, scaleX, s, scale);
        planePath.addPath(new int[]{702, 177, 720, 215, 710, 237}, scaleX, s, scale);
        FlightPath smallPlanePath = new FlightPath(446, 332.5f, 538, 252.5f, scaleX, s, scale, smallPlaneGroup);
        // Every small-plane branch begins with the same 573, 223 values before it fans out.
        smallPlanePath.addPath(new int[]{573, 223, 633, 190, 640, 207, 631, 223}, scaleX, s, scale);
        smallPlanePath.addPath(new int[]{573, 223, 666, 190, 667, 207, 658, 223}, scaleX, s, scale);
        smallPlanePath.addPath(new int[]{573, 223, 699, 190, 697, 207, 683, 231}, scaleX, s, scale);
        smallPlanePath.addPath(new int[]{573, 223, 699, 190, 720, 215, 710, 237}, scaleX, s, scale);
        // The order here is the order of the flight path slots; slotA and slotB index this list, with
        // slotC the heli spawner.
        setFlightPaths(
                planePath,
                smallPlanePath
        );
        setSpawners(
                new Spawner(616, 291, scaleX, s, scale, heliGroup)
        );
    }

    @Override
    public int getSpawnInterval() {
        return 10;
    }

    @Override
    public int getDuration() {
        return 10;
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
        return true;
    }

    @Override
    public void layout(float width, float height) {
        super.layout(width, height);
        setColors(defaultColors);
        buildObjects();
    }
}
