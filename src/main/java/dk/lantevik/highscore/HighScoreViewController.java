/*
 * Runs the highscore screen: a ViewSwitcher whose first child shows the player's rank summary and
 * whose next child shows the score list. show binds the views on first use, stores the list id and
 * title, shows the rank child, fills the rank texts and calls loadData. loadData uses cached
 * results or starts a LoadTask whose result comes back through onDataLoaded; both set state and
 * call updateView, which renders the screen for that state. Clicks switch to the list, open the
 * name or radius dialogs, refresh or leave, and the radius dialog first goes through the
 * activity's location permission.
 */
package dk.lantevik.highscore;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import app.core.AppConfig;
import app.core.AsyncTaskBase;
import app.core.DebugFlags;
import core.HighscoreAdapter;
import app.core.HighscoreManager;
import app.core.LicenseConfig;
import core.LocationHelper;
import app.core.HighscoreNameDialog;
import app.core.OnlineProperties;
import core.RadiusDialogs;
import app.core.RankData;
import core.ViewUtils;

import dk.lantevik.aircontrol.R;
import dk.lantevik.opengl.GLRegistry;

import java.util.ArrayList;

public class HighScoreViewController implements OnClickListener {

	/**
	 * dataReady means data holds a finished request; loading, failed and disabled each show only a
	 * message in loadingText.
	 */
	public static enum State {
		dataReady, loading, failed, disabled;
	}
	
	public static class ViewArgs {
		public int highscoreId;
		public String title;

		public ViewArgs(int hsId, String title) {
			super();
			this.highscoreId = hsId;
			this.title = title;
		}
	}

	

	public static final boolean DEBUG = false;
	
	public final String topPercentPrefix = AppConfig.getString(R.string.gameover_toppercent_1);
	public final String topPercentSuffix = AppConfig.getString(R.string.gameover_toppercent_2);
	public final String nextRankPrefix = AppConfig.getString(R.string.gameover_next_rank_1);
	public final String nextRankSuffix = AppConfig.getString(R.string.gameover_next_rank_2);
	/**
	 * Set by show and used to pick the rank data, the cached request and the load request.
	 */
	public int highscoreId;
	public String title; // title for highscore list

	public ViewSwitcher viewSwitcher;

	public TextView rankNameText;

	public TextView topPercentText;

	public TextView nextRankText;

	public TextView nextRankNameText;
	
	public TextView titleText;
	

	public final HighscoreActivity activity;
	
	public View highscoreView;
	
	/**
	 * Only set when a fetch is started; handleBack cancels it.
	 */
	public LoadTask loadTask;

	public HighscoreRequest data;

	public Typeface typeface;

	/**
	 * Starts as loading, so the screen shows the loading message until loadData decides otherwise.
	 */
	public State state = State.loading;

	public TextView loadingText;
	
	public HighScoreViewController(HighscoreActivity hsActivity) {
		if(hsActivity == null) {
			throw new IllegalArgumentException("null activity");
		}
		
		// Activity
		this.activity = hsActivity;
		this.typeface = activity.getTypefaceOrDefault();
		this.switcherId = R.id.highscore_viewswitcher;
	}
	
	public static boolean canContinue() {
		// With DEBUG false this equals whether highscores are enabled online; with DEBUG true it
		// is always true.
		return OnlineProperties.getInstance().isHighScoreEnabled() && !DEBUG || DEBUG;
	}

	
	public final void setupAdapter(ListView lvHighscore, LayoutInflater inflater, Context baseContext, ArrayList scoreList) {
		HighscoreAdapter adapter = new HighscoreAdapter(inflater, baseContext, R.layout.highscore_entry, new int[] {R.id.hs_entry_rank, R.id.hs_entry_name, R.id.hs_entry_score, R.id.hs_entry_time, R.id.hs_entry_location}, scoreList, typeface);
		lvHighscore.setAdapter(adapter);
	}

