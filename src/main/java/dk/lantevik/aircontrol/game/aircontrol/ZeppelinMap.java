/*
 * Sets up one AirControl map. The constructor passes fixed settings to ScaledAndCroppedMap, and
 * each layout call runs the base layout, applies the palette, then runs initLayers. initLayers
 * builds four ordinary aircraft types and one ZeppelinFlyer, gives each a hit-box grid at the
 * current scale, and pairs them into PlaneGroups. It then registers two flight paths and a single
 * spawner, placed with scaleX and layerScale. The other overrides return fixed numbers or the
 * static tables, and getSpecialPlane returns the zeppelin built by the latest layout.
 */
package dk.lantevik.aircontrol.game.aircontrol;

import app.core.AircraftType;
import app.core.FlightPath;
import app.core.GameRandom;
import app.core.HitBox;
import app.core.PlaneGroup;
import app.core.Spawner;
import app.core.Vector2D;

import dk.lantevik.aircontrol.R;
import dk.lantevik.aircontrol.resources.ScaledBitmapDefinitions;
import dk.lantevik.opengl.GLTexture;

/**
 * Map with no cargo variant, no cargo mode and no clouds; aircraft types and spawn points are
 * rebuilt on every layout.
 */
public class ZeppelinMap extends ScaledAndCroppedMap {

    /**
     * Returned as-is by getPlaneTypes, so callers receive this shared array itself rather than a
     * copy; it holds 11 entries.
     */
    public static final int[] levelIds = new int[]{3, 4, 6, 7, 8, 9, 10, 11, 12, 13, 16};
    /**
     * Returned by getTimeLimits; 33 values falling strictly from 6000 to 2725, in steps that
     * shrink from 500 down to 25.
     */
    public static final int[] spawnIntervals = new int[]{6000, 5500, 5000, 4750, 4500, 4350, 4200, 4000, 3850, 3700, 3550, 3450, 3350, 3275, 3200, 3150, 3125, 3100, 3075, 3050, 3025, 3000, 2975, 2950, 2925, 2900, 2875, 2850, 2825, 2800, 2775, 2750, 2725};
    /**
     * Returned by getSpawnDelays; 20 values that climb from 3000 to a peak of 6000 and then ease
     * back down to 4000.
     */
    public static final int[] spawnWeights = new int[]{3000, 3000, 4500, 5000, 5500, 5500, 6000, 6000, 5500, 5000, 5000, 5000, 5000, 4500, 4500, 4500, 4500, 4500, 4500, 4000};

    /**
     * bigGroup, mediumGroup and zeppelinGroup are assigned only in initLayers, so they stay null
     * until the first layout and are replaced by new objects on every later one.
     */
    public PlaneGroup bigGroup;
    public PlaneGroup mediumGroup;
    public PlaneGroup zeppelinGroup;

    /**
     * Passed to setColors on every layout; each of the four colours has alpha 0xff, so all are
     * fully opaque.
     */
    public static final int[] palette = new int[]{0xffc9b700, 0xffde8027, 0xffcdb679, 0xffe6dd84};

    /**
     * Built in initLayers and returned by getSpecialPlane, so it is null before the first layout.
     */
    public AircraftType zeppelin;

    public ZeppelinMap() {
        super(GameType.AirControl, R.string.map_title_times_of_old, true, ScaledBitmapDefinitions.Drawable.mapZeppelin, 480);
    }

    @Override
    public AirControlMap getCargoVariant() {
        // Any call ends in UnsupportedOperationException; hasCargoMode returns false for this map.
        throw new UnsupportedOperationException();
    }

    /**
     * Differs from a plain AircraftType in three ways: the fifth base argument is fixed at 3, an
     * offset of 5 is applied, and special is set to true.
     */
    public static class ZeppelinFlyer extends AircraftType {
        public ZeppelinFlyer(float frequency, int repeatCount, float speed, float amplitude, float duration, float scale, GLTexture[] textures, GLTexture... extraTextures) {
            super(frequency, repeatCount, speed, amplitude, 3, duration, scale, textures, extraTextures);
            withOffset(5);
            special = true;
        }
        /**
         * With the zeppelin's frequency of 2 this returns 2 or 3; the int cast drops any fraction
         * of the frequency before the random 0 or 1 is added.
         */
        @Override
        public int randomFrequency(int layers) {
            // Base points plus 0 or 1 at random; the layers argument is ignored.
            return (int) getFrequency() + GameRandom.random.nextInt(2);
        }
    }

