/*
 * LifecycleListener whose five callbacks have empty bodies, so subclasses override only what they
 * need.
 */
package app.core;

public class EmptyListener implements LifecycleListener {

    @Override
    public void onStart() {}

    @Override
    public void onStop() {}

    @Override
    public void onResume() {}

    @Override
    public void onPause() {}

    @Override
    public void onDestroy() {}
}
