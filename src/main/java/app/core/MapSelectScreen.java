/*
 * Builds and drives the map selection screen. The top column shows the current map's title and
 * then either its highscore stats with a rank-change message or a watch-video prompt. The bottom
 * holds previous, select or purchase, an optional video button, next, and an optional cargo
 * toggle. Every control reports an integer id to onClick, which either loads another map or game
 * type through GameScreenManager and asks it to refresh the screen, or opens, buys or plays a
 * video. Instances must come from create, which runs buildLayout after the constructor has set the
 * fonts and map.
 */
package app.core;

import android.graphics.Color;
import android.text.format.DateUtils;

import dk.lantevik.aircontrol.AirControlActivity;
import dk.lantevik.aircontrol.R;
import dk.lantevik.aircontrol.game.aircontrol.AirControlMap;
import dk.lantevik.aircontrol.glguiframework.GLGUILabel;
import dk.lantevik.aircontrol.glguiframework.GLGUIScreen;
import dk.lantevik.aircontrol.glguiframework.GLGUIWidget;
import dk.lantevik.aircontrol.glguiframework.LinearLayout;
import dk.lantevik.highscore.HighscorePreferenceManager;
import dk.lantevik.opengl.ArbitraryTextSystem;
import dk.lantevik.opengl.GLRegistry;

public class MapSelectScreen extends GLGUIScreen implements ClickListener {
    public final AirControlMap.GameType gameType;
    public AirControlMap map;
    /**
     * mapIndex is the position cycled by previous/next and handed to loadMap, while initialIndex
     * keeps the index the screen was created with.
     */
    public int mapIndex;
    public int initialIndex;
    public ArbitraryTextSystem mediumFont;
    public ArbitraryTextSystem xlFont;
    /**
     * Set only when the map is locked, and update recolors it every frame, so it must be null
     * whenever no such button exists.
     */
    public TextButton videoButton;

    /**
     * These spacing values are static and shared by all instances and read when a layout is built,
     * so a change shows only on the next build.
     */
    public static int titleSpacing = 20;
    public static int flightRowSpacing = 20;
    public static int aircraftRowSpacing = 20;
    public static int highscoreSpacing = 20;
    /**
     * Padding that applyValueRecursive gives to every leaf widget of the highscore block.
     */
    public static int highlightValue = 5;

    private MapSelectScreen(int index, AirControlMap.GameType gameType, AirControlMap map) {
        super(true);
        this.mediumFont = GLRegistry.getTextSystem(GLRegistry.TextSize.Medium);
        this.xlFont = GLRegistry.getTextSystem(GLRegistry.TextSize.XL);
        adPlacement = AdPlacement.Bottom;
        this.initialIndex = index;
        this.mapIndex = index;
        this.gameType = gameType;
        this.map = map;
    }

    public static MapSelectScreen create(int index, AirControlMap.GameType gameType, AirControlMap map) {
        MapSelectScreen screen = new MapSelectScreen(index, gameType, map);
        // buildLayout reads the fonts and map set by the constructor, so it can only run once
        // construction is done.
        screen.buildLayout();
        return screen;
    }

    @Override
    public boolean onOpen() {
        saveHighscore();
        GameScreenManager.get().resetToMenu();

        return true;
    }

    @Override
    public void refresh() {
        // Builds a fresh screen for the current mapIndex and map rather than mutating this one,
        // then installs it as the active screen.
        final MapSelectScreen screen = create(mapIndex, gameType, map);
        GameScreenManager.get().setScreen(screen);
    }

    /**
     * Walks the tree depth first. Nested LinearLayouts are descended into and never padded
     * themselves, and every other child gets the padding. Each child must be a GLGUIWidget or the
     * cast throws.
     */
    public final void applyValueRecursive(LinearLayout layout, int value) {
        for (int i = 0; i < layout.getChildCount(); i++) {
            GLGUIWidget w = (GLGUIWidget) layout.getChild(i);

            if (w instanceof LinearLayout) {
                applyValueRecursive((LinearLayout)w, value);
            } else {
                w.padding = value;
            }
        }
    }