	/**
	 * Needs the text views from bindViews, so show calls it only after binding.
	 */
	public final void updateTexts() {
		int topPercentValue;
		String topPercentText;
		int nextRank;
		String nextRankText;
		String nextRankNameText;
		String rankText;

		RankData rankData = HighscoreManager.getInstance().getRankData(highscoreId);
		int greatestScore = HighscorePreferenceManager.getAllTimeGreatestScore(highscoreId);
		boolean isOnline = rankData.isAvailable();
		// Online ranking possible?
		if(isOnline) {
			// The rank comes from the all-time best score stored locally, not from the current
			// list.
			int rank = rankData.findRankBucket(greatestScore);
			rankText = rankData.getRankName(rank);

			topPercentText = "";
			topPercentValue = rankData.getPercentile(rank);
			// A percentile of 100 or more leaves the top-percent line empty.
			if(topPercentValue < 100) {
				topPercentText = topPercentPrefix + " " + rankData.getPercentile(rank) + topPercentSuffix;
			} 
			
			boolean max = rankData.isLastRank(rank);
			if(max) {
				nextRankText = AppConfig.getString(R.string.gameover_rank_highest); 
				nextRankNameText = "";
			}
			else {
				// The target is the best score plus the distance to the next rank, e.g. 1200 plus
				// 300 gives 1500, shown between the prefix and suffix; its bucket gives the rank
				// name shown.
				nextRank = greatestScore + rankData.distanceToNextRank(greatestScore);
				nextRankText = nextRankPrefix + " " + nextRank + " " + nextRankSuffix; 
				int nextRankIndex = rankData.findRankBucket(nextRank); 
				nextRankNameText = AppConfig.rankNames[nextRankIndex]; 
			}
		}
		// Offline
		else {
			// Offline, a stored rank is used if non-negative; a negative value shows a fixed
			// placeholder instead.
			int rank = HighscorePreferenceManager.getRank(highscoreId); 
			// Show offline rank
			if(rank >= 0) {
				rankText = rankData.getRankName(rank);
			}
			else {
			// No rank available on this mode
				rankText = "textrankdname";
			}
			topPercentText = "";
			nextRankText = "";
			nextRankNameText = "";
		}
		
		titleText.setText(title);  // Set the highscore title...
		rankNameText.setText(rankText); // Set my rank....
		this.topPercentText.setText(topPercentText);
		this.nextRankText.setText(nextRankText);
		this.nextRankNameText.setText(nextRankNameText);
	}

	/** Called by onPostExecute */
	public void onDataLoaded(HighscoreRequest result) {
		// A null result and a failed request both end in the failed state; only a successful one
		// replaces data.
		if(result == null || result.isFailed()) {
			state = State.failed;
		} else {
			// Aha, we got data to show
			data = result;
			state = State.dataReady;
		}
		updateView();
	}

	/** Called when user presses back. */
	public boolean handleBack() {
		// Any running load is cancelled and dropped before the activity finishes.
		if(loadTask != null) {
			loadTask.cancel();
			loadTask = null;
		}
		
		activity.finish();
		return true;
	}

	public ViewSwitcher getSwitcher() {
		return viewSwitcher;
		
	}
	
	public final void bindViews() {
		View rank = getSwitcher().findViewById(R.id.hsrank);
		View vBtnRank = rank.findViewById(R.id.btnhsrankContinue);
		View btnRankBack = rank.findViewById(R.id.btnRankBack);
		vBtnRank.setOnClickListener(this);
		btnRankBack.setOnClickListener(this);
		// In restricted mode only the continue button switches to the list, not a tap on the whole
		// rank panel.
		if(!GLRegistry.isRestricted()) {
			rank.setOnClickListener(this);
		}
		boolean showContinue = canContinue();
		// Exactly one of back and continue shows: continue when highscores can be used, back
		// otherwise.
		btnRankBack.setVisibility(showContinue ? View.GONE : View.VISIBLE);
		vBtnRank.setVisibility(showContinue ? View.VISIBLE : View.GONE);
		rankNameText = (TextView) getSwitcher().findViewById(R.id.hsrank_text_rank_name);
		nextRankText = (TextView) getSwitcher().findViewById(R.id.hsrank_text_next_rank);
		nextRankNameText = (TextView) getSwitcher().findViewById(R.id.hsrank_text_next_rank_name);
		topPercentText = (TextView) getSwitcher().findViewById(R.id.hsrank_toppercent);
		titleText = (TextView) getSwitcher().findViewById(R.id.hsrankTitle);
		
		highscoreView = getSwitcher().findViewById(R.id.highscore);
		// updateView returns early while this is null, so it must be found here before any load
		// completes.
		if(highscoreView == null) {
			throw new IllegalStateException("No hs view");
		}
		loadingText = (TextView) highscoreView.findViewById(R.id.highscore_loading);
		
		Button nameButton = (Button)highscoreView.findViewById(R.id.btnHsName);
		nameButton.setOnClickListener(this);
		Button radiusButton = (Button)highscoreView.findViewById(R.id.btnHsRadius);
		radiusButton.setOnClickListener(this);
		Button refreshButton = (Button)highscoreView.findViewById(R.id.btnHsRefresh);
		refreshButton.setOnClickListener(this);

		if(showContinue) {
			// Only when highscores can be used, an empty saved name opens the name dialog straight
			// away.
			String name = HighscorePreferenceManager.getHighscoreName("");
			if(name.equals("")) {
				// If no name is saved prompt for one...
				showNameDialog();
			}
		}
	}
	
