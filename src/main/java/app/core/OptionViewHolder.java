/*
 * View holder for one option row. It looks up the title, detail and check-image children once, so
 * binding code can reuse them through the fields or getters.
 */
package app.core;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** A {@link RecyclerView.ViewHolder} for an option row with a title, detail text and check image. */
public class OptionViewHolder extends RecyclerView.ViewHolder {

  public final View view;
  public final TextView titleText;
  public final TextView detailText;
  public final ImageView checkImage;

  public OptionViewHolder(View view) {
    super(view);

    this.view = view;
    // findViewById returns null when the inflated layout lacks the id, so the row must contain all
    // three gmts views.
    titleText = view.findViewById(R.id.gmts_title_text);
    detailText = view.findViewById(R.id.gmts_detail_text);
    checkImage = view.findViewById(R.id.gmts_check_image);
  }

  public View getView() {
    return view;
  }

  public TextView getTitleText() {
    return titleText;
  }

  public TextView getDetailText() {
    return detailText;
  }

  public ImageView getCheckImage() {
    return checkImage;
  }
}