    /**
     * Replaces the map with whatever GameScreenManager selects for the index and type, then
     * creates game state for it. The layout here is not rebuilt.
     */
    public final void loadMap(int aIndex, AirControlMap.GameType mapGameType) {
        map = GameScreenManager.get().selectMap(aIndex, mapGameType);
        GameScreenManager.get().createGameState();
    }

    public final GLGUILabel createHeaderLabel(int which) {
        return new GLGUILabel(which, mediumFont);
    }

    public void buildLayout() {
        // Cleared first because the video button is recreated below only for a locked map, and
        // update must not keep coloring a stale one.
        videoButton = null;

        final TextButton selectMap;

        GLGUILabel lblTitle = new GLGUILabel(xlFont);
        lblTitle.marginTop= titleSpacing;
        LinearLayout previewLayout = new LinearLayout(false);
        previewLayout.setAlignCenter();

        previewLayout.add(lblTitle);

        // Without access the highscore block becomes the video prompt and the main button becomes
        // purchase, with id 3 instead of 0.
        if (GameScreenManager.hasAccess(map)) {
            addHighscoreSection(previewLayout);
            String selectLabel = AppConfig.getString(R.string.button_select);

            if (!GameScreenManager.isMapUnlocked(map)) {
                // A locked but accessible map shows its unlock price in brackets after the select
                // label.
                selectLabel += "(" + UnlockPrice.get() + ")";
            }
            selectMap = new TextButton(selectLabel, 0, this);
        } else {
            addVideoPrompt(previewLayout, true);
            selectMap = new TextButton(R.string.button_purchase, 3, this);
        }

        // This check does not depend on access, so a locked map gets the video button in either
        // branch.
        if (!GameScreenManager.isMapUnlocked(map)) {
            videoButton = new TextButton(R.string.button_video, 5, this);
        }

        final TextButton previousMapButton = new TextButton(R.string.button_prev, 1, this);
        final TextButton nextMapButton = new TextButton(R.string.button_next, 2, this);
        final LinearLayout lowerLayout = GameScreenManager.adsConfig.createLayout(this, false);
        lowerLayout.setAlignCenter();


        if(map.hasCargoMode())
        {
            // The toggle starts on when the current map is already the cargo variant, and it
            // reports id 4.
            GLGUIWidget switchCargoLevels = new ToggleWidget(R.string.map_game_type_cargo, mediumFont, this.isCargoMap());
            switchCargoLevels.setClickListener(this, 4);
            switchCargoLevels.padding = 15;
            lowerLayout.add(switchCargoLevels);
        }

        GLGUIWidget layout = GameScreenManager.adsConfig.createLayout(lowerLayout, true);
        // Button order is previous, select or purchase, video if present, next.
        if (videoButton != null) {
            layout.addAll(previousMapButton, selectMap, videoButton, nextMapButton);
        } else {
            layout.addAll(previousMapButton, selectMap, nextMapButton);
        }

        add(previewLayout);
        lblTitle.setText(map.getTitle());
        // Centres the lower block horizontally and places it 5 units above the available height.
        // For example, screen width 800 and block width 600 give x = 400 - 300 = 100.
        lowerLayout.position.set(GLRegistry.screenInfo.width / 2.0F - lowerLayout.totalWidth() / 2.0F, availableHeight(this.adPlacement) - lowerLayout.totalHeight() - 5.0F);
        previewLayout.position.set(GLRegistry.screenInfo.width / 2.0F - previewLayout.totalWidth() / 2.0F, 5.0F);
        layout();
    }

    public final boolean isCargoMap() {
        return map.getGameType() == AirControlMap.GameType.CargoMap;
    }