	/**
	 * Assigned in the constructor; show looks up the switcher by this id in the activity.
	 */
	public final int switcherId;

	public void onLocationDenied() {
		showRadiusDialog();
	}

	public void onLocationGranted() {
		// The location request is made before the radius dialog opens; on denial the dialog opens
		// without it.
		LocationHelper.get().requestLocation(activity);
		
		showRadiusDialog();
	}

	public void onRefresh() {
		// Ignored while a load is under way, so repeated taps start no extra fetches.
		if(state == State.loading) {
			return;
		}
			
		// refresh
		HighscoreManager.getInstance().invalidate(highscoreId);
		// The cache entry was dropped first, so loadData starts a new fetch instead of reusing old
		// data.
		loadData();
	}

	public void show(Object args) {
		// Views are bound only on the first call; later calls reuse them and only change the id,
		// title and data.
		if(viewSwitcher == null) {
			viewSwitcher = (ViewSwitcher) activity.findViewById(switcherId);
			if (viewSwitcher == null) {
				throw new IllegalStateException("Unable to find view, is it inflated yet? ViewId=" + switcherId);
			}
			
			// Click listeners are set on the switcher's views through ViewUtils before bindViews
			// sets its own.
			ViewUtils.bindClickListeners(viewSwitcher, this);
			bindViews();

		}
		ViewArgs va = (ViewArgs)args;
		
		highscoreId = va.highscoreId;
		title = va.title;
		
		// Each show starts on the rank summary child, whatever was displayed before.
		viewSwitcher.setDisplayedChild(0);
		
		updateTexts();
		loadData();
	}
	
	public final void loadData() {
		// The cache is read even when highscores are disabled, but the disabled state wins.
		data = HighscoreManager.getInstance().getCached(highscoreId);
		if(!canContinue()) {
			state = State.disabled;
		} else if(data != null && !data.isFailed()) {
			// We're good to go
			if(!data.isFinished()) {
				// Cached data still in progress sets loading without starting a new task.
				state = State.loading;
			} else {
				// data ready
				state = State.dataReady;
			}
		} else {
			// A missing or failed cache entry starts a fetch for the current id; its result
			// arrives through onDataLoaded.
			this.loadTask = new LoadTask();
			this.loadTask.execute(activity , new Integer[] { highscoreId });
			state = State.loading;
		}
		updateView();
	}

	public void updateView() {
		// Returns when views are not bound yet, so a load finishing early does not touch missing
		// views.
		if(highscoreView == null) {
			return;
		}
		
		if(state == State.dataReady) {
			ArrayList scoreList = data.getScores();
			String tempTitle;
			// The list title adds the chosen radius and, for country, city or zip code, the
			// current place from LocationHelper; any other radius value throws.
			switch (HighscorePreferenceManager.getRadius()) {
			case Global:
				tempTitle = title + " " + AppConfig.getString(R.string.radius_dialog_global);
				break;
			case Country:
				tempTitle = title + " " + AppConfig.getString(R.string.radius_dialog_country) + " " + LocationHelper.get().getCountry();
				break;
			case City:
				tempTitle = title + " " + AppConfig.getString(R.string.radius_dialog_city) + " " +LocationHelper.get().getCity();
				break;
			case ZipCode: 
				tempTitle = title + " " + AppConfig.getString(R.string.radius_dialog_zipcode) + " " +LocationHelper.get().getZipCode();
				break;
			default:
				throw new RuntimeException("oijfewoio");
			}

			// The shallow copy lets onListPrepared reorder or trim entries without changing the
			// list held by data.
			ArrayList copy = (ArrayList) scoreList.clone();
			onListPrepared(copy);
			populate(highscoreView, activity.getLayoutInflater(), activity.getBaseContext(), copy, tempTitle, R.string.button_continue);
		}
		else if(state == State.loading) {
			// Populate headers...
			String text = title;
			// While loading, the header shows the plain title and the list is hidden behind the
			// loading message.
			TextView tvHsTitle = (TextView)highscoreView.findViewById(R.id.hsTitle);
			tvHsTitle.setText(text);
			
        	this.loadingText.setText("Loading...");
        	this.loadingText.setVisibility(View.VISIBLE);
        	ListView lv = (ListView)this.highscoreView.findViewById(R.id.highscore_list);
        	lv.setVisibility(View.GONE);
		}
		else if(state == State.failed) {
        	// Failed and disabled only change the message; they do not change the list's
        	// visibility.
        	this.loadingText.setText("Sorry, error loading highscores. Are you online? Try again later.");
        	this.loadingText.setVisibility(View.VISIBLE);
		}
		else if(state == State.disabled) {
        	this.loadingText.setText("Highscores disabled due to server issues.");
        	this.loadingText.setVisibility(View.VISIBLE);
		}
		else {
			throw new RuntimeException("kkk");
		}
		
	}
	
