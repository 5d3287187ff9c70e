/*
 * Sets up the carrier map: an AirControl map with scrolling enabled, one color, fixed tables of
 * plane types, time limits and spawn delays, and no cargo mode. On each layout it first lets the
 * parent class compute its scales, then sets the single color and rebuilds every aircraft type
 * with hit-box grids sized by getScale. The aircraft are sorted into three groups: heavy planes,
 * including the special plane, and jets each fly one flight path, while helicopters come from two
 * spawners. Every layout call replaces the planes, groups, paths and spawners with new objects.
 */
package dk.lantevik.aircontrol.game.aircontrol;

import app.core.PlaneGroup;
import app.core.HitBox;
import app.core.FlightPath;
import app.core.Spawner;
import app.core.AircraftType;

import dk.lantevik.aircontrol.R;
import dk.lantevik.aircontrol.resources.ScaledBitmapDefinitions;
import dk.lantevik.opengl.GLTexture;

public class CarrierMap extends ScaledAndCroppedMap {

	/**
	 * planeTypes has 11 entries, while timeLimits and spawnDelays each have 23. The getters return
	 * these shared static arrays directly, not copies.
	 */
	public static final int[] planeTypes = new int[]{3,4,6,7,8,9,10,11,12,13,16};
	public static final int[] timeLimits = new int[]{
            5500, 5000, 4500, 4000, 3750,
            3500, 3300, 3100, 2950, 2800,
            2650, 2500, 2400, 2300, 2200,
            2100, 2000, 1950, 1900, 1875,
            1850, 1825, 1800
    };
	public static final int[] spawnDelays = new int[]{
            3000, 3000, 3500, 4000, 4250,
            4500, 4500, 4500, 4000, 3500,
            3500, 3500, 3250, 3250, 3250,
            3250, 3250, 3250, 3250, 3250,
            3250, 3250, 3250
    };
	/**
	 * With only one color, validateColors in init accepts only planes whose getLayers() returns 0.
	 */
	public static final int[] defaultColors = new int[]{ 0xffffffff };
	/**
	 * This stays null until buildPlanes runs, and getSpecialPlane returns whatever value it holds
	 * at that moment.
	 */
	public AircraftType specialPlane;
	public PlaneGroup jetPlanes;
	public PlaneGroup helicopters;
	public PlaneGroup heavyPlanes;


	public CarrierMap() {
		super(AirControlMap.GameType.AirControl, R.string.map_title_blue_ocean, true, ScaledBitmapDefinitions.Drawable.mapCarrier, 480);
	}

