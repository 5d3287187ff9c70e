package app.core;

/**
 * One ad area that the game shows and hides by placement and layout index (0 menu, 1 in game).
 */
public interface AdView {
    boolean isAdPending();

    void setEnabled(boolean enabled);

    void showDefault(String placement);

    /**
     * layoutIndex 0 is the menu ad and 1 the in-game one.
     */
    void show(String placement, int layoutIndex);

    void showForced(String placement, int layoutIndex);

    void hide();

    void hideAndRun(Runnable onHidden, int layoutIndex);

    void refresh();
}