	/** Can be overridden */	
	public void onListPrepared(ArrayList copy) {
	}

	public void populate(View highscoreView, LayoutInflater inflater,
			Context baseContext, ArrayList copy,
			String tempTitle, int continueId) {

		// An empty list only changes the message text; the header, adapter and visibility stay as
		// they were.
		if(copy.size() == 0) {
	    	this.loadingText.setText("Empty highscore list. Try and change radius.");
		} else {
			ListView lvHighscore = (ListView)highscoreView.findViewById(R.id.highscore_list);

			// Populate headers...
			String text = tempTitle;
			TextView tvHsTitle = (TextView)highscoreView.findViewById(R.id.hsTitle);
			tvHsTitle.setText(text);
	
			// Create adapter
			setupAdapter(lvHighscore, inflater, baseContext, copy);
			// Hide loading text
			TextView tvHighscoreLoading = (TextView)highscoreView.findViewById(R.id.highscore_loading);
			tvHighscoreLoading.setVisibility(View.GONE);
			// Show that beauty
			lvHighscore.setVisibility(View.VISIBLE);
		}		
	}

	public final void showNameDialog() {
		activity.showDialog(HighscoreNameDialog.create(activity, this));
	}

	@Override
	public void onClick(View v) {
		if(DebugFlags.logClicks) {
			String message = "click: " + v.getId();
		}
		
		// Any click refreshes the ad banner when ads are shown.
		if(LicenseConfig.getInstance().showAds) {
			activity.getAdBanner().refresh();
		}
		
		
		switch(v.getId()) {
			case R.id.btnHsName: {
				showNameDialog();
				break;
			}
			case R.id.btnHsRadius: {
				// Without location permission the request goes out and the radius dialog opens
				// later from the permission listener.
				if (activity.permissionHelper.isGranted()) {
					// Go!
					showRadiusDialog();
				} else {
					activity.permissionHelper.request();
				}
				break;
			}
			// The continue button and a tap on the rank panel both move the switcher on to the
			// list.
			case R.id.btnhsrankContinue: 
			case R.id.hsrank: {
				// Go to hs view
				getSwitcher().showNext();
				break;
			}
			case R.id.btnHsRefresh: {
				onRefresh();
				break;
			}
			case R.id.btnRankBack: {
				handleBack();
				break;
			}
			case R.id.btnHsBack: {
				handleBack();
				break;
			}
			default: {
				// Any other id reaching this listener throws, with the id in decimal and hex.
				throw new IllegalStateException("id: " + v.getId() + " / " + Integer.toHexString(v.getId()));
			}
		}
	}

	public final void showRadiusDialog() {
		activity.showDialog(RadiusDialogs.create(activity));
	}

	/**
	 * Fetches one highscore list and returns it to the outer controller.
	 */
	public class LoadTask extends AsyncTaskBase<Integer, Void, HighscoreRequest> {

		@Override
		public HighscoreRequest doInBackground(Integer... ids) {
			return fetch(ids);
		}

		@Override
		public void onPostExecute(HighscoreRequest result) {
			deliver(result);
		}

		public HighscoreRequest fetch(Integer... ids) {
			// Only the first id is used; the controller passes exactly one.
			return HighscoreManager.getInstance().load(ids[0]);
		}

		public void deliver(HighscoreRequest result) {
			// Routes the result to the controller that started the task, which updates state and
			// view.
			HighScoreViewController.this.onDataLoaded(result);
		}
		
	}
}
