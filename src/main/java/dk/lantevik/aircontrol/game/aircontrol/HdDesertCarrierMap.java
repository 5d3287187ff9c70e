/*
 * Sets up a scrollable overlay map with a base size of 752. Every aircraft type, hit box, path and
 * spawner is built with the resulting base scale of 480 / 752 ≈ 0.638. A static block truncates
 * the float interval and delay tables into the int arrays the getters return. Each layout call
 * lets the base class compute the screen scales, applies seven colors, and then rebuilds eight
 * registered aircraft types, one separate special carrier type, six plane groups, four flight
 * paths and three spawners. It finishes by giving each type an arrival warning texture. Cargo mode
 * and clouds are off.
 */
package dk.lantevik.aircontrol.game.aircontrol;

import app.core.AircraftType;
import app.core.FlightPath;
import app.core.HitBox;
import app.core.PlaneGroup;
import app.core.Spawner;

import dk.lantevik.aircontrol.R;
import dk.lantevik.aircontrol.resources.ScaledBitmapDefinitions;
import dk.lantevik.opengl.GLRegistry;
import dk.lantevik.opengl.GLTexture;

public class HdDesertCarrierMap extends ScaledAndCroppedMap {

    /**
     * Eleven wave entries, returned by getPlaneTypes.
     */
    public static final int[] waveCounts = new int[]{3, 4, 6, 7, 8, 9, 10, 11, 12, 13, 16};
    /**
     * Twenty-three values, converted to int in the static block. Fractional entries are truncated,
     * so 2812.5f becomes 2812 and 2737.5f becomes 2737.
     */
    public static final float[] intervalSeconds = new float[]{8250, 7500, 6750, 6000, 5625, 5250, 4950, 4650, 4425, 4200, 3975, 3750, 3600, 3450, 3300, 3150, 3000, 2925, 2850, 2812.5f, 2775, 2737.5f, 2700};
    /**
     * Twenty-three whole-number values, so the int copy in delays matches them exactly.
     */
    public static final float[] delaySeconds = new float[]{6000, 6000, 7000, 8000, 8500, 9000, 9000, 9000, 8000, 7000, 7000, 7000, 7000, 7000, 7000, 7000, 7000, 7000, 7000, 7000, 7000, 7000, 7000};

    public static final int[] intervals;
    public static final int[] delays;

    static {
        // Static initializers run in textual order, so the float arrays declared above are already
        // filled when this block reads them. The (int) cast drops any fraction toward zero.
        intervals = new int[intervalSeconds.length];
        for (int i = 0; i < intervalSeconds.length; ++i) {
            intervals[i] = (int) intervalSeconds[i];
        }
        delays = new int[delaySeconds.length];
        for (int i = 0; i < delaySeconds.length; ++i) {
            delays[i] = (int) delaySeconds[i];
        }
    }

    /**
     * Seven colors, against three in GreenFieldsMap and LakeFrontMap; layout applies them through
     * setColors.
     */
    public static final int[] defaultColors = new int[]{
            0xFFFFFFFF,
            0xFFF15C6F,
            0xFF39AADC,
            0xFFC1CD00,
            0xFF41DB49,
            0xFFDBAA41,
            0xFF7F41D8,
    };

    public PlaneGroup planeGroup;
    public PlaneGroup smallPlaneGroup;
    public PlaneGroup heliGroup;
    public PlaneGroup militaryHeliGroup;
    public PlaneGroup carrierGroup;
    /**
     * Assigned from the local carrier type inside buildObjects and returned by getSpecialPlane, so
     * it stays null until the first layout.
     */
    public AircraftType carrierPlane;
    public PlaneGroup jetGroup;

    /**
     * Numbering starts at 1 here, unlike the 0-based slots of GreenFieldsMap and LakeFrontMap.
     */
    public final int slotA = 1;
    public final int slotB = 2;
    public final int slotC = 3;
    public final int slotD = 4;
    public final int slotE = 5;
    public final int slotF = 6;

