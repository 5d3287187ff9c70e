package app.core;

import javax.microedition.khronos.opengles.GL10;

/**
 * The geometry a bitmap is drawn with: apply sets it up, restore draws it and puts the GL state
 * back.
 */
public interface Effect {
    void apply(GL10 gl, boolean useTexture);

    /** True when the colour is applied through the second texture stage. */
    boolean usesSecondStage();

    /** True when both texture stages are used. */
    boolean usesTwoStages();

    /**
     * Pairs with apply: it draws, then puts back the GL state that apply changed.
     */
    void restore(GL10 gl, boolean useTexture, int index);
}
