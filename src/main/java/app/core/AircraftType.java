/*
 * Holds the motion, hit-box and texture settings for one kind of aircraft. Construction checks
 * speed and frequency, multiplies speed and amplitude by the scale, and builds a single hit box
 * from the scaled amplitude. The chainable with* methods can then replace the template, grid or
 * offset on the same instance. Offset, phase, texture and grid stay mutable after construction,
 * while the scaled values, duration, layers and texture arrays are fixed.
 */
package app.core;

import dk.lantevik.opengl.GLTexture;

public class AircraftType {
    public int index;

    /**
     * Starts equal to scaledAmplitude and is replaced only by withOffset.
     */
    public float offset;

    public final float scaledSpeed;

    public final float scaledAmplitude;

    public final float frequency;

    public final int repeatCount;

    /**
     * This empty 0x0 array never survives construction, because every constructor path ends in the
     * main constructor, which sets a 1x1 grid.
     */
    public HitBox[][] grid = new HitBox[0][0];

    public float phase;

    public boolean paused = false;

    /** A special type (carrier, zeppelin) comes in its own waves, not in the map's plane list. */
    public boolean special;

    public GLTexture texture;

    public final GLTexture[] extraTextures;

    public boolean hasTemplate;

    public Vector2D template;

    // Rejects NaN and infinite values
    public final void checkFinite(float value) {
        if (Float.isNaN(value) || Float.isInfinite(value)) {
            throw new IllegalStateException("value=" + value);
        }
    }

    public HitBox[][] getGrid() {
        return grid;
    }

    public float getTemplateSize() {
        return templateSize;
    }

    public float getFrequency() {
        return frequency;
    }

    public final GLTexture[] textures;


    public float templateSize;

    public float getScaledAmplitude() {
        return scaledAmplitude;
    }

    public int getRepeatCount() {
        return repeatCount;
    }

    public GLTexture[] getExtraTextures() {
        return extraTextures;
    }

    public GLTexture[] getTextures() {
        return textures;
    }

    public int getIndex() {
        return index;
    }

    public float getOffset() {
        return offset;
    }

    public float getPhase() {
        return phase;
    }

    public Vector2D getTemplate() {
        return template;
    }

    public float getScaledSpeed() {
        return scaledSpeed;
    }

    public float getDuration() {
        return duration;
    }

    public GLTexture getTexture() {
        return texture;
    }

    public final float duration;

    public final int layers;

    // returns random integer in range [1; frequency]
    public int randomFrequency(int layers) {
        // The cast truncates, so frequency 2.7 gives 1..2; a frequency under 1 gives 1.
        return 1 + GameRandom.random.nextInt(Math.max(1, (int) frequency));
    }

    public int getLayers() {
        return layers;
    }

    /**
     * Forwards with duration fixed at 10 and a null textures array. The varargs textures land in
     * extraTextures, so getTextures returns null for types built here.
     */
    public AircraftType(float frequency, int repeatCount, float speed, float amplitude, int layers, float scale, GLTexture ... textures) {
        this(frequency, repeatCount, speed, amplitude, layers, 10f, scale, null, textures);
    }

    /**
     * templateSize is the length of the vector passed in, taken at this call. hasTemplate stays
     * true from then on, since nothing shown resets it.
     */
    public AircraftType withTemplate(Vector2D template) {
        hasTemplate = true;
        this.template = new Vector2D(template);
        templateSize = template.length();
        return this;
    }

    /**
     * Forwards with layers fixed at 0, keeping the textures array as given.
     */
    public AircraftType(float frequency, int repeatCount, float speed, float amplitude, float duration, float scale, GLTexture[] textures, GLTexture ... extraTextures) {
        this(frequency, repeatCount, speed, amplitude, 0, duration, scale, textures, extraTextures);
    }

    // scale multiplies speed and amplitude; the offset starts at the scaled amplitude
    public AircraftType(float frequency, int repeatCount, float speed, float amplitude, int layers, float duration, float scale, GLTexture[] textures, GLTexture ... extraTextures) {
        // NaN passes these <= tests because every comparison with NaN is false, so the checkFinite
        // calls below are what reject it. Amplitude and scale may still be zero or negative.
        if (speed <= 0) {
            throw new IllegalArgumentException("Speed must be positive: " + speed);
        }
        if (frequency <= 0) {
            throw new IllegalArgumentException("frequency must be positive: " + frequency);
        }
        checkFinite(frequency);
        checkFinite(speed);
        checkFinite(amplitude);
        checkFinite(duration);
        checkFinite(scale);

        // With speed 2, amplitude 3 and scale 1.5, scaledSpeed is 3, and scaledAmplitude, offset
        // and the hit-box size are all 4.5.
        this.scaledSpeed = speed * scale;
        this.scaledAmplitude = amplitude * scale;
        this.offset = scaledAmplitude;
        this.duration = duration;
        this.layers = layers;
        this.repeatCount = repeatCount;
        this.extraTextures = extraTextures;
        this.textures = textures;
        this.frequency = frequency;

        // Single hit box sized by the scaled amplitude
        this.grid = new HitBox[][] {{new HitBox(scaledAmplitude)}};

        phase = 1.0F;
    }

    public void setTexture(GLTexture texture) {
        this.texture = texture;
    }

    public void setPhase(float phase) {
        this.phase = phase;
    }

    /**
     * Stores the caller's array reference itself, so later changes to that array show up here.
     */
    public AircraftType withGrid(HitBox[][] grid) {
        this.grid = grid;
        return this;
    }

    public AircraftType withOffset(float offset) {
        this.offset = offset;
        return this;
    }
}