    public HdDesertCarrierMap() {
        super(GameType.AirControl, R.string.map_title_hd_desert_carrier, true,
                ScaledBitmapDefinitions.Drawable.mapHdDesertCarrier, 752);
        // Runs after the superclass constructor, so this value overrides any value that
        // constructor assigned to the inherited enabled field.
        enabled = true;
    }

    @Override
    public boolean isOverlay() {
        return true;
    }

    /**
     * Pairs with hasCargoMode returning false. There is no cargo variant, and asking for one
     * throws rather than returning null as LakeFrontMap does.
     */
    @Override
    public AirControlMap getCargoVariant() {
        throw new UnsupportedOperationException();
    }


    private void buildObjects() {
        // s is the base scale, 480 / 752 ≈ 0.638. It is passed to every AircraftType and HitBox
        // built below and is multiplied into sy further down.
        float s = getScale();
        float scaleY = getScaleY();
        float scaleX = getScaleX();
        // This local shadows the carrierPlane field until the assignment right after the
        // expression stores it there. It is the only type here built with two texture arrays
        // instead of plain textures.
        AircraftType carrierPlane =
                new AircraftType(2, 5, 2.25f, 18, 10f, s,
                        new GLTexture[]{ScaledBitmapDefinitions.getTexture(ScaledBitmapDefinitions.Drawable.FLY_CARRIER_SPECIAL_C_HD)},
                        new GLTexture[]{ScaledBitmapDefinitions.getTexture(ScaledBitmapDefinitions.Drawable.FLY_CARRIER_SPECIAL_W_HD)}
                ).withGrid(
                        new HitBox[][]{
                                new HitBox[]{new HitBox(22, 24.5f, 48, 48, 10, s)},
                                new HitBox[]{new HitBox(23, 8, 48, 48, 1, s)},
                                new HitBox[]{new HitBox(23, 40, 48, 48, 1, s)},
                                new HitBox[]{new HitBox(12, 24, 48, 48, 5, s)},
                                new HitBox[]{new HitBox(36, 24, 48, 48, 2, s)},
                                new HitBox[]{new HitBox(39, 24, 48, 48, 1, s)},
                        }
                );
        this.carrierPlane = carrierPlane;
        // Marked special and left out of the setPlanes list further down. It reaches the map only
        // through carrierGroup and getSpecialPlane.
        carrierPlane.special = true;
        // 32 / 60f is float division, about 0.5333. Seven of the nine types get this phase, while
        // the super jet gets 0.64000005f and the bomber 34f / 45f.
        carrierPlane.setPhase(32 / 60f);
        AircraftType cargoJet =
                new AircraftType(2, 0, 0.925f, 18, 4, s,
                        ScaledBitmapDefinitions.getTexture(ScaledBitmapDefinitions.Drawable.FLY_GREEN_CARGO_JET_HD)
                ).withGrid(
                        new HitBox[][]{
                                new HitBox[]{new HitBox(17, 23, 48, 48, 15, s)},
                                new HitBox[]{new HitBox(37, 24, 48, 48, 2, s)},
                        }
                );
        cargoJet.setPhase(32 / 60f);

        AircraftType cargoSuperJet =
                new AircraftType(2, 1, 1.3f, 25, 4, s,
                        ScaledBitmapDefinitions.getTexture(ScaledBitmapDefinitions.Drawable.FLY_GREEN_CARGO_SUPERJET_HD)
                ).withGrid(
                        new HitBox[][]{
                                new HitBox[]{new HitBox(17, 24, 48, 48, 10, s)},
                                new HitBox[]{new HitBox(38, 24, 48, 48, 2, s)},
                                new HitBox[]{new HitBox(11, 10, 48, 48, 3, s)},
                                new HitBox[]{new HitBox(11, 38, 48, 48, 3, s)},
                        }
                );
        // The super jet is listed first in this group, the reverse of the order in which the two
        // jets are declared.
        jetGroup = new PlaneGroup(cargoSuperJet, cargoJet);

        cargoSuperJet.setPhase(0.64000005f);

        // Its hit boxes pass 64, 64 where the other gridded types pass 48, 48, or 40, 40 for the
        // medium plane.
        AircraftType bomberPlane =
                new AircraftType(1.4f, 3, 0.625f, 30, 5, s,
                        ScaledBitmapDefinitions.getTexture(ScaledBitmapDefinitions.Drawable.FLY_CARRIER_B2_W_HD)
                ).withGrid(
                        new HitBox[][]{
                                new HitBox[]{new HitBox(25, 8, 64, 64, 2, s)},
                                new HitBox[]{new HitBox(25, 54, 64, 64, 2, s)},
                                new HitBox[]{new HitBox(30, 14, 64, 64, 2, s)},
                                new HitBox[]{new HitBox(30, 49, 64, 64, 2, s)},
                                new HitBox[]{new HitBox(34, 32, 64, 64, 12, s)},
                        }
                );
        // 34f / 45f ≈ 0.7556.
        bomberPlane.setPhase(34f / 45f);

        // The bomber and the special carrier share this group, which the first flight path uses.
        carrierGroup = new PlaneGroup(bomberPlane, this.carrierPlane);

        AircraftType mediumPlane =
                new AircraftType(2, 0, 0.775f, 20, 1, s,
                        ScaledBitmapDefinitions.getTexture(ScaledBitmapDefinitions.Drawable.FLY_GREEN_MEDIUM_PLANE_HD)
                ).withGrid(
                        new HitBox[][]{
                                new HitBox[]{new HitBox(20, 20, 40, 40, 14, s)},
                                new HitBox[]{new HitBox(23.5f, 5, 40, 40, 1.8f, s)},
                                new HitBox[]{new HitBox(23.5f, 35, 40, 40, 1.8f, s)},
                        }
                );
        mediumPlane.setPhase(32 / 60f);

        // Unlike the other types here, fastPlane and the plain heli get no withGrid hit-box grid.
        AircraftType fastPlane =
                new AircraftType(2, 2, 1.2f, 15, 1, s,
                        ScaledBitmapDefinitions.getTexture(ScaledBitmapDefinitions.Drawable.FLY_GREEN_FAST_PLANE_HD)
                );
        fastPlane.setPhase(32 / 60f);

        planeGroup = new PlaneGroup(
                mediumPlane,
                fastPlane
        );

        AircraftType smallPlane =
                new AircraftType(2, 0, 0.525f, 16, 2, s,
                        ScaledBitmapDefinitions.getTexture(ScaledBitmapDefinitions.Drawable.FLY_GREEN_SMALL_PLANE_HD)
                ).withGrid(
                        new HitBox[][]{
                                new HitBox[]{new HitBox(27, 23, 48, 48, 9, s)},
                                new HitBox[]{new HitBox(28, 9, 48, 48, 3, s)},
                                new HitBox[]{new HitBox(28, 39, 48, 48, 3, s)},
                                new HitBox[]{new HitBox(15, 20, 48, 48, 2, s)},
                                new HitBox[]{new HitBox(15, 28, 48, 48, 2, s)},
                        }
                );
        smallPlane.setPhase(32 / 60f);
        smallPlaneGroup = new PlaneGroup(
                smallPlane
        );

        AircraftType heli =
                new AircraftType(1, 0, 0.405f, 11.5f, 3, s,
                        ScaledBitmapDefinitions.getTexture(ScaledBitmapDefinitions.Drawable.FLY_GREEN_HELI1_HD),
                        ScaledBitmapDefinitions.getTexture(ScaledBitmapDefinitions.Drawable.FLY_GREEN_HELI2_HD),
                        ScaledBitmapDefinitions.getTexture(ScaledBitmapDefinitions.Drawable.FLY_GREEN_HELI3_HD)
                );
        heliGroup = new PlaneGroup(
                heli
        );

        heli.setPhase(32 / 60f);


        AircraftType militaryHeli =
                new AircraftType(1.33f, 0, 0.45f, 19, 6, s,
                        ScaledBitmapDefinitions.getTexture(ScaledBitmapDefinitions.Drawable.FLY_MILITARY_HELI1_HD),
                        ScaledBitmapDefinitions.getTexture(ScaledBitmapDefinitions.Drawable.FLY_MILITARY_HELI2_HD),
                        ScaledBitmapDefinitions.getTexture(ScaledBitmapDefinitions.Drawable.FLY_MILITARY_HELI3_HD)
                ).withGrid(
                        new HitBox[][]{
                                new HitBox[]{new HitBox(29.5f, 24.5f, 48, 48, 13, s)},
                                new HitBox[]{new HitBox(9, 24.5f, 48, 48, 2, s)},
                                new HitBox[]{new HitBox(13, 24.5f, 48, 48, 2, s)},
                        }
                );
        militaryHeli.setPhase(32 / 60f);
        militaryHeliGroup = new PlaneGroup(
                militaryHeli
        );

        setPlanes(
                cargoJet,
                cargoSuperJet,
                bomberPlane,
                militaryHeli,
                mediumPlane,
                fastPlane,
                smallPlane,
                heli
        );

        // The base scale folded into the layout's vertical scale. For example, a layout scale of
        // 1.2 gives 1.2 × 0.638 ≈ 0.766.
        float sy = scaleY * s;
        // Each of the four paths has its own group: carrierGroup, jetGroup, planeGroup and
        // smallPlaneGroup. These groups are the only link between the bomber, the carrier and the
        // jets and any path.
        setFlightPaths(
                new FlightPath(285, 317, 359, 412, scaleX, sy, s, carrierGroup),
                new FlightPath(414, 423, 365, 397, scaleX, sy, s, jetGroup),
                new FlightPath(801, 135, 988, 134, scaleX, sy, s, planeGroup),
                new FlightPath(924, 253, 1006, 181, scaleX, sy, s, smallPlaneGroup)
        );
        // The first two spawners share the one militaryHeliGroup instance at different points. The
        // third spawns from heliGroup.
        setSpawners(
                new Spawner(382, 475, scaleX, sy, s, militaryHeliGroup),
                new Spawner(350, 367, scaleX, sy, s, militaryHeliGroup),
                new Spawner(1054, 219, scaleX, sy, s, heliGroup)
        );
        // Fetched once from the main registry and given to each of the eight registered types. It
        // runs after every type has been built, so each setTexture call reaches an existing
        // object.
        GLTexture arrivalWarning = ScaledBitmapDefinitions.getRegistryTexture(GLRegistry.mainTextures, ScaledBitmapDefinitions.Drawable.ARRIVAL_WARNING_NORMALHD);
        cargoJet.setTexture(arrivalWarning);
        cargoSuperJet.setTexture(arrivalWarning);
        bomberPlane.setTexture(arrivalWarning);
        militaryHeli.setTexture(arrivalWarning);
        mediumPlane.setTexture(arrivalWarning);
        fastPlane.setTexture(arrivalWarning);
        smallPlane.setTexture(arrivalWarning);
        heli.setTexture(arrivalWarning);
        // The special carrier alone gets the special warning texture instead of the normal one.
        AircraftType aircraftType = this.carrierPlane;
        aircraftType.setTexture(ScaledBitmapDefinitions.getRegistryTexture(GLRegistry.mainTextures, ScaledBitmapDefinitions.Drawable.ARRIVAL_WARNING_SPECIALHD));
    }

    @Override
    public AircraftType getSpecialPlane() {
        // Null before the first layout, and a different object after each later layout.
        return carrierPlane;
    }


    @Override
    public int getSpawnInterval() {
        return 7;
    }

    @Override
    public int getDuration() {
        return 30;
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

    @Override
    public boolean hasClouds() {
        return false;
    }

    @Override
    public void layout(float width, float height) {
        super.layout(width, height);
        setColors(defaultColors);
        buildObjects();
    }
}
