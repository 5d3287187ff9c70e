/*
 * Fills a given Dialog with a radius-picker layout, preselects the radio button for the stored
 * radius and, on OK, saves a changed radius and asks the activity's view controller to refresh.
 * Each location option's label shows the detected value in parentheses; when that value is "N/A"
 * the label becomes clickable and opens an explanatory alert instead of closing the picker. The
 * handler is the click listener for both the OK button and those labels, and onClick tells them
 * apart by view id.
 */
package dk.lantevik.highscore;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.core.DebugFlags;
import core.LocationHelper;
import core.ViewUtils;

import dk.lantevik.aircontrol.R;

/**
 * Handles the dialog for choosing the highscore radius
 *
 *
 */
public class RadiusDialogHandler implements View.OnClickListener {

	public final Dialog dialog;
	public final ViewGroup rootView;
	public final TextView titleView;
	public final RadioGroup radiusGroup;
	public final HighscoreActivity activity;
	public Button okButton;

	/**
	 * Order matters: the layout is inflated and set as content before views are looked up, and
	 * radiusGroup is assigned before selectRadioForRadius reads it.
	 */
	public RadiusDialogHandler(final HighscoreActivity activity, final Dialog dialog, int rootLayoutId) {
		super();
		this.activity = activity;
		this.dialog = dialog;
		/**
		 * Initialize root, ok button and title
		 */
		this.rootView = (ViewGroup) dialog.getLayoutInflater().inflate(rootLayoutId, null);
		ViewUtils.applyTypeface(rootView, this.activity.getTypefaceOrDefault());
		dialog.setContentView(rootView);

		this.okButton = (Button) rootView.findViewById(R.id.btnSlideAndFlyDialog1);
		this.okButton.setOnClickListener(this);
		this.titleView = (TextView) rootView.findViewById(R.id.slideAndFlyTitle);

		// The OK label and the title are underlined by wrapping their text in a SpannableString
		// with an UnderlineSpan over its full length.
		underlineText(okButton);
		SpannableString tTxt = new SpannableString(titleView.getText());
		tTxt.setSpan(new UnderlineSpan(), 0, tTxt.length(), 0);
		titleView.setText(tTxt);

		/**
		 * Prepare radio options
		 *
		 */
		radiusGroup = (RadioGroup) rootView.findViewById(R.id.radiusDialogRadioGroup);

		selectRadioForRadius();

		String country = LocationHelper.get().getCountry();
		String city = LocationHelper.get().getCity();
		String zipCode = LocationHelper.get().getZipCode();

		TextView textView = (TextView) rootView.findViewById(R.id.radiusDialogCity);
		// Appends the detected value to the layout's label, e.g. label "City" with value "N/A"
		// becomes "City (N/A)".
		textView.setText(textView.getText() + " (" + city + ")");

		// Only unavailable locations get the listener, and these labels are handled by the alert
		// branch of onClick.
		if (city.equals("N/A")) {
			textView.setOnClickListener(this);
		}

		textView = (TextView) rootView.findViewById(R.id.radiusDialogCountry);
		textView.setText(textView.getText() + " (" + country + ")");
		if (country.equals("N/A")) {
			textView.setOnClickListener(this);
		}

		textView = (TextView) rootView.findViewById(R.id.radiusDialogZipCode);
		textView.setText(textView.getText() + " (" + zipCode + ")");
		if (zipCode.equals("N/A")) {
			textView.setOnClickListener(this);
		}
	}

	/**
	 * Inverse of the checked-id mapping in onClick; both must use the same four layout ids so that
	 * a saved radius comes back as the same checked button.
	 */
	public void selectRadioForRadius() {
		final int selected;

		HighscorePreferenceManager.Radius radius = HighscorePreferenceManager.getRadius();

		switch (radius) {
			case City:
				selected = R.id.radiusDialogCity;
				break;
			case Country:
				selected = R.id.radiusDialogCountry;
				break;
			case Global:
				selected = R.id.radiusDialogGlobal;
				break;
			case ZipCode:
				selected = R.id.radiusDialogZipCode;
				break;
			default:
				throw new RuntimeException("eeer");

		}

		radiusGroup.check(selected);
	}

	public void underlineText(Button dialogBtn) {
		SpannableString content1 = new SpannableString(dialogBtn.getText());
		content1.setSpan(new UnderlineSpan(), 0, content1.length(), 0);
		dialogBtn.setText(content1);
	}

	@Override
	public void onClick(View view) {
		final int id = view.getId();

		switch (id) {
			case R.id.radiusDialogCity:
			case R.id.radiusDialogCountry:
			case R.id.radiusDialogZipCode:

				// The alert is shown through the activity while the picker stays open, so the
				// player can still pick another option.
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder
						.setTitle("Location Unavailable");

				builder.setMessage(
						"We are unable to retrieve your approximate location from the device. If you want "
						+ "to view location specific highscores you can try and open your Maps application "
						+ "and ensure that the device has a fix on your location. Then start the game again.");

				builder.setCancelable(true).setPositiveButton(R.string.button_ok,
						new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
					}
				});

				builder.setIcon(android.R.drawable.ic_dialog_map);
				activity.showDialog(builder.create());

				break;
			default:
				// The picker is dismissed before the id is examined, so an unknown id throws only
				// after it has closed.
				dialog.dismiss();
				if (DebugFlags.verbose) {
					new StringBuilder().append("click: ").append(id);
				}
				switch (id) {
					case R.id.btnSlideAndFlyDialog1:

						/**
						 * Check if the radius has changed
						 *
						 */
						HighscorePreferenceManager.Radius old_radius = HighscorePreferenceManager.getRadius();

						// RadioGroup returns -1 when nothing is checked, which reaches the default
						// case below.
						int checked = radiusGroup.getCheckedRadioButtonId();

						final HighscorePreferenceManager.Radius radius;

						switch (checked) {
							case R.id.radiusDialogCity:
								radius = HighscorePreferenceManager.Radius.City;
								break;
							case R.id.radiusDialogCountry:
								radius = HighscorePreferenceManager.Radius.Country;
								break;
							case R.id.radiusDialogGlobal:
								radius = HighscorePreferenceManager.Radius.Global;
								break;
							case R.id.radiusDialogZipCode:
								radius = HighscorePreferenceManager.Radius.ZipCode;
								break;
							default:
								throw new RuntimeException("effffff " + checked);
						}

						// Saving and refreshing happen only on a change, so confirming the same
						// radius just closes the picker; HighscoreRequest.radiusParam reads the
						// saved value on its next fetch.
						if (radius != old_radius) {
							HighscorePreferenceManager.setRadius(radius);
							activity.viewController.onRefresh();
						}

						break;
					default:
						throw new IllegalStateException("id: " + id);
				}
		}
	}
}