    /**
     * The one shown caller passes true, so the watch-video text is used, while false picks the
     * full-version-only text. Both blocks are the screen width less 100 wide.
     */
    public final void addVideoPrompt(LinearLayout layout, boolean hasVideoAds) {
        if (hasVideoAds ) {
            layout.add(new TextBlock((int) GLRegistry.screenInfo.width - 100, AppConfig.getString(R.string.watch_video_text), mediumFont));
        } else {
            layout.add(new TextBlock((int) GLRegistry.screenInfo.width - 100, AppConfig.getString(R.string.map_available_fullversiononly), mediumFont));
        }
    }

    public final void nextMap() {
        // Wraps past the last map back to 0: with 5 maps, index 4 becomes 5 and then 0. It always
        // loads the AirControl type, so changing map leaves cargo mode.
        mapIndex++;
        if (mapIndex == GameScreenManager.get().getMapCount()) {
            mapIndex = 0;
        }

        loadMap(mapIndex, AirControlMap.GameType.AirControl);
    }

    public final void previousMap() {
        // A step below 0 wraps to the last map: with 5 maps, 0 becomes -1 and then 4.
        mapIndex--;
        if (mapIndex < 0) {
            mapIndex += GameScreenManager.get().getMapCount();
        }

        loadMap(mapIndex, AirControlMap.GameType.AirControl);
    }

    @Override
    public void onClick(int id) {
        GameScreenManager screenManager = GameScreenManager.get();

        if (DebugFlags.logClicks) {
            String s = "click: " + id;
        }

        // Ids come from the buttons and toggle built in buildLayout. Cases that load a map call
        // refreshScreen afterwards so the new map is shown.
        switch (id) {
            case 0:
                onOpen();
                break;

            case 1:
                previousMap();
                screenManager.refreshScreen();
                break;

            case 2:
                nextMap();
                screenManager.refreshScreen();
                break;

            case 3:
                ((AirControlActivity) GLRegistry.activity).openMarketPage();
                break;

            case 4:
                // Flips between the two types for the same index: a cargo map goes back to
                // AirControl, and anything else becomes CargoMap.
                AirControlMap.GameType type = AirControlMap.GameType.AirControl;
                if (!isCargoMap()) {
                    type = AirControlMap.GameType.CargoMap;
                }

                loadMap(mapIndex, type);
                screenManager.refreshScreen();
                break;

            case 5: {
                // Nothing happens while no video is ready, because update only greys the button
                // rather than disabling it.
                if (AdViewController.getInstance().isVideoReady()) {
                    GameScreenManager.get().showRewardedVideo();
                }
            } break;

           default:
                // Any id not assigned in buildLayout fails fast here.
                throw new IllegalStateException("id: " + id + " / ");
        }
    }

