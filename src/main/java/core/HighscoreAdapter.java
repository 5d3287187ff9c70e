/*
 * Binds HighscoreEntry items to reused or newly inflated rows, filling each listed text view with
 * one of the entry's texts in a fixed order and with the shared typeface.
 */
package core;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import app.core.HighscoreEntry;

import java.util.ArrayList;

/**
 * Rows of the online highscore list: rank, name, score, time and location (the entry's tag); the
 * current player's row is yellow.
 */
public class HighscoreAdapter extends ArrayAdapter {

	public final LayoutInflater inflater;
	public final int layoutId;
	/**
	 * Text view ids in the order rank, name, score, date, tag; there can be at most five, since
	 * each one indexes the texts array in getView.
	 */
	public final int[] viewIds;
	public final Typeface typeface;

	public HighscoreAdapter(LayoutInflater inflater, Context context, int layoutId, int[] viewIds, ArrayList entries, Typeface typeface) {
		super(context, layoutId, entries);
		this.inflater = inflater;
		this.layoutId = layoutId;
		this.viewIds = viewIds;
		this.typeface = typeface;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused. Its texts, typeface and colour are overwritten for every
		// entry, so nothing from the earlier entry stays.
		View row = convertView != null ? convertView : inflater.inflate(layoutId, parent, false);
		HighscoreEntry entry = (HighscoreEntry) getItem(position);
		String[] texts = {entry.rankLabel(), entry.name, entry.scoreText(), entry.formatDate(), entry.tag};
		for (int i = 0; i < viewIds.length; i++) {
			TextView text = row.findViewById(viewIds[i]);
			text.setText(texts[i]);
			text.setTypeface(typeface);
			// Every text of the row gets the same colour.
			text.setTextColor(entry.isCurrentPlayer ? Color.YELLOW : Color.WHITE);
		}
		return row;
	}
}
