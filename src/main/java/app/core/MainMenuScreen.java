/*
 * Builds the title screen as a centred column: a title label over two rows of text buttons. Each
 * button is given a number from 1 to 7, and onClick switches on that number to call
 * GameScreenManager or send a platform event. Layout runs once in create, after centring, so the
 * screen is ready when it is returned.
 */
package app.core;

import dk.lantevik.aircontrol.R;
import dk.lantevik.aircontrol.glgui.UiEventCode;
import dk.lantevik.aircontrol.glguiframework.GLGUILabel;
import dk.lantevik.aircontrol.glguiframework.GLGUIScreen;
import dk.lantevik.aircontrol.glguiframework.LinearLayout;
import dk.lantevik.opengl.GLRegistry;

/**
 * The game's title screen over the menu background: play the current map, choose a map, help,
 * highscores, settings and the store pages.
 */
public class MainMenuScreen extends GLGUIScreen implements ClickListener {

    /**
     * Private, so screens only come from create, which builds the layout.
     */
    private MainMenuScreen() {
        super(true);
        // Set before create centres the column, because centerOnScreen reads this placement.
        adPlacement = AdPlacement.Bottom;
    }

    public static MainMenuScreen create() {
        MainMenuScreen screen = new MainMenuScreen();
        LinearLayout column = new LinearLayout(false);
        column.setAlignCenter();
        column.add(new GLGUILabel(R.string.app_name, GLRegistry.getTextSystem(GLRegistry.TextSize.XXL)));
        LinearLayout playRow = new LinearLayout(true);
        playRow.addAll(new TextButton(R.string.menu_play, 1, screen), new TextButton(R.string.menu_maps, 2, screen), new TextButton(R.string.menu_help, 3, screen));
        LinearLayout moreRow = new LinearLayout(true);
        moreRow.addAll(new TextButton(R.string.menu_highscores, 4, screen), new TextButton(R.string.menu_settings, 5, screen), new TextButton(R.string.menu_rate, 6, screen));
        // In this build LicenseConfig.isFull is false, so the seventh button is always added and
        // the second row holds four buttons.
        if (!LicenseConfig.get().isFull) {
            moreRow.add(new TextButton(R.string.menu_fullversion, 7, screen));
        }
        // The chained assignment gives both rows the same 10 gap above them.
        playRow.marginTop = moreRow.marginTop = 10;
        column.addAll(playRow, moreRow);
        screen.add(column);
        column.centerOnScreen(screen.adPlacement);
        screen.layout();
        return screen;
    }

    @Override
    public void refresh() {
        // Nothing on this screen shows state that changes while it is up.
    }

    @Override
    public void onClick(int id) {
        DebugLog.log("MainMenu", "button " + id);
        GameScreenManager manager = GameScreenManager.get();
        // A number outside 1 to 7 matches no case and does nothing; only the log line runs.
        switch (id) {
            case 1:
                manager.initGameState();
                break;
            case 2:
                manager.reloadMap();
                break;
            case 3:
                manager.setScreen(AirControlHelpScreen.create());
                break;
            case 4:
                manager.showHighscore();
                break;
            case 5:
                GLRegistry.platformBridge.sendEvent(UiEventCode.SHOW_SETTINGS);
                break;
            case 6:
                GLRegistry.platformBridge.sendEvent(UiEventCode.GOTO_MARKET_CURRENT);
                break;
            case 7:
                GLRegistry.platformBridge.sendEvent(UiEventCode.GOTO_MARKET_FULL);
                break;
        }
    }
}