	/**
	 * Reads getScale, getScaleX and getScaleY, so it gives correct sizes only after super.layout
	 * has set them; layout keeps that order.
	 */
	public final void buildPlanes() {
		final float scale = getScale();
        final float scaleY = this.getScaleY();
        final float scaleX = this.getScaleX();

		// The special plane goes into heavyPlanes but not into setPlanes, so init gives it no
		// index and validateColors never checks its color index.
		specialPlane = new AircraftType(2f, 5, 4.5f, 18f, 10, scale,
                new GLTexture[]{ScaledBitmapDefinitions.getTexture(ScaledBitmapDefinitions.Drawable.FLY_CARRIER_SPECIAL_C)},
                new GLTexture[]{ScaledBitmapDefinitions.getTexture(ScaledBitmapDefinitions.Drawable.FLY_CARRIER_SPECIAL_W)})
                .withGrid(new HitBox[][] {
                        new HitBox[] { new HitBox(22f, 24.5f, 48, 48, 10f, scale) },
                        new HitBox[] { new HitBox(23f, 8f, 48, 48, 1f, scale) },
                        new HitBox[] { new HitBox(23f, 40f, 48, 48, 1, scale) },
                        new HitBox[] { new HitBox(12f, 24f, 48, 48, 5, scale) },
                        new HitBox[] { new HitBox(36f, 24f, 48, 48, 2, scale) },
                        new HitBox[] { new HitBox(39f, 24f, 48, 48, 1, scale) }
                });
		specialPlane.special = true;
		
		AircraftType p2 = new AircraftType(2f, 0, 1.85f, 19f, 10, scale,
                new GLTexture[]{ScaledBitmapDefinitions.getTexture(ScaledBitmapDefinitions.Drawable.FLY_CARRIER_JET_C)},
                new GLTexture[]{ScaledBitmapDefinitions.getTexture(ScaledBitmapDefinitions.Drawable.FLY_CARRIER_JET_W)})
                .withGrid(new HitBox[][] {
                        new HitBox[] { new HitBox(19f, 24f, 48, 48, 8, scale) },
                        new HitBox[] { new HitBox(16, 10, 48, 48, 3, scale) },
                        new HitBox[] { new HitBox(16, 38, 48, 48, 3, scale) },
                        new HitBox[] { new HitBox(8, 24, 48, 48, 4, scale) },
                        new HitBox[] { new HitBox(35, 24, 48, 48, 2, scale) }
                });
		
		AircraftType p3 = new AircraftType(2f, 1, 2.6f, 22f, 10, scale,
                new GLTexture[]{ScaledBitmapDefinitions.getTexture(ScaledBitmapDefinitions.Drawable.FLY_CARRIER_SUPERJET_C)},
                new GLTexture[]{ScaledBitmapDefinitions.getTexture(ScaledBitmapDefinitions.Drawable.FLY_CARRIER_SUPERJET_W)})
                .withGrid(new HitBox[][] {
                        new HitBox[] { new HitBox(17f, 24f, 48, 48, 9.5f, scale) },
                        new HitBox[] { new HitBox(37f, 24f, 48, 48, 2f, scale) },
                        new HitBox[] { new HitBox(10.5f, 37f, 48, 48, 3.5f, scale) },
                        new HitBox[] { new HitBox(10.5f, 11f, 48, 48, 3.5f, scale) }
                });

		jetPlanes = new PlaneGroup(new AircraftType[]{ p3, p2 });
		
		AircraftType p4 = new AircraftType(1.4f, 3, 1.25f, 30, 10, scale,
                new GLTexture[]{ScaledBitmapDefinitions.getTexture(ScaledBitmapDefinitions.Drawable.FLY_CARRIER_B2_C)},
                new GLTexture[]{ScaledBitmapDefinitions.getTexture(ScaledBitmapDefinitions.Drawable.FLY_CARRIER_B2_W)})
                .withGrid(new HitBox[][] {
                        new HitBox[] { new HitBox(24f, 5f, 64, 64, 2f, scale) },
                        new HitBox[] { new HitBox(24f, 57f, 64, 64, 2f, scale) },
                        new HitBox[] { new HitBox(29f, 11f, 64, 64, 2f, scale) },
                        new HitBox[] { new HitBox(29f, 52f, 64, 64, 2f, scale) },
                        new HitBox[] { new HitBox(34f, 32f, 64, 64, 14f, scale) },
                });
		// Set only on this heavy plane type; the other types here keep whatever phase AircraftType
		// gives them by default.
		p4.setPhase(1.4166666f);
		heavyPlanes = new PlaneGroup(new AircraftType[]{ p4, specialPlane });
		
		AircraftType p7 = new AircraftType(2f, 0, .9f, 19f, 10, scale,
                new GLTexture[]{
                        ScaledBitmapDefinitions.getTexture(ScaledBitmapDefinitions.Drawable.FLY_CARRIER_HELI1_C),
                        ScaledBitmapDefinitions.getTexture(ScaledBitmapDefinitions.Drawable.FLY_CARRIER_HELI2_C),
                        ScaledBitmapDefinitions.getTexture(ScaledBitmapDefinitions.Drawable.FLY_CARRIER_HELI3_C)
                },
                new GLTexture[]{
                        ScaledBitmapDefinitions.getTexture(ScaledBitmapDefinitions.Drawable.FLY_CARRIER_HELI1_W),
                        ScaledBitmapDefinitions.getTexture(ScaledBitmapDefinitions.Drawable.FLY_CARRIER_HELI2_W),
                        ScaledBitmapDefinitions.getTexture(ScaledBitmapDefinitions.Drawable.FLY_CARRIER_HELI3_W)
                }).withGrid(new HitBox[][]{
                new HitBox[]{new HitBox(29.5f, 24.5f, 48, 48, 13f, scale)},
                new HitBox[]{new HitBox(9, 24.5f, 48, 48, 2f, scale)},
                new HitBox[]{new HitBox(13f, 24.5f, 48, 48, 2f, scale)},
        });
		helicopters = new PlaneGroup(new AircraftType[]{ p7 });
		
		// The order here fixes the indices that init assigns: p2 is 0, p3 is 1, p4 is 2 and p7 is
		// 3.
		setPlanes(p2, p3, p4, p7);

        // The vertical factor combines the crop scale with the general scale, while the paths and
        // spawners get scaleX unchanged. For example, scaleY 1.1 and scale 1.5 give 1.65.
        final float maxScaleY = scaleY * scale;
        // Heavy planes, including the special plane, use the first path and jets use the second.
        // Path coordinates are given in map units and are converted using the factors passed in.
        setFlightPaths(
                new FlightPath(297, 235, 385, 235, scaleX, maxScaleY, scale, heavyPlanes),
                new FlightPath(515, 183, 435, 218, scaleX, maxScaleY, scale, jetPlanes)
        );
        // Both spawners share one helicopters group, so they hand out the same single aircraft
        // type.
        setSpawners(
                new Spawner(403, 206, scaleX, maxScaleY, scale, helicopters),
                new Spawner(544, 259, scaleX, maxScaleY, scale, helicopters)
        );
	}

	@Override
	public AirControlMap getCargoVariant() {
		// Always throws, which matches hasCargoMode returning false.
		throw new UnsupportedOperationException();
	}

	@Override
	public int getSpawnInterval() {
		return 10;
	}

	@Override
	public int getDuration() {
		return 40;
	}

	@Override
	public int[] getTimeLimits() {
		return timeLimits;
	}

	@Override
	public AircraftType getSpecialPlane() {
		return specialPlane;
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
		return false;
	}

	@Override
	public boolean hasClouds() {
		return false;
	}

	@Override
	public void layout(float w, float h) {
        // super.layout has to come first because buildPlanes reads the scales it sets. The colors
        // are set before init's validation runs.
        super.layout(w, h);
        setColors(defaultColors);
		buildPlanes();
	}
}