    public final void addHighscoreSection(LinearLayout layout) {
        LinearLayout scores = new LinearLayout(true);
        layout.add(scores);

        LinearLayout namesColumn = new LinearLayout(false);
        LinearLayout valuesColumn = new LinearLayout(false);
        valuesColumn.setAlignEnd();
        LinearLayout labelsRow = new LinearLayout(false);
        LinearLayout valuesRow = new LinearLayout(false);
        valuesRow.setAlignEnd();

        namesColumn.marginRight = aircraftRowSpacing;
        valuesColumn.marginRight = flightRowSpacing;
        labelsRow.marginRight = highscoreSpacing;

        // The four child layouts are stat names, stat values, header labels and header values, in
        // that order.
        scores.addAll(namesColumn, valuesColumn, labelsRow, valuesRow);

        namesColumn.addText(R.string.map_total_aircrafts, mediumFont);
        namesColumn.addText(R.string.map_flight_time, mediumFont);
        namesColumn.addText(R.string.map_max_in_air, mediumFont);
        GLGUILabel aircraftsValue = new GLGUILabel(mediumFont);
        GLGUILabel maxInAirValue = new GLGUILabel(mediumFont);
        GLGUILabel flightTimeValue = new GLGUILabel(mediumFont);
        // The values are added in the same order as the names above (total aircraft, flight time,
        // max in air), so each value lines up with its name.
        valuesColumn.addAll(aircraftsValue, flightTimeValue, maxInAirValue);

        labelsRow.addAll(createHeaderLabel(R.string.map_your_highscore), createHeaderLabel(R.string.map_rank));
        GLGUILabel highscoreValue = new GLGUILabel(mediumFont);
        GLGUILabel rankValue = new GLGUILabel(mediumFont);
        valuesRow.addAll(highscoreValue, rankValue);

        final String mapName = map.getDisplayName();
        int score = HighscorePreferenceManager.getAllTimeGreatestScore(map.getNameHash());
        int currentRank = HighscorePreferenceManager.getRank(map.getNameHash());
        final RankData rankData = HighscoreManager.getInstance().getRankData(AirControlMap.computeHash(mapName));
        final int newRank = rankData.findRankBucket(score);

        // A map with no stored rank (-1) adopts the computed bucket, which makes the two ranks
        // equal so no change message is shown.
        if (currentRank == -1 && newRank != -1) {
            currentRank = newRank;
        }

        String labelText = "";
        highscoreValue.setText(score + "");
        rankValue.setText(rankData.getRankName(newRank) + "");
        aircraftsValue.setText(MapStats.getTotalAircraft(mapName) + "");
        maxInAirValue.setText(MapStats.getMaxInAir(mapName) + "");
        // The stored flight time is divided by 1000 before formatting as elapsed seconds. For
        // example, 125000 becomes 125, shown as 02:05.
        flightTimeValue.setText(DateUtils.formatElapsedTime(MapStats.getFlightTime(mapName) / 1000) + "");

        // When the score has fallen to a lower bucket, the gap to the stored rank is added only if
        // it is positive. For example, a threshold of 5000 and a score of 4200 give 800.
        if (newRank < currentRank && newRank != -1 && currentRank != -1) {
            labelText = AppConfig.getString(R.string.map_score_decreased_1) + " " + rankData.getRankName(currentRank) + AppConfig.getString(R.string.map_score_period);

            int diff = rankData.getRank(currentRank) - score;
            if (diff > 0) {
                labelText += " " + AppConfig.getString(R.string.map_score_decreased_2) + " " + diff + " " + AppConfig.getString(R.string.map_score_decreased_3);
            }
        } else if (newRank > currentRank && newRank != -1 && currentRank != -1) {
            // The opposite case reports a rise, still naming the previously stored rank.
            labelText = AppConfig.getString(R.string.map_rank_increased_1) + " " + rankData.getRankName(currentRank) + AppConfig.getString(R.string.map_score_period);
        }

        layout.add(new TextBlock(GLRegistry.screenInfo.width * 0.9f, labelText, mediumFont));
        // Runs after every label is added, so all leaves of the score grid get the highlight
        // padding.
        applyValueRecursive(scores, highlightValue);
    }

    public final void saveHighscore() {
        final String mapName = map.getDisplayName();
        int score = HighscorePreferenceManager.getAllTimeGreatestScore(map.getNameHash());
        int currentRank = HighscorePreferenceManager.getRank(map.getNameHash());
        final int newRank = HighscoreManager.getInstance().getRankData(AirControlMap.computeHash(mapName)).findRankBucket(score);

        // Writes only on a real change to a valid bucket, so a score that falls into no bucket
        // (-1) never overwrites the stored rank.
        if (newRank != currentRank && newRank != -1) {
            HighscorePreferenceManager.setRank(newRank, map.getNameHash());
        }
    }

    @Override
    public void update(float dt) {
        super.update(dt);

        if (videoButton != null) {
            // Each frame the button is shown white when a rewarded video is ready and dark grey
            // otherwise.
            videoButton.setTextColor(AdViewController.getInstance().isVideoReady() ? Color.WHITE : Color.DKGRAY);
        }
    }
}
