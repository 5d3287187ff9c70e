/*
 * Builds the game-over screen for one finished game and handles its buttons. create lays out a
 * title, a congratulations line, a row pairing the landed count with a fixed-width rank column, a
 * next-rank line and a three-button row. It fills the labels from the map's RankData and the
 * stored best rank and score, and on a first build then saves the result to highscore preferences,
 * map statistics and the event log. refresh rebuilds through create, onClick dispatches by button
 * id, and update recolours the static video button.
 */
package app.core;

import android.graphics.Color;

import dk.lantevik.aircontrol.AirControlActivity;
import dk.lantevik.aircontrol.game.aircontrol.AirControlMap;
import dk.lantevik.aircontrol.glguiframework.GLGUILabel;
import dk.lantevik.aircontrol.glguiframework.GLGUIScreen;
import dk.lantevik.aircontrol.glguiframework.GLGUIWidget;
import dk.lantevik.aircontrol.glguiframework.LinearLayout;
import dk.lantevik.highscore.HighscorePreferenceManager;
import dk.lantevik.opengl.GLRegistry;

/**
 * Game-over screen showing the landed count, the rank reached and the score needed for the next
 * rank. Build it only through create(), which also records the result unless rebuild is true.
 */
public class GameOverScreen extends GLGUIScreen implements ClickListener {
    public static final GLRegistry.TextSize mediumTextSize = GLRegistry.TextSize.Medium;
    public static final GLRegistry.TextSize largeTextSize = GLRegistry.TextSize.XL;
    /**
     * Layout margins shared by every instance and not final, so changing one affects every later
     * create; titleOffsetX is used only as the title's bottom margin in landscape.
     */
    public static int titleOffsetX = 15;
    public static int titleOffsetY = 15;
    public static int rowHeight = 50;
    public static int highlightRowHeight = 40;
    public static int buttonHeight = 50;
    public static int buttonOffsetY = 35;
    public static int highlightOffsetY = -20;
    public static int statRowSpacing = 15;
    /**
     * Decided once per construction; when true the screen starts hidden and create reserves a
     * right margin of 83 on the root layout.
     */
    public final boolean showAd;
    /**
     * The game's result, kept on the screen so refresh can rebuild it from the same values.
     */
    public CounterValue counter;
    public int maxInAir;
    public long playTime;
    public String mapId;
    public String finishedAt;
    /**
     * Counts constructions across all instances, rebuilds from refresh included, and decides which
     * openings may show the side ad.
     */
    public static int openCount;
    /**
     * Set only when the video button is built and read by update; being static, it keeps the last
     * such button.
     */
    public static TextButton videoAdButton;

    public final String topPercentPrefix;

    public final String topPercentSuffix;

    public final String nextRankPrefix;

    public final String nextRankSuffix;

    /**
     * True when GameScreenManager grants access to the current map; it picks between the
     * play-again and video buttons.
     */
    public static boolean isVideoAvailable() {
        return GameScreenManager.hasAccess(GameScreenManager.get().getCurrentMap());
    }

    private GameOverScreen() {
        super(!isVideoAvailable());
        this.topPercentPrefix = AppConfig.getString(dk.lantevik.aircontrol.R.string.gameover_toppercent_1);
        this.topPercentSuffix = AppConfig.getString(dk.lantevik.aircontrol.R.string.gameover_toppercent_2);
        this.nextRankPrefix = AppConfig.getString(dk.lantevik.aircontrol.R.string.gameover_next_rank_1);
        this.nextRankSuffix = AppConfig.getString(dk.lantevik.aircontrol.R.string.gameover_next_rank_2);
        this.adPlacement = GLGUIScreen.AdPlacement.Bottom;
        int interval = LicenseConfig.getInstance().isFrequentAdMode() ? 2 : 10;
        // The count before incrementing is tested, so the very first screen qualifies; with
        // interval 10, openings 1, 11, 21 and so on pass the modulo check.
        int previousCount = openCount;
        openCount = previousCount + 1;
        // Every few game overs, a wide landscape screen keeps room for an ad at the side
        DisplayParams screenSize = GLRegistry.screenInfo;
        this.showAd = previousCount % interval == 0 && GLRegistry.isLandscape() && screenSize.width / screenSize.height >= 1.6f;
        if (this.showAd) {
            setHidden(true);
        }
    }

