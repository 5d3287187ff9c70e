/*
 * Declares ten constants whose ordinals follow declaration order, with MENU_ADS first and
 * GAMESTART last.
 */
package dk.lantevik.aircontrol.glgui;

public enum UiEventCode {
    MENU_ADS,
    INGAME_ADS,
    SHOW_SETTINGS,
    SHOW_HIGHSCORE,
    SHOW_INTERSTITIAL,
    SHOW_REWARDED_VIDEO,
    LOAD_REWARDED_VIDEO,
    GOTO_MARKET_FULL,
    GOTO_MARKET_CURRENT,
    GAMESTART
}
