/*
 * Sets up the desert cargo map, the CargoMap variant that DesertMap creates. Layout sets five
 * colors, takes the vertical factor from DesertMap.computeScale, then adds two cargo flight paths
 * and five aircraft types, all at a fixed scale of 1. Each path gets its own new CargoGroup, no
 * spawners are set, and getCargoSlots returns the three-entry slot table.
 */
package dk.lantevik.aircontrol.game.aircontrol;

import core.CargoGroup;
import app.core.FlightPath;
import app.core.AircraftType;

import dk.lantevik.aircontrol.R;
import dk.lantevik.aircontrol.resources.ScaledBitmapDefinitions;
import dk.lantevik.opengl.GLTexture;

public class DesertCargoModeMap extends AirControlMap {

    /**
     * Five colors, so validateColors accepts plane color indices from 0 to 4.
     */
    public static final int[] defaultColors = new int[]{ -1090319, -12461239, -2381247, -959377, -12997924 };
	public static final int[] planeTypes = new int[]{4, 4, 6, 6, 6};
	public static final int[] spawnDelays = new int[]{ 3000, 5000, 6000, 6500, 7000, 7000, 7000, 7000, 6500, 6000, 5500, 5000 };
	public static final int[] timeLimits = new int[]{6000, 5500, 5500, 5500};
	public static final int[] cargoSlots = new int[]{ 1, 4, 10 };
	
	public DesertCargoModeMap() {
		super(AirControlMap.GameType.CargoMap, R.string.map_title_desert_river_cargo, false, ScaledBitmapDefinitions.Drawable.mapDesert);
	}

	/**
	 * All five types share the one scale argument. The setPlanes order gives cargoJet index 0 and
	 * smallPlane index 4 after init.
	 */
	public final void addPlanes(float scale) {
        final AircraftType mediumPlane = new AircraftType(2f, 0, 1.05f, 15f, 0, scale,
                new GLTexture[] { ScaledBitmapDefinitions.getTexture(ScaledBitmapDefinitions.Drawable.FLY_GREEN_MEDIUM_PLANE) });
        final AircraftType fastPlane = new AircraftType(2f, 2, 1.05f, 15f, 0, scale,
                new GLTexture[] { ScaledBitmapDefinitions.getTexture(ScaledBitmapDefinitions.Drawable.FLY_GREEN_FAST_PLANE) });
        final AircraftType smallPlane = new AircraftType(2f, 0, 1.05f, 11f, 0, scale,
                new GLTexture[] { ScaledBitmapDefinitions.getTexture(ScaledBitmapDefinitions.Drawable.FLY_GREEN_SMALL_PLANE) });
        final AircraftType cargoJet = new AircraftType(2f, 6, 1.05f, 12f, 0, scale,
                new GLTexture[] { ScaledBitmapDefinitions.getTexture(ScaledBitmapDefinitions.Drawable.FLY_GREEN_CARGO_JET) });
        final AircraftType cargoSuperJet = new AircraftType(2f, 10, 1.05f, 12f, 0, scale,
                new GLTexture[] { ScaledBitmapDefinitions.getTexture(ScaledBitmapDefinitions.Drawable.FLY_GREEN_CARGO_SUPERJET) });
		setPlanes(cargoJet, cargoSuperJet, mediumPlane, fastPlane, smallPlane);
	}
	
	/**
	 * offsetX is the horizontal offset of both flight paths; layout passes 0.
	 */
	public final void addTargets(int offsetX, float scale, float scaleY) {
		final float mScale = scale;
		// Because layout passes 1 as scale, this product equals scaleY, so only the
		// width-to-height stretch changes the vertical placement.
		final float mScaleY = scaleY * scale;
		// The two paths have the same map coordinates as DesertMap's two main paths, but here they
		// have no branches and each gets a separate CargoGroup.
		setFlightPaths(    new FlightPath(508, 398,        280, 398,   offsetX,mScaleY,mScale, new CargoGroup()),
                new FlightPath(127, 158,        129, 319,   offsetX,mScaleY,mScale, new CargoGroup()));
	}

	@Override
	public AirControlMap getCargoVariant() {
		// Always throws: this map is itself the cargo variant.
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

	@Override
	public boolean hasClouds() {
		return true;
	}

	@Override
	public void layout(float viewWidth, float viewHeight) {
        setColors(defaultColors);
		// The vertical factor is stored with setScaleY and is also passed to addTargets, so the
		// paths and the stored value agree.
		final float scaleY = DesertMap.computeScale(viewWidth, viewHeight);
        setScaleY(scaleY);
		addTargets(0, 1f, scaleY);
		addPlanes(1f);
	}

}
