/*
 * Draws a self-contained house ad as a bar fixed at 48dp tall. The bar holds an icon from
 * resources and a bold white "Ad: " text line, over a background of a white base with a black
 * gradient, which is redrawn into a bitmap whenever the size changes. buildLayout places the text
 * to the right of the icon by view id. A completed touch or performClick opens the market URL
 * string through an ACTION_VIEW intent, but only while the view is attached to a window, and
 * launch errors are logged.
 */
package dk.lantevik.ads;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.core.BitmapUtils;
import app.core.DebugFlags;
import app.core.DebugLog;
import app.core.DisplayMetricsManager;

import dk.lantevik.aircontrol.R;

public class OwnAdView extends RelativeLayout {

    public static final int adTextRes = R.string.ad_text;
    public static final int marketUrlRes = R.string.market_url_ownad;
    public static final int iconRes = R.drawable.own_ad_image;

    public final static Typeface BOLD = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);
    public final Context appContext;
    public String clickUrl;
    /**
     * Tracks window attachment; performClick opens the URL only while this is true.
     */
    public boolean attached;
    /**
     * 48dp in pixels: at density 2.0 the bar is 96px tall.
     */
    public final int heightPx;

    public OwnAdView(Context context) {
        this(context, null, 0);
    }

    public OwnAdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OwnAdView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        heightPx = (int) (context.getResources().getDisplayMetrics().density * 48);

        buildLayout(context, attrs, defStyle, heightPx);

        appContext = context;

        attached = false;

        setFocusable(true);
        setClickable(true);
    }

    public final void buildLayout(Context context, AttributeSet attrs, int defStyle, int barHeight) {

        setFocusable(true);
        setClickable(true);
        RelativeLayout.LayoutParams childLayoutParams;

        // Image, ID 18989
        ImageView image = new ImageView(context);
        Bitmap icon = loadIcon(context);

        // Centers the icon vertically: a 96px bar and a 64px icon give 16px margins on each side.
        // An icon taller than the bar yields negative margins.
        int padding = icon != null ? (barHeight - icon.getHeight()) / 2 : 0;


        // Without an icon, the empty ImageView still takes up a 32dp square with no margin, so the
        // text keeps its position.
        int width = icon != null ? icon.getWidth() : (int) (32 * DisplayMetricsManager.getDensity());
        int height = icon != null ? icon.getHeight(): (int) (32 * DisplayMetricsManager.getDensity());

        if (icon != null) image.setImageBitmap(icon);
        childLayoutParams = new RelativeLayout.LayoutParams(width, height);
        childLayoutParams.setMargins(padding, padding, padding, padding);
        image.setLayoutParams(childLayoutParams);

        // The text's RIGHT_OF rule refers to this id, so the two must change together.
        image.setId(18989);
        image.setVisibility(VISIBLE);

        addView(image);

        // Text view, ID 28989
        TextView textview = new TextView(context);
        String text = "Ad" + ": " + context.getString(adTextRes);
        // clickUrl comes from a string resource and is read only by openClickUrl.
        clickUrl = context.getString(marketUrlRes);

        textview.setText(text);
        textview.setTypeface(BOLD);
        textview.setTextColor(Color.WHITE);
        textview.setTextSize(13);
        textview.setId(28989);

        // FILL_PARENT is the older name of MATCH_PARENT.
        childLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        childLayoutParams.addRule(RelativeLayout.RIGHT_OF, 18989);

        childLayoutParams.setMargins(0, padding, 0, padding);
        childLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        childLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        textview.setLayoutParams(childLayoutParams);

        addView(textview);
        textview.setVisibility(VISIBLE);

    }

    public final Bitmap loadIcon(Context context) {
        Bitmap icon = null;
        try {
            icon = decodeIcon(context.getResources(), iconRes);
        } catch (Exception e){
            // Any decode failure is logged and becomes a null icon, which buildLayout handles with
            // fixed sizes.
            DebugLog.log(new RuntimeException("Replacing decode error OwnAd icon with no icon", e));
        }

        return icon;
    }

    public static Bitmap decodeIcon(Resources resources, int iconRes) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        return BitmapUtils.decodeResourceWithOptions(resources, iconRes, options);
    }


    @Override
    public void onAttachedToWindow() {
        attached = true;

        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {

        attached = false;

        super.onDetachedFromWindow();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = getMeasuredWidth();
        // Keeps the parent's measured width but replaces whatever height the spec asked for.
        setMeasuredDimension(width, heightPx);
    }
    @Override
    public void onSizeChanged (int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Zero sizes occur before layout, and no background bitmap is built for them.
        if ((w != 0) && (h != 0)) {
            Rect limit = new Rect(0, 0, w, h);
            setBackgroundDrawable(createBackground(limit, Color.WHITE, Color.BLACK));
        }
    }

    public static void drawBackground(Canvas surface, Rect limit, int baseColor, int fadeColor) {

        Paint paint = new Paint();
        paint.setColor(baseColor);
        paint.setAntiAlias(true);

        surface.drawRect(limit, paint);

        // An alpha of 0x7f makes the gradient start at about half opacity over the base color.
        final int fadeColorLeastOpaque = Color.argb(0x7f, Color.red(fadeColor), Color.green(fadeColor), Color.blue(fadeColor));
        int[] colors = new int[] { fadeColorLeastOpaque, fadeColor };

        GradientDrawable grad = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
        // The gradient covers the top 43.75%: on a 96px bar that is 42px, and the remaining 54px
        // are solid fadeColor.
        final int solidGradLimit = (int) (0.4375 * limit.height());
        grad.setBounds(limit.left, limit.top, limit.right, limit.top + solidGradLimit);
        grad.draw(surface);

        Rect bottomRect = new Rect(limit.left, limit.top + solidGradLimit, limit.right, limit.bottom);
        paint = new Paint();
        paint.setColor(fadeColor);
        surface.drawRect(bottomRect, paint);
    }

    public final Drawable createBackground(Rect limit, int baseColor, int fadeColor) {

        // RGB_565 has no alpha channel, so the result is opaque; the half-transparent gradient is
        // blended onto the base rectangle as it is drawn.
        Bitmap background = BitmapUtils.createBitmap(limit.width(), limit.height(), Bitmap.Config.RGB_565);
        Canvas surface = new Canvas(background);
        drawBackground(surface, limit, baseColor, fadeColor);

        return new BitmapDrawable(background);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The whole gesture is taken; it counts as one click when the finger lifts.
        return event.getAction() != MotionEvent.ACTION_UP || performClick();
    }

    @Override
    public boolean performClick() {
        // A detached view falls back to the default click handling.
        if (attached) {
            openClickUrl();
            return true;
        }
        return super.performClick();
    }

    public void openClickUrl() {

        final Intent browseTheWebIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(clickUrl));
        try {
            appContext.startActivity(browseTheWebIntent);
        } catch (Exception e) {
            // Failures, such as no app handling the URL, are logged instead of thrown.
            DebugFlags.logError("FpAds OwnAdView", "Could not open browser on ad click to ", clickUrl, e);
        }
    }
}
