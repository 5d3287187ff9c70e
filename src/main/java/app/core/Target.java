package app.core;

import dk.lantevik.opengl.GLTexture;

/**
 * Where an aircraft lands: a runway (FlightPath) or a helipad (Spawner). Its PlaneGroup says which
 * aircraft it takes.
 */
public abstract class Target {
    public final PlaneGroup bounds;
    /** The map's size scale for this target's effects. */
    public final float scale;
    public Highlight effects;
    public Highlight shadow;
    public final Sound sound = new Sound();

    public Target(PlaneGroup bounds, float scale) {
        this.bounds = bounds;
        this.scale = scale;
    }

    public abstract float getX();

    public abstract float getY();

    public PlaneGroup getBounds() {
        return bounds;
    }

    /** A negative direction flashes the highlight on the next tick. */
    public void setDirection(int direction) {
        // Either highlight may be missing. Only those made through the create methods receive the
        // direction.
        if (effects != null) {
            effects.direction = direction;
        }
        if (shadow != null) {
            shadow.direction = direction;
        }
    }

    public GameTickListener createHighlight(GLTexture texture, float scale) {
        // Calling this again replaces the previous highlight, and the old listener is not detached
        // here.
        effects = new Highlight(this, texture, scale);
        return effects;
    }

    public GameTickListener createShadow(float scale) {
        shadow = new Highlight(this, null, scale);
        return shadow;
    }

    /** The landing cue of a target. */
    public static class Sound {
        public void play(int color) {
            // Every target plays the same landing sound, and the colour is not used.
            SoundManager.play(SoundManager.landingSound);
        }
    }
}