    /**
     * Each call creates fresh textures arrays, types, groups, paths and a spawner, so whatever an
     * earlier layout produced is replaced rather than updated.
     */
    private void initLayers() {
        float scale = getScale();
        // Path and spawner y values get scaleY multiplied by the general scale, while x values get
        // scaleX on its own.
        float layerScale = getScaleY() * scale;
        float scaleX = getScaleX();

        GLTexture[] zeppelinSkin = new GLTexture[]{
                ScaledBitmapDefinitions.getTexture(ScaledBitmapDefinitions.Drawable.FLY_ZEPMAP_ZEPPELIN_C)};
        GLTexture[] zeppelinWings = new GLTexture[]{
                ScaledBitmapDefinitions.getTexture(ScaledBitmapDefinitions.Drawable.FLY_ZEPMAP_ZEPPELIN_W)};
        // Frequency 2, repeat count 3, speed 0.3, amplitude 88 and duration 0.2; the other types
        // pass 10 in the duration slot.
        zeppelin = new ZeppelinFlyer(2, 3, 0.3f, 88, 0.2f, scale, zeppelinSkin, zeppelinWings);
        // withGrid returns a type that is stored back, so the returned object must be kept;
        // the same holds for every type below.
        zeppelin = zeppelin.withGrid(new HitBox[][]{
                {
                        new HitBox(93, 114, 178, 48, 112, scale),
                        new HitBox(93, -66, 178, 48, 112, scale),
                },
                {
                        new HitBox(24, 37, 178, 48, 5, scale),
                },
                {
                        new HitBox(24, 11, 178, 48, 5, scale),
                },
                {
                        new HitBox(163, 24, 178, 48, 11, scale),
                }
        });
        zeppelin.withTemplate(new Vector2D(402, 180));

        GLTexture[] mediumSkin        = new GLTexture[]{ScaledBitmapDefinitions.getTexture(ScaledBitmapDefinitions.Drawable.FLY_ZEPMAP_MEDIUM_C)};
        GLTexture[] mediumSkinFacultyWings = new GLTexture[]{ScaledBitmapDefinitions.getTexture(ScaledBitmapDefinitions.Drawable.FLY_ZEPMAP_MEDIUM_W)};
        AircraftType mediumType = new AircraftType(2, 0, 1.4f, 20, 1, 10, scale, mediumSkin, mediumSkinFacultyWings);
        mediumType = mediumType.withGrid(new HitBox[][]{{
                new HitBox(28.7f, 7.0f, 48, 48, 1.5f, scale),
        },{
                new HitBox(28.7f, 41.0f, 48, 48, 1.5f, scale),
        },{
                new HitBox(13.92f, 20.64f, 48, 48, 1, scale),
        },{
                new HitBox(13.92f, 27.84f, 48, 48, 1, scale),
        },{
                new HitBox(14.88f, 24.0f, 48, 48, 3, scale),
        },{
                new HitBox(28.800001f, 24.0f, 48, 48, 9, scale),
        }});

        GLTexture[] smallSkin         = new GLTexture[]{ScaledBitmapDefinitions.getTexture(ScaledBitmapDefinitions.Drawable.FLY_ZEPMAP_SMALL_C)};
        GLTexture[] smallSkinFacultyWings  = new GLTexture[]{ScaledBitmapDefinitions.getTexture(ScaledBitmapDefinitions.Drawable.FLY_ZEPMAP_SMALL_W)};
        // The amplitude is written as 2*9, which is 18.
        AircraftType smallType = new AircraftType(1, 1, 1.0f, 2*9, 0, 10, scale, smallSkin, smallSkinFacultyWings);
        smallType = smallType.withGrid(new HitBox[][]{{
                new HitBox(28.0f, 10.5f, 48, 48, 1.5f, scale),
        },{
                new HitBox(28.0f, 37.5f, 48, 48, 1.5f, scale),
        },{
                new HitBox(12.0f, 20.0f, 48, 48, 1, scale),
        },{
                new HitBox(12.0f, 28.0f, 48, 48, 1, scale),
        },{
                new HitBox(13.0f, 24.0f, 48, 48, 3, scale),

        },{
                new HitBox(28.0f, 24.0f, 48, 48, 9, scale),
        }});

        GLTexture[] bigDoubleSkin         = new GLTexture[]{ScaledBitmapDefinitions.getTexture(ScaledBitmapDefinitions.Drawable.FLY_ZEPMAP_BIG_DOUBLE_C)};
        GLTexture[] bigDoubleSkinFacultyWings = new GLTexture[]{ScaledBitmapDefinitions.getTexture(ScaledBitmapDefinitions.Drawable.FLY_ZEPMAP_BIG_DOUBLE_W)};
        // The amplitude 3*8 comes to 24.
        AircraftType bigDoubleType = new AircraftType(1, 2, 2.2f, 3*8, 2, 10, scale, bigDoubleSkin, bigDoubleSkinFacultyWings);
        bigDoubleType = bigDoubleType.withGrid(new HitBox[][]{{
                new HitBox(21.960001f, 5.0f, 36, 48, 2, scale),
        },{
                new HitBox(21.960001f, 43.0f, 36, 48, 2, scale),
        },{
                new HitBox(14.400001f * scale)
        }});

        GLTexture[] bigNormalSkin            = new GLTexture[]{ScaledBitmapDefinitions.getTexture(ScaledBitmapDefinitions.Drawable.FLY_ZEPMAP_BIG_C)};
        GLTexture[] bigNormalSkinFacultyWings    = new GLTexture[]{ScaledBitmapDefinitions.getTexture(ScaledBitmapDefinitions.Drawable.FLY_ZEPMAP_BIG_W)};
        AircraftType bigNormalType = new AircraftType(2, 0, 1.55f, 23, 2, 10, scale, bigNormalSkin, bigNormalSkinFacultyWings);
        bigNormalType = bigNormalType.withGrid(new HitBox[][]{{
                new HitBox(29.28f, 6.0f, 48, 48, 2, scale),
        },{
                new HitBox(29.28f, 42.0f, 48, 48, 2, scale),
        },{
                new HitBox(11.04f, 20.16f, 48, 48, 2, scale),
        },{
                new HitBox(11.04f, 29.76f, 48, 48, 2, scale),
        },{
                new HitBox(12.0f, 24.0f, 48, 48, 4, scale),
        },{
                new HitBox(31.199999f, 24.0f, 48, 48, 9, scale),
        }});

        // Each group pairs two types: the big group holds the normal and double big planes, and
        // the medium group holds the small and medium planes.
        bigGroup     = new PlaneGroup(bigNormalType, bigDoubleType);
        mediumGroup  = new PlaneGroup(smallType, mediumType);
        zeppelinGroup = new PlaneGroup(zeppelin);
        // The zeppelin is left out here and reaches play only through its spawner and
        // getSpecialPlane.
        setPlanes(smallType, mediumType, bigNormalType, bigDoubleType);

        // Each path receives raw coordinates together with scaleX, layerScale and scale, plus the
        // group whose planes fly it.
        setFlightPaths(
                new FlightPath(214, 137, 420, 246, scaleX, layerScale, scale, bigGroup),
                new FlightPath(620, 226, 468, 147, scaleX, layerScale, scale, mediumGroup));
        // The only spawner is the zeppelin spawner.
        setSpawners(
                new Spawner(454, 206, scaleX, layerScale, scale, zeppelinGroup)
        );
    }

    @Override
    public boolean hasClouds() {
        return false;
    }
    @Override
    public boolean hasCargoMode() {
        return false;
    }

    @Override
    public int getSpawnInterval() {
        // Returns a fixed 10 whatever the level; the falling spawnIntervals table is handed out by
        // getTimeLimits instead.
        return 10;
    }

    @Override
    public int getDuration() {
        // Returns a fixed 40.
        return 40;
    }

    @Override
    public int[] getTimeLimits() {
        return spawnIntervals;
    }

    @Override
    public AircraftType getSpecialPlane() {
        return zeppelin;
    }

    @Override
    public int[] getSpawnDelays() {
        return spawnWeights;
    }

    @Override
    public int[] getPlaneTypes() {
        return levelIds;
    }


    @Override
    public void layout(float width, float height) {
        // Must run first: initLayers reads getScale, getScaleX and getScaleY, and it should see
        // them as they stand after the base layout.
        super.layout(width, height);

        // The colours are applied before the types are rebuilt, and the same static palette is
        // used on every layout.
        setColors(palette);
        initLayers();
    }
}
