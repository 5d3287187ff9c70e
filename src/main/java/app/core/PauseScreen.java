package app.core;

import dk.lantevik.aircontrol.R;
import dk.lantevik.aircontrol.glguiframework.GLGUILabel;
import dk.lantevik.aircontrol.glguiframework.GLGUIScreen;
import dk.lantevik.aircontrol.glguiframework.LinearLayout;
import dk.lantevik.opengl.GLRegistry;

/**
 * Shown over a round that is paused (the screen is not modal, so the round stands still): resume
 * or leave to the main menu.
 */
public class PauseScreen extends GLGUIScreen implements ClickListener {

    private PauseScreen() {
        super(false);
        adPlacement = AdPlacement.Bottom;
    }

    public static PauseScreen create() {
        PauseScreen screen = new PauseScreen();
        LinearLayout column = new LinearLayout(false);
        column.setAlignCenter();
        column.add(new GLGUILabel(R.string.pause_title, GLRegistry.getTextSystem(GLRegistry.TextSize.XL)));
        LinearLayout row = new LinearLayout(true);
        row.marginTop = 10;
        row.addAll(new TextButton(R.string.menu_resume, 1, screen), new TextButton(R.string.menu_mainmenu, 2, screen));
        column.add(row);
        screen.add(column);
        column.centerOnScreen(screen.adPlacement);
        screen.layout();
        return screen;
    }

    @Override
    public void refresh() {
    }

    @Override
    public void onClick(int id) {
        if (id == 1) {
            GameScreenManager.get().onScreenClosed();
        } else if (id == 2) {
            GameScreenManager.get().resetToMenu();
        }
    }
}
