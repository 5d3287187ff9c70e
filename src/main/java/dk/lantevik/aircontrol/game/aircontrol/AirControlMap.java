/*
 * Holds the configuration of one playable map: its game type, title, background drawable, colors,
 * aircraft types, flight paths, spawners and scale factors. Subclasses supply the timing tables
 * and flags through the abstract getters and fill the arrays in layout. Callers are expected to
 * call init with the view size before reading planes or paths: init runs layout, numbers the
 * planes, then checks their color indices. Until then the arrays are empty and the scale factors
 * stay 0.
 */
package dk.lantevik.aircontrol.game.aircontrol;

import app.core.AppConfig;
import app.core.FlightPath;
import app.core.Spawner;
import app.core.AircraftType;

import dk.lantevik.aircontrol.resources.ScaledBitmapDefinitions;
import dk.lantevik.opengl.GLTexture;

/**
 * The responsibility of this class is to hold all the configuration necessary for a certain
 * Aircontrol map.
 */
public abstract class AirControlMap {

    /**
     * Any value other than AirControl makes getDisplayName append ":" plus the constant's name.
     */
    public enum GameType {
        AirControl,
        CargoMap
    }

    public final GameType gameType;
    public final ScaledBitmapDefinitions.Drawable drawable;
    public final String title;
    public final boolean scrollable;
    public boolean enabled = false;
    /**
     * Each array starts empty so the getters return an empty array, not null, before layout has
     * replaced it.
     */
    public int[] colors = new int[0];
    public AircraftType[] planes = new AircraftType[0];
    public FlightPath[] flightPaths = new FlightPath[0];
    public Spawner[] spawners = new Spawner[0];

    /**
     * The values below are factors affecting how the entire map is scaled within the display
     * dimensions.
     */
    public float scaleX;
    public float scaleY;

    public AirControlMap(
            final GameType type,
            final int titleResId,
            final boolean scrollable,
            final ScaledBitmapDefinitions.Drawable bitmap) {
        this.gameType = type;
        this.drawable = bitmap;
        // The title text is looked up once here from the resource id, so getTitle never goes back
        // to AppConfig.
        this.title = AppConfig.getString(titleResId);
        this.scrollable = scrollable;
    }

    /**
     * Basically a simple hashCode: the sum of each character multiplied by its position.
     *
     * @param str String to hash.
     * @return The hash code.
     */
    public static int computeHash(final String str) {
        // Each character is weighted by its position, so the first character always counts zero:
        // "ab" gives 'a'*0 + 'b'*1 = 98, which is the same as for "zb". The sum is plain int
        // arithmetic and wraps silently on overflow for long strings.
        char[] chars = new char[str.length()];
        str.getChars(0, str.length(), chars, 0);
        int hash = 0;
        int length = chars.length;
        for (int i = 0; i < length; i++) {
            hash += chars[i] * i;
        }
        return hash;
    }

    public abstract AirControlMap getCargoVariant();

    public abstract int getSpawnInterval();

    public abstract int getDuration();

    public abstract int[] getTimeLimits();

    public abstract int[] getSpawnDelays();

    public abstract int[] getPlaneTypes();

    public abstract boolean hasCargoMode();

    public abstract boolean hasClouds();

    // Sets up colors, planes, flight paths, spawners and scale for the given view size.
    public abstract void layout(final float w, final float h);

    public final void setColors(final int... colors) {
        this.colors = colors;
    }

    public void setScaleX(final float scaleX) {
        this.scaleX = scaleX;
    }

    public void setScaleY(final float scaleY) {
        this.scaleY = scaleY;
    }

    public final void setPlanes(final AircraftType... planes) {
        this.planes = planes;
    }

    public final void setFlightPaths(final FlightPath... flightPaths) {
        this.flightPaths = flightPaths;
    }

    public final void setSpawners(final Spawner... spawners) {
        this.spawners = spawners;
    }

    public boolean isOverlay() {
        return false;
    }

    /**
     * Each plane's getLayers() value is used as an index into colors and must be 0 to
     * colors.length - 1. For example, with three colors a plane reporting 3 fails and the
     * exception names the map title, the color count, the bad index and the plane's position.
     */
    public final void validateColors() {
        final AircraftType[] planes = getPlanes();
        for (int i = 0; i < planes.length; i++) {
            final int color = planes[i].getLayers();
            if (color < 0 || color >= getColors().length) {
                throw new IllegalStateException("Invalid colors in map: " + getTitle() + ", Colors: " + getColors().length + ", index=" + color + ", planenumber: " + i);
            }
        }
    }

    public boolean isSpecialLayout() {
        return false;
    }

    public final AircraftType[] getPlanes() {
        return planes;
    }

    public final int[] getColors() {
        return colors;
    }

    public final GameType getGameType() {
        return gameType;
    }

    public final String getDisplayName() {
        // The simple class name alone is used for AirControl maps, and
        // "DesertCargoModeMap:CargoMap" is an example of the result for a cargo map.
        final String suffix = (getGameType() == GameType.AirControl) ? "" : ":" + getGameType();
        return this.getClass().getSimpleName() + suffix;
    }

    /**
     * Hashes the display name, so two maps share a hash if they share a class name and game type,
     * or if their names collide under computeHash.
     */
    public int getNameHash() {
        return computeHash(getDisplayName());
    }

    public GLTexture getBitmap() {
        return ScaledBitmapDefinitions.getTexture(this.drawable);
    }

    public float getScaleX() {
        return scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }

    public final FlightPath[] getFlightPaths() {
        return flightPaths;
    }

    public final Spawner[] getSpawners() {
        return spawners;
    }

    public AircraftType getSpecialPlane() {
        return null;
    }

    public final String getTitle() {
        return title;
    }

    public int[] getCargoSlots() {
        // A new empty array is returned on every call unless a subclass overrides this.
        return new int[0];
    }

    /**
     * The order matters: layout must run first because it fills planes and colors. Numbering then
     * works on the planes it set, and validateColors can only check colors that layout has already
     * chosen.
     */
    public final void init(final float width, final float height) {
        // Calculate and/or set dynamic graphics layout data, such as scale etc.
        layout(width, height);

        final AircraftType[] planes = getPlanes();

        // Number the planes in order.
        for (int i = 0; i < planes.length; i++) {
            // Each plane's index becomes its position in the planes array, so the order passed to
            // setPlanes decides the indices.
            planes[i].index = i;
        }

        validateColors();
    }

    public final boolean isScrollable() {
        return scrollable;
    }
}