    /**
     * Constructs a new screen on each call, so every rebuild also advances openCount and may
     * change showAd.
     */
    public static GameOverScreen create(CounterValue counterValue, int maxInAir, long playTime, String mapId, String finishedAt, boolean rebuild) {
        GameOverScreen gameOverScreen = new GameOverScreen();
        boolean landscape = GLRegistry.isLandscape();
        gameOverScreen.counter = counterValue;
        gameOverScreen.maxInAir = maxInAir;
        gameOverScreen.playTime = playTime;
        gameOverScreen.mapId = mapId;
        gameOverScreen.finishedAt = finishedAt;
        GLGUILabel rankLabel = new GLGUILabel(GLRegistry.getFont(largeTextSize));
        GLGUILabel scoreLabel = new GLGUILabel(GLRegistry.getFont(largeTextSize));
        GLGUILabel scoreTitleLabel = new GLGUILabel(GLRegistry.getFont(mediumTextSize));
        GLGUILabel topPercentLabel = new GLGUILabel(GLRegistry.getFont(mediumTextSize));
        GLGUILabel nextRankLabel = new GLGUILabel(GLRegistry.getFont(mediumTextSize));
        GLGUILabel congratulationsLabel = new GLGUILabel(GLRegistry.getFont(mediumTextSize));
        congratulationsLabel.marginTop = titleOffsetY;
        LinearLayout rootLayout = new LinearLayout(false);
        // Leaves room on the right for the side ad when showAd holds.
        rootLayout.marginRight = gameOverScreen.showAd ? 83 : 0;
        rootLayout.setAlignCenter();
        gameOverScreen.add(rootLayout);
        GLGUIWidget titleLabel = new GLGUILabel(AppConfig.getString(dk.lantevik.aircontrol.R.string.gameover_title), GLRegistry.getFont(GLRegistry.TextSize.XL));
        if (landscape) {
            titleLabel.marginBottom = titleOffsetX;
        }
        titleLabel.marginTop = titleOffsetY;
        rootLayout.add(titleLabel);
        rootLayout.add(congratulationsLabel);
        GLGUIWidget statsRow = new LinearLayout(true);
        rootLayout.add(statsRow);
        statsRow.marginTop = landscape ? highlightRowHeight : rowHeight;
        LinearLayout landedColumn = new LinearLayout(false);
        landedColumn.setAlignCenter();
        landedColumn.add(scoreTitleLabel);
        landedColumn.add(scoreLabel);
        landedColumn.marginRight = statRowSpacing;
        statsRow.add(landedColumn);
        LinearLayout rankContainer = new LinearLayout(false);
        rankContainer.useFixedWidth();
        // A width of 22 digit advances of the large font keeps the rank column the same width
        // whatever rank name or percentile it shows.
        rankContainer.fixedWidth = (int) (GLRegistry.getFont(largeTextSize).getDigitAdvance() * 22.0f);
        LinearLayout rankColumn = new LinearLayout(false);
        rankContainer.add(rankColumn);
        rankColumn.setAlignCenter();
        rankColumn.add(new GLGUILabel(AppConfig.getString(dk.lantevik.aircontrol.R.string.gameover_rank_achieved), GLRegistry.getFont(mediumTextSize)));
        rankColumn.add(rankLabel);
        rankColumn.add(topPercentLabel);
        rankContainer.marginLeft = statRowSpacing;
        statsRow.add(rankContainer);
        rootLayout.add(nextRankLabel);
        GLGUIWidget buttonRow = new LinearLayout(true);
        // Landscape pulls the buttons up by 20 through a negative top margin and uses a bottom
        // margin of 35 instead of 50.
        buttonRow.marginTop = landscape ? highlightOffsetY : 0;
        buttonRow.marginBottom = landscape ? buttonOffsetY : buttonHeight;
        rootLayout.add(buttonRow);
        // Button ids 1 to 4 must match the dispatch in onClick: 1 highscores, 2 main menu,
        // 3 play again, 4 video.
        buttonRow.add(new TextButton(dk.lantevik.aircontrol.R.string.menu_highscores, 1, gameOverScreen));
        // The middle button is play again (id 3) when isVideoAvailable is true, otherwise the
        // video button (id 4), which is also kept in videoAdButton for update.
        if (isVideoAvailable()) {
            buttonRow.add(new TextButton(dk.lantevik.aircontrol.R.string.menu_play_again, 3, gameOverScreen));
        } else {
            TextButton videoButton = new TextButton(dk.lantevik.aircontrol.R.string.button_video, 4, gameOverScreen);
            videoAdButton = videoButton;
            buttonRow.add(videoButton);
        }
        buttonRow.add(new TextButton(dk.lantevik.aircontrol.R.string.menu_mainmenu, 2, gameOverScreen));
        // The stored best score and best rank are read before the writes at the end, so every
        // comparison below is against the bests from earlier games.
        int score = counterValue.getValue();
        int mapIndex = AirControlMap.computeHash(mapId);
        RankData ranking = HighscoreManager.getInstance().getRankData(AirControlMap.computeHash(mapId));
        int rankIndex = ranking.findRankBucket(score);
        int highscore = HighscorePreferenceManager.getAllTimeGreatestScore(mapIndex);
        scoreLabel.setText("" + score);
        // Strictly greater: equalling the best keeps the plain landed title in white.
        if (score > highscore) {
            scoreTitleLabel.setText(AppConfig.getString(dk.lantevik.aircontrol.R.string.gameover_new_high_score));
            // Yellow marks a new high score.
            scoreLabel.textColor = Color.YELLOW;
        } else {
            scoreTitleLabel.setTextId(dk.lantevik.aircontrol.R.string.gameover_aircrafts_landed);
            scoreLabel.textColor = Color.WHITE;
        }
        int bestRank = HighscorePreferenceManager.getRank(mapIndex);
        rankLabel.textColor = Color.WHITE;
        if (ranking.isAvailable()) {
            int newRankIndex = ranking.findRankBucket(score);
            rankLabel.setText(ranking.getRankName(rankIndex));
            // Only percentiles under 100 are shown, as prefix, a space, the number, then the
            // suffix with no space; for 5 that is topPercentPrefix + " 5" + topPercentSuffix.
            if (ranking.getPercentile(rankIndex) < 100) {
                topPercentLabel.setText(gameOverScreen.topPercentPrefix + " " + ranking.getPercentile(rankIndex) + gameOverScreen.topPercentSuffix);
            } else {
                topPercentLabel.setText("");
            }
            // Only the first match is shown: above the ranking's top score, then a rank bucket
            // above the stored best rank (which also turns the rank yellow), then a new personal
            // best, else a single space.
            if (ranking.isAboveTopScore(score)) {
                congratulationsLabel.setTextId(dk.lantevik.aircontrol.R.string.gameover_congratulations_alltime_highest);
            } else if (newRankIndex > bestRank) {
                congratulationsLabel.setTextId(dk.lantevik.aircontrol.R.string.gameover_congratulations_newrank);
                rankLabel.textColor = Color.YELLOW;
            } else if (score > HighscorePreferenceManager.getAllTimeGreatestScore(mapIndex)) {
                congratulationsLabel.setTextId(dk.lantevik.aircontrol.R.string.gameover_congratulations_newhighscore);
            } else {
                congratulationsLabel.setText(" ");
            }
            // Past the last rank, the highest-rank text replaces the next-rank line.
            if (ranking.isBeyondLastRank(score)) {
                nextRankLabel.setTextId(dk.lantevik.aircontrol.R.string.gameover_rank_highest);
            } else {
                // The target is the score plus the distance to the next rank, named from rankNames
                // at that target's bucket; for score 120 and distance 30 the line reads prefix,
                // 150, suffix, then that rank name.
                int nextRankScore = ranking.distanceToNextRank(score) + score;
                String nextRankName = AppConfig.rankNames[ranking.findRankBucket(nextRankScore)];
                nextRankLabel.setText(gameOverScreen.nextRankPrefix + " " + nextRankScore + " " + gameOverScreen.nextRankSuffix + " " + nextRankName);
            }
        } else {
            // Without rank data, the top-percent, congratulations and next-rank labels are left
            // unset.
            rankLabel.setTextId(dk.lantevik.aircontrol.R.string.gameover_rank_unavailable);
        }
        // refresh() passes true, so ranks, highscores, counters and the game-over event are
        // recorded once per game, not again on every rebuild.
        if (!rebuild) {
            // The rank bucket and score are saved only after every label is filled, which keeps
            // the comparisons above on the old values.
            HighscorePreferenceManager.updateRank(rankIndex, mapIndex);
            HighscorePreferenceManager.updateAllTimeGreatest(score, mapIndex);
            MapStats.addTime(playTime, mapId);
            MapStats.addCount(maxInAir, mapId);
            MapStats.addScore(score, mapId);
            // GLRegistry.activity must be the game's activity class here, or the cast throws.
            RateGameDialogs.showRateDialogIfDue((AirControlActivity) GLRegistry.activity);
            KeyValueStore.getInstance().put(StateKeys.counter, CounterValue.ONE);
            Preferences.getInstance().putInt("iaplayed", 1);
            EventLogger.logEvent("ac_game_over", mapId, "no_label", score);
        }
        rootLayout.centerOnScreen(gameOverScreen.adPlacement);
        gameOverScreen.layout();
        return gameOverScreen;
    }

