package app.core;

import dk.lantevik.aircontrol.game.aircontrol.AirControlMap;

/**
 * The help pages opened from the main menu: the cargo pages on a cargo map, the plain ones
 * otherwise. Buttons: 1 back, 2 previous page, 3 next page.
 */
public class AirControlHelpScreen extends HelpScreen {
    public final boolean cargo;

    public AirControlHelpScreen(boolean cargo) {
        super(true);
        this.cargo = cargo;
        // The page count must be set before refreshPage, which indexes the title and text arrays
        // by currentPage.
        setPageCount(cargo ? helpCargoTitles.length : helpTitles.length);
        refreshPage();
    }

    public static AirControlHelpScreen create() {
        // The map type is read once; a later map change does not switch the pages of this screen.
        return new AirControlHelpScreen(GameScreenManager.get().getCurrentMap().getGameType() == AirControlMap.GameType.CargoMap);
    }

    @Override
    public void refreshPage() {
        if (cargo) {
            // Titles and texts are indexed together, so each title needs a text at the same index.
            layoutPage(helpCargoTitles[currentPage], helpCargoTexts[currentPage]);
        } else {
            layoutPage(helpTitles[currentPage], helpTexts[currentPage]);
        }
    }

    @Override
    public void refresh() {
        refreshPage();
    }

    @Override
    public void onClick(int id) {
        // Ids other than 1 to 3 are ignored.
        if (id == 1) {
            onOpen();
        } else if (id == 2) {
            previousPage();
        } else if (id == 3) {
            nextPage();
        }
    }
}
