package app.core;

import dk.lantevik.aircontrol.R;
import dk.lantevik.aircontrol.glguiframework.GLGUILabel;
import dk.lantevik.aircontrol.glguiframework.GLGUIScreen;
import dk.lantevik.aircontrol.glguiframework.GLGUIWidget;
import dk.lantevik.aircontrol.glguiframework.LinearLayout;
import dk.lantevik.opengl.GLRegistry;

/**
 * Shown over a round that is paused (the screen is not modal, so the round stands still): resume
 * or leave to the main menu.
 */
public class PauseScreen extends GLGUIScreen implements ClickListener {

    private PauseScreen() {
        super(false);
        // Set before create lays out the column, because centerOnScreen and create(x, y) both
        // position it by this ad slot.
        adPlacement = AdPlacement.Bottom;
    }

    public static PauseScreen create() {
        PauseScreen screen = new PauseScreen();
        LinearLayout column = new LinearLayout(false);
        column.setAlignCenter();
        column.add(new GLGUILabel(R.string.pause_title, GLRegistry.getTextSystem(GLRegistry.TextSize.XL)));
        LinearLayout row = new LinearLayout(true);
        row.marginTop = 10;
        // The ids 1 and 2 are the ones onClick dispatches on, so change both places together.
        row.addAll(new TextButton(R.string.menu_resume, 1, screen), new TextButton(R.string.menu_mainmenu, 2, screen));
        column.add(row);
        screen.add(column);
        column.centerOnScreen(screen.adPlacement);
        screen.layout();
        return screen;
    }

    /**
     * Opens at (x, y), the pause button's position: the menu reaches up and to the left from there,
     * and stays clear of the ad at the bottom.
     */
    public static PauseScreen create(float x, float y) {
        PauseScreen screen = create();
        // The column is the only child create adds, so index 0 finds it.
        GLGUIWidget column = (GLGUIWidget) screen.getChild(0);
        // The right edge lands on x. y is capped by the height available above the ad, then the
        // column height is subtracted. With y 700, 650 available and height 200, the column's y is
        // 450.
        column.setPosition(x - column.totalWidth(), Math.min(y, column.availableHeight(screen.adPlacement)) - column.totalHeight());
        return screen;
    }

    @Override
    public void refresh() {
    }

    /**
     * Ids other than 1 and 2 are ignored.
     */
    @Override
    public void onClick(int id) {
        if (id == 1) {
            GameScreenManager.get().onScreenClosed();
        } else if (id == 2) {
            GameScreenManager.get().resetToMenu();
        }
    }
}
