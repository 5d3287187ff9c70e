/*
 * Sets up the desert river map as an AirControl map that offers DesertCargoModeMap as its cargo
 * variant. Layout reads the desert bitmap's height and works out a scale from the view height. It
 * builds four aircraft types in three groups, then lays out two flight paths, each with three
 * branch routes, plus one helicopter spawner. The static computeScale turns views wider than a
 * fixed ratio into a stretch factor, and the cargo map reuses it.
 */
package dk.lantevik.aircontrol.game.aircontrol;

import android.graphics.BitmapFactory;

import app.core.AppConfig;
import app.core.PlaneGroup;
import app.core.BitmapUtils;
import app.core.FlightPath;
import app.core.Spawner;
import app.core.AircraftType;

import dk.lantevik.aircontrol.R;
import dk.lantevik.aircontrol.resources.ScaledBitmapDefinitions;
import dk.lantevik.opengl.GLTexture;

/**
 * Desert map.
 */
public class DesertMap extends AirControlMap {

    /**
     * planeTypes has 9 entries, spawnDelays 12 and timeLimits 19. The getters return these static
     * arrays themselves, not copies.
     */
    public static final int[] planeTypes = new int[]{
            4, 4, 6, 6,
            8, 12, 12, 12,
            16};
    public static final int[] spawnDelays  = new int[]{ 3000, 5000, 6000, 6000, 6000, 6000, 6000, 5500, 5500, 6000, 5000, 5000 };
    public static final int[] timeLimits = new int[]{ 6000, 5750, 5500, 5250, 5000, 4750, 4500, 4350, 4150, 4000, 3900, 3800, 3700, 3600, 3500, 3400, 3300, 3200, 3150 };
	/**
	 * Three colors, so validateColors accepts plane color indices 0, 1 and 2.
	 */
	public static final int[] defaultColors = new int[]{ -959377, -12997924, -4076288 };
	
	/**
	 * The constructor fixes these to 0, 1 and 2.
	 */
	public final int slotFirst;
	public final int slotSecond;
	public final int slotThird;

	public DesertMap() {
		super(AirControlMap.GameType.AirControl, R.string.map_title_desert_river, false, ScaledBitmapDefinitions.Drawable.mapDesert);
		slotFirst = 0;
		slotSecond = 1;
		slotThird = 2;
	}

	/**
	 * Each call creates a new cargo map, which fits hasCargoMode returning true.
	 */
	public AirControlMap getCargoVariant() {
		return new DesertCargoModeMap();
	}
	
