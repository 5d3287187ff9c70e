/*
 * Sets up the green fields cargo map. The parent class handles the scaling and cropping, and this
 * map supplies the timing tables, two cargo slots and the cargo layout. Layout runs the parent's
 * layout first, then sets four colors, builds two flight paths each with its own CargoGroup, and
 * builds five aircraft types sized by getScale. No spawners are set, so that array stays empty.
 */
package dk.lantevik.aircontrol.game.aircontrol;

import core.CargoGroup;
import app.core.FlightPath;
import app.core.AircraftType;

import dk.lantevik.aircontrol.R;
import dk.lantevik.aircontrol.resources.ScaledBitmapDefinitions;
import dk.lantevik.opengl.GLTexture;

public class GreenFieldsCargoMap extends ScaledAndCroppedMap {

    /**
     * Five plane types, 14 spawn delays and 7 time limits. The getters return these static arrays
     * directly.
     */
    public static final int[] planeTypes = new int[]{4, 4, 6, 6, 6};
    public static final int[] spawnDelays = new int[]{3000, 5000, 6000, 6500, 7000, 7000, 7000, 7000, 6500, 6000, 5500, 5000, 4500, 4000};
    public static final int[] timeLimits = new int[]{6000, 5500, 5500, 5500, 5000, 5000, 5000};
    public static final int[] cargoSlots = new int[]{1, 4};

    public GreenFieldsCargoMap() {
        super(AirControlMap.GameType.CargoMap, R.string.map_title_green_fields_cargo, false, ScaledBitmapDefinitions.Drawable.mapGreenFields, 480);
    }

    /**
     * Depends on getScale, which is set by super.layout, so it only makes sense after layout has
     * called the parent.
     */
    public final void buildPlanes() {
        final float scale = getScale();
        final AircraftType mediumPlane = new AircraftType(2f, 0, 1.05f, 15f, 0, scale,
                new GLTexture[]{ScaledBitmapDefinitions.getTexture(ScaledBitmapDefinitions.Drawable.FLY_GREEN_MEDIUM_PLANE)});
        final AircraftType fastPlane = new AircraftType(2f, 2, 1.05f, 15f, 0, scale,
                new GLTexture[]{ScaledBitmapDefinitions.getTexture(ScaledBitmapDefinitions.Drawable.FLY_GREEN_FAST_PLANE)});
        final AircraftType smallPlane = new AircraftType(2f, 0, 1.05f, 11f, 0, scale,
                new GLTexture[]{ScaledBitmapDefinitions.getTexture(ScaledBitmapDefinitions.Drawable.FLY_GREEN_SMALL_PLANE)});
        final AircraftType cargoJet = new AircraftType(2f, 6, 1.05f, 12f, 0, scale,
                new GLTexture[]{ScaledBitmapDefinitions.getTexture(ScaledBitmapDefinitions.Drawable.FLY_GREEN_CARGO_JET)});
        final AircraftType cargoSuperJet = new AircraftType(2f, 10, 1.05f, 12f, 0, scale,
                new GLTexture[]{ScaledBitmapDefinitions.getTexture(ScaledBitmapDefinitions.Drawable.FLY_GREEN_CARGO_SUPERJET)});
        // The setPlanes order gives cargoJet index 0, cargoSuperJet 1, mediumPlane 2, fastPlane 3
        // and smallPlane 4.
        setPlanes(cargoJet, cargoSuperJet, mediumPlane, fastPlane, smallPlane);
    }

    /**
     * The vertical factor multiplies the general scale by the crop factor, for example 1.5 times
     * 1.2 gives 1.8. The horizontal argument is whatever the caller passes; layout passes
     * getScaleX().
     */
    public final void buildTargets(float offsetX) {
        final float scale = getScale();
        final float scaleYCrop = getScaleY();
        final float mScale = scale;
        final float mScaleY = scale * scaleYCrop;
        // Each path gets its own new CargoGroup, so the two paths share no group state.
        setFlightPaths(    new FlightPath(282, 177,        441, 177,   offsetX, mScaleY, mScale, new CargoGroup()),
                new FlightPath(446, 334,        538, 254,   offsetX, mScaleY, mScale, new CargoGroup()));
    }

    @Override
    public AirControlMap getCargoVariant() {
        // Always throws: this map is itself a cargo map.
        throw new UnsupportedOperationException();
    }

    @Override
    public int getSpawnInterval() {
        return 30;
    }

    @Override
    public int getDuration() {
        return 30;
    }

    @Override
    public int[] getTimeLimits() {
        return timeLimits;
    }

    @Override
    public int[] getCargoSlots() {
        return cargoSlots;
    }

    @Override
    public int[] getSpawnDelays() {
        return spawnDelays;
    }

    @Override
    public int[] getPlaneTypes() {
        return planeTypes;
    }

    @Override
    public boolean hasCargoMode() {
        return true;
    }

    public void layout(final float width, final float height) {
        // Has to run first, because buildTargets and buildPlanes read the scales that the parent's
        // layout computes.
        super.layout(width, height);

        // Four colors, so validateColors accepts plane color indices 0 to 3.
        setColors(
                -1090319, -12461239, -959377, -12997924
        );
        buildTargets(getScaleX());
        buildPlanes();
    }

}
