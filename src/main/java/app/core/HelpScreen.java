/*
 * Base help screen that pages through title/body pairs. The constructor loads four string arrays
 * and runs each through AppConfig.prepare. Subclasses implement refreshPage, usually by calling
 * layoutPage with the current page's texts. setPageCount must be called before paging so that the
 * clamping works.
 */
package app.core;

import android.content.res.Resources;

import dk.lantevik.aircontrol.R;
import dk.lantevik.aircontrol.glguiframework.GLGUILabel;
import dk.lantevik.aircontrol.glguiframework.GLGUIScreen;
import dk.lantevik.opengl.ArbitraryTextSystem;
import dk.lantevik.opengl.GLRegistry;

public abstract class HelpScreen extends GLGUIScreen implements ClickListener {
    public final ArbitraryTextSystem titleFont = GLRegistry.getTextSystem(GLRegistry.TextSize.XL);
    public final ArbitraryTextSystem bodyFont = GLRegistry.getTextSystem(GLRegistry.TextSize.Medium);
    public String[] helpCargoTexts;
    public String[] helpCargoTitles;
    public String[] helpTexts;
    public TextBlock bodyText;
    public TextButton backButton;
    public TextButton nextButton;
    public TextButton prevButton;
    public GLGUILabel titleLabel;
    public String[] helpTitles;

    public int buttonLabelRes;
    public int currentPage;
    public int pageCount;

    public HelpScreen(boolean isSticky) {
        super(isSticky);
        Resources resources = GLRegistry.context.getResources();
        this.helpTitles = resources.getStringArray(R.array.helpTitles);
        AppConfig.prepare(this.helpTitles);
        this.helpTexts = resources.getStringArray(R.array.helpTexts);
        AppConfig.prepare(this.helpTexts);
        this.helpCargoTitles = resources.getStringArray(R.array.helpCargoTitles);
        AppConfig.prepare(this.helpCargoTitles);
        this.helpCargoTexts = resources.getStringArray(R.array.helpCargoTexts);
        AppConfig.prepare(this.helpCargoTexts);
        this.buttonLabelRes = R.string.button_back;
    }

    @Override
    public boolean onOpen() {
        // Opening this screen shows the main screen through GameScreenManager and reports the open
        // as handled.
        GameScreenManager.get().showMainScreen();
        return true;
    }

    public void nextPage() {
        this.currentPage++;
        // Stops at the last page: with pageCount 3, moving forward from page 2 gives 3, which is
        // set back to 2.
        this.currentPage = this.currentPage == this.pageCount ? this.pageCount - 1 : this.currentPage;
        refreshPage();
    }

    public abstract void refreshPage();

    public void previousPage() {
        this.currentPage--;
        // Stops at page 0, so moving back from the first page stays on it.
        this.currentPage = this.currentPage < 0 ? 0 : this.currentPage;
        refreshPage();
    }

    /**
     * The chosen label is read only in layoutPage, so it takes effect at the next layout.
     */
    public void updateButtonLabel(boolean start) {
        if (start) {
            this.buttonLabelRes = R.string.button_start;
        } else {
            this.buttonLabelRes = R.string.button_back;
        }
    }

    /**
     * Any change of page count restarts at the first page.
     */
    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
        this.currentPage = 0;
    }

    public void layoutPage(String title, String body) {
        // Every layout rebuilds the whole widget tree from scratch, replacing the previous buttons
        // and labels.
        clear();
        
        add(new TiledBackground(GLRegistry.screenInfo.width, GLRegistry.screenInfo.height, 0.11111111f, 0.11111111f, GLRegistry.bufferPoolB));
        this.backButton = new TextButton(this.buttonLabelRes, 1, this);
        add(this.backButton);
        this.backButton.centerOnScreen(adPlacement);
        // Places the back button 10 pixels above the bottom edge of the screen.
        this.backButton.position.setY(GLRegistry.screenInfo.height - this.backButton.totalHeight() - 10.0f);
        this.titleLabel = new GLGUILabel(title, this.titleFont);
        // The wrap width in characters is 630 divided by the digit advance. With an advance of 15
        // that gives 42 characters per line.
        this.bodyText = new TextBlock(body, this.bodyFont, (int) (630.0f / this.bodyFont.getDigitAdvance()));
        boolean firstPage = this.currentPage == 0;
        // The first page has no previous button and the last page has no next button. The back
        // (1), previous (2) and next (3) buttons each carry a distinct number and report clicks to
        // this screen.
        boolean lastPage = this.currentPage == this.pageCount - 1;
        this.titleLabel.setText(title);
        add(this.titleLabel);
        this.titleLabel.centerOnScreen(adPlacement);
        this.titleLabel.position.setY(5.0f);
        add(this.bodyText);
        this.bodyText.centerOnScreen(adPlacement);
        // The body starts 5 pixels below the title, which sits 5 pixels from the top.
        this.bodyText.position.setY(5.0f + this.titleLabel.totalHeight() + 5.0f);
        if (!lastPage) {
            this.nextButton = new TextButton(R.string.button_next, 3, this);
            this.nextButton.position.setFrom(this.backButton.position);
            // Next sits to the right of back with a 5 pixel gap. Previous mirrors it on the left,
            // offset by its own width.
            this.nextButton.position.addX(this.backButton.totalWidth() + 5.0f);
            add(this.nextButton);
        }
        if (!firstPage) {
            this.prevButton = new TextButton(R.string.button_prev, 2, this);
            this.prevButton.position.setFrom(this.backButton.position);
            this.prevButton.position.addX(-this.prevButton.totalWidth() - 5.0f);
            add(this.prevButton);
        }
        layout();
    }
}