	/**
	 * The factor is ratio divided by 1.7791667 only for wider views. For example, 1920x1080 has a
	 * ratio of about 1.7778 and gets 1, while 2400x1080 has a ratio of about 2.2222 and gets about
	 * 1.249.
	 */
	public static float computeScale(final float width, final float height) {
		final float ratio = width / height;
		final float defaultDisplayRatio = 1.7791667f;
		final float scaleY;
		// Only views wider than the default ratio get a factor above 1.
		if (ratio > defaultDisplayRatio) {
			scaleY =  ratio / defaultDisplayRatio;
		} else {
			scaleY = 1f;
		}
		return scaleY;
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
		return timeLimits;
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

	@Override
	public boolean hasClouds() {
		return true;
	}
	
	@Override
	public void layout(final float viewWidth, final float viewHeight) {
		final BitmapFactory.Options options = BitmapUtils.getBitmapOptions(AppConfig.getResources(), R.raw.map_desert, false);
		final int bitmapHeight = options.outHeight;

        setColors(defaultColors);
        final float scaleY = computeScale(viewWidth, viewHeight);
		final float bitmapHeightFloat = bitmapHeight;
		// The bitmap height is multiplied and then divided out again, so the result is viewHeight
		// / 480 apart from float rounding; for example, a view 720 high gives a scale of 1.5.
		final float scale = (viewHeight / bitmapHeightFloat) * bitmapHeightFloat / 480f;

		final AircraftType p1 = new AircraftType(2f, 0, 1.25f, 15f, 0, scale,
                new GLTexture[]{ScaledBitmapDefinitions.getTexture(ScaledBitmapDefinitions.Drawable.FLY_GREEN_MEDIUM_PLANE)});
		final AircraftType p2 = new AircraftType(1f, 2, 2f, 17f, 0, scale,
                new GLTexture[]{ScaledBitmapDefinitions.getTexture(ScaledBitmapDefinitions.Drawable.FLY_GREEN_FAST_PLANE)});
		// The medium and fast planes share one group on the first path, and the small plane has
		// its own group on the second path.
		final PlaneGroup mainPlanes = new PlaneGroup(new AircraftType[] { p1, p2 });
		final AircraftType p3 = new AircraftType(2f, 0, 1.1f, 11f, 1, scale,
                new GLTexture[]{ScaledBitmapDefinitions.getTexture(ScaledBitmapDefinitions.Drawable.FLY_GREEN_SMALL_PLANE)});
		PlaneGroup cargoPlanes = new PlaneGroup(new AircraftType[] { p3 });
		final AircraftType p4 = new AircraftType(1.5f, 1, 1f, 12f, 2, scale,
                new GLTexture[]{
                        ScaledBitmapDefinitions.getTexture(ScaledBitmapDefinitions.Drawable.FLY_GREEN_HELI1),
                        ScaledBitmapDefinitions.getTexture(ScaledBitmapDefinitions.Drawable.FLY_GREEN_HELI2),
                        ScaledBitmapDefinitions.getTexture(ScaledBitmapDefinitions.Drawable.FLY_GREEN_HELI3)
                });
		PlaneGroup helicopters = new PlaneGroup(new AircraftType[] { p4 });
		
		// init numbers these p1 to p4 as 0 to 3.
		setPlanes(p1, p2, p3, p4);
		
		int offsetX = 0;
        // This repeats computeScale with the same arguments, so it equals scaleY. mScaleY then
        // applies that stretch on top of the height-based scale.
        final float scaleX = computeScale(viewWidth, viewHeight);
		final float mScale = scale;
		final float mScaleY = scaleX * scale;
		
		// Holds three x,y pairs. Each branch begins at (264,400) and ends at a different point
		// across the river.
		int[] p2path = new int[] { 264,400,	 270,339,	279,321 };
		
		// The main route runs from (508,398) to (280,398), and the three added branches share its
		// start point near the route's end.
		final FlightPath b1 = new FlightPath(508, 398,        280, 398,   offsetX,mScaleY,mScale, mainPlanes);
		b1.addPath(p2path, offsetX,mScaleY,mScale);
		b1.addPath(new int[] { 264,400,	 244,339,	253,321 }, offsetX,mScaleY,mScale);
		b1.addPath(new int[] { 264,400,	 218,339,	227,321 }, offsetX,mScaleY,mScale);
		
		final FlightPath b2 = new FlightPath(127, 158,        129, 319,   offsetX,mScaleY,mScale, cargoPlanes);
		
		// The second path's branches start at (164,353) and end at the same three points as the
		// first path's branches.
		b2.addPath(new int[] { 164, 353, 270,339,	279,321 }, offsetX,mScaleY,mScale);
		b2.addPath(new int[] { 164, 353, 244,339,	253,321 }, offsetX,mScaleY,mScale);
		b2.addPath(new int[] { 164, 353, 218,339,	227,321 }, offsetX,mScaleY,mScale);
		setFlightPaths(b1, b2);
		
		// There is one spawner, and it uses the helicopters group.
		setSpawners(new Spawner(174, 287, offsetX, mScaleY, mScale, helicopters));

        // The stored vertical factor is set last, after the paths have already been built using
        // the locally computed value.
        setScaleY(scaleY);
	}

}
