/*
 * UpdateListener whose reset and update callbacks do nothing. INSTANCE is a shared instance.
 */
package app.core;

public class NoOpListener implements UpdateListener {
    public static final NoOpListener INSTANCE = new NoOpListener();

    @Override
    public void onReset() {
    }

    @Override
    public void onUpdate(int pointerId, int action, float x, float y, int metaState) {
    }
}