    @Override
    public boolean onOpen() {
        // Leaves for the menu through resetToMenu; the main-menu button reuses this.
        GameScreenManager.get().resetToMenu();
        return true;
    }

    @Override
    public void refresh() {
        // rebuild is true here so rebuilding the screen does not record the same result twice.
        GameScreenManager.get().setScreen(create(this.counter, this.maxInAir, this.playTime, this.mapId, this.finishedAt, true));
    }

    @Override
    public void onClick(int buttonId) {
        // Ids 1 to 3 act directly; id 4 opens the rewarded video only if one is ready and the
        // screen is landscape, and any other press does nothing.
        if (buttonId != 1) {
            if (buttonId != 2) {
                if (buttonId != 3) {
                    if (buttonId == 4 && AdViewController.getInstance().isVideoReady() && GLRegistry.isLandscape()) {
                        GameScreenManager.get().showRewardedVideo();
                        return;
                    }
                    return;
                }
                GameScreenManager.get().initGameState();
                return;
            }
            onOpen();
            return;
        }
        GameScreenManager.get().showHighscore();
    }

    @Override
    public void update(float delta) {
        super.update(delta);
        // Copied to a local so the null check and the colour change use the same static reference.
        TextButton button = videoAdButton;
        if (button != null) {
            // The video button is greyed while no video is ready.
            button.setTextColor(AdViewController.getInstance().isVideoReady() ? Color.WHITE : Color.DKGRAY);
        }
    }
}
