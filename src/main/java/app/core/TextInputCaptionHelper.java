/*
 * Runs the error and helper captions under a TextInputLayout. Each caption TextView is created
 * when its enable flag turns on and, at the indices both enable methods pass, lands in errorFrame
 * inside a lazily built horizontal row, so the two overlap in one spot. setErrorText,
 * setHelperText and the clear methods cancel any running animation, pick pendingCaptionState and
 * call switchCaptionView, which fades and slides or swaps visibility at once, then asks the layout
 * to refresh.
 */
package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.textfield.TextInputLayout;

import app.core.b5;
import app.core.in1;
import app.core.qf1;
import app.core.y4;

import java.util.ArrayList;
import java.util.List;

public final class TextInputCaptionHelper {

	/**
	 * Captions added to the row; the row is set GONE when this falls to zero.
	 */
	public int captionCount;
	/**
	 * Caption showing now, 0 none, 1 error or 2 helper; in an animated switch it changes only when
	 * the animation ends.
	 */
	public int captionState;
	public Animator currentAnimator;

	public final float captionTranslationYPx;
	public final Context context;
	public int errorFrameChildCount;
	public boolean errorEnabled;
	public CharSequence errorText;
	public int errorTextAppearance;
	public ColorStateList errorTextColors;
	public CharSequence helperText;
	public boolean helperTextEnabled;
	public int helperTextAppearance;
	public ColorStateList helperTextColors;
	public final TextInputLayout textInputLayout;
	public LinearLayout indicatorLayout;
	public FrameLayout errorFrame;
	public int pendingCaptionState;
	public TextView errorView;
	public TextView helperView;
	public Typeface typeface;

	public TextInputCaptionHelper(TextInputLayout textInputLayout) {
		context = textInputLayout.getContext();
		this.textInputLayout = textInputLayout;
		captionTranslationYPx = context.getResources().getDimensionPixelSize(R.dimen.design_textinput_caption_translate_y);
	}

	public void setErrorTextAppearance(int i) {
		errorTextAppearance = i;
		if (errorView != null)
			textInputLayout.Q(errorView, i);
	}

	public void setErrorTextColors(ColorStateList colorstatelist) {
		errorTextColors = colorstatelist;
		if (errorView != null && colorstatelist != null)
			errorView.setTextColor(colorstatelist);
	}

	public void setHelperTextAppearance(int i) {
		helperTextAppearance = i;
		if (helperView != null)
			qf1.p(helperView, i);
	}

	/**
	 * An unchanged flag is a no-op. Enabling builds the helper hidden (INVISIBLE, 4) and applies
	 * the stored typeface, appearance and colors before adding it at index 1; disabling clears the
	 * caption first so the state leaves 2 before the view is removed and nulled.
	 */
	public void setHelperTextEnabled(boolean flag) {
		if (helperTextEnabled == flag) {
			return;
		}
		cancelCurrentAnimation();
		if (flag) {
			helperView = new AppCompatTextView(context);
			helperView.setId(R.id.textinput_helper_text);
			if (typeface != null)
				helperView.setTypeface(typeface);
			helperView.setVisibility(4);
			in1.s0(helperView, 1);
			setHelperTextAppearance(helperTextAppearance);
			setHelperTextColors(helperTextColors);
			addCaptionView(helperView, 1);
		}
		else {
			clearHelperTextView();
			removeCaptionView(helperView, 1);
			helperView = null;
			textInputLayout.Y();
			textInputLayout.e0();
		}
		helperTextEnabled = flag;
	}

	public void setHelperTextColors(ColorStateList colorstatelist) {
		helperTextColors = colorstatelist;
		if (helperView != null && colorstatelist != null) {
			helperView.setTextColor(colorstatelist);
		}
	}

	public final void applyTypeface(TextView textview, Typeface typeface) {
		if (textview != null)
			textview.setTypeface(typeface);
	}

	public void setTypeface(Typeface typeface) {
		if (typeface != this.typeface) {
			this.typeface = typeface;
			applyTypeface(errorView, typeface);
			applyTypeface(helperView, typeface);
		}
	}

	/**
	 * Visibility 8 is GONE, so an empty container takes no space.
	 */
	public final void hideContainerIfEmpty(ViewGroup viewgroup, int i) {
		if (i == 0)
			viewgroup.setVisibility(8);
	}

	/**
	 * True only when in1.U holds for the layout, the layout is enabled, and something changes: the
	 * target differs from the current state, the view is missing, or its text differs. Example:
	 * reapplying the same error text while already in state 1 gives false.
	 */
	public final boolean shouldAnimateCaption(TextView textview, CharSequence charsequence) {
		return in1.U(textInputLayout) && textInputLayout.isEnabled() && (pendingCaptionState != captionState || textview == null || !TextUtils.equals(textview.getText(), charsequence));
	}

	/**
	 * The view text is set before the check, so shouldAnimateCaption sees equal text and animates
	 * only on a state change. setErrorEnabled(true) must have created errorView first.
	 */
	public void setErrorText(CharSequence charsequence) {
		cancelCurrentAnimation();
		errorText = charsequence;
		errorView.setText(charsequence);
		int i = captionState;
		if (i != 1)
			pendingCaptionState = 1;
		switchCaptionView(i, pendingCaptionState, shouldAnimateCaption(errorView, charsequence));
	}

	/**
	 * Same flow for state 2; helperView exists only after setHelperTextEnabled(true).
	 */
	public void setHelperText(CharSequence charsequence) {
		cancelCurrentAnimation();
		helperText = charsequence;
		helperView.setText(charsequence);
		int i = captionState;
		if (i != 2)
			pendingCaptionState = 2;
		switchCaptionView(i, pendingCaptionState, shouldAnimateCaption(helperView, charsequence));
	}

	/**
	 * When animating, one AnimatorSet is stored in currentAnimator so later calls can cancel it,
	 * and the target view is shown at its start; otherwise setCaptionViewWithoutAnimation swaps at
	 * once. Either way the layout then gets Y, c0 with the animate flag, and e0.
	 */
	public final void switchCaptionView(final int fromState, final int toState, boolean animate) {
		if (animate == true) {
			AnimatorSet animatorset = new AnimatorSet();
			currentAnimator = animatorset;
			final ArrayList<Animator> animators = new ArrayList<Animator>();
			addAnimatorsForState(animators, helperTextEnabled, helperView, 2, fromState, toState);
			addAnimatorsForState(animators, errorEnabled, errorView, 1, fromState, toState);
			b5.a(animatorset, animators);
			final TextView fromView = getCaptionView(fromState);
			final TextView toView = getCaptionView(toState);
			animatorset.addListener(new AnimatorListenerAdapter() {

				@Override
				public void onAnimationEnd(Animator animator1) {
					// Also runs after a cancel, since Animator calls onAnimationEnd after
					// onAnimationCancel, so an interrupted switch still settles on toState with
					// translation and alpha reset.
					captionState = toState;
					currentAnimator = null;
					if (fromView != null) {
						fromView.setVisibility(4);
						// Error text is emptied only after the fade-out, so it stays readable
						// while fading.
						if (fromState == 1 && errorView != null)
							errorView.setText(null);
					}
					if (toView != null) {
						toView.setTranslationY(0.0F);
						toView.setAlpha(1.0F);
					}
				}

				@Override
				public void onAnimationStart(Animator animator1) {
					if (toView != null)
						toView.setVisibility(0);
				}
			});
			animatorset.start();
		}
		else {
			setCaptionViewWithoutAnimation(fromState, toState);
		}
		textInputLayout.Y();
		textInputLayout.c0(animate);
		textInputLayout.e0();
	}

	/**
	 * The row is built on first use: a horizontal LinearLayout, match-parent wide and wrap-content
	 * tall, holding errorFrame and then a Space of weight 1 that takes the spare width. Indices 0
	 * and 1 go into errorFrame; others insert into the row at that index. Both counters feed
	 * removeCaptionView.
	 */
	public void addCaptionView(TextView textview, int i) {
		if (indicatorLayout == null && errorFrame == null) {
			indicatorLayout = new LinearLayout(context);
			indicatorLayout.setOrientation(0);
			textInputLayout.addView(indicatorLayout, -1, -2);
			errorFrame = new FrameLayout(context);
			LinearLayout indicator = indicatorLayout;
			FrameLayout framelayout = errorFrame;
			android.widget.FrameLayout.LayoutParams layoutparams = new android.widget.FrameLayout.LayoutParams(-2, -2);
			indicator.addView(framelayout, -1, layoutparams);
			Space space = new Space(context);
			LinearLayout.LayoutParams layoutparams1 = new LinearLayout.LayoutParams(0, 0, 1.0F);
			indicatorLayout.addView(space, layoutparams1);
			// Margins are applied now only if the edit text exists; otherwise applyEditTextMargins
			// has to run once it does.
			if (textInputLayout.getEditText() != null)
				applyEditTextMargins();
		}
		if (usesErrorFrame(i)) {
			errorFrame.setVisibility(0);
			errorFrame.addView(textview);
			errorFrameChildCount = 1 + errorFrameChildCount;
		}
		else {
			indicatorLayout.addView(textview, i);
		}
		indicatorLayout.setVisibility(0);
		captionCount = 1 + captionCount;
	}

	public void applyEditTextMargins() {
		if (isLayoutReady()) {
			in1.F0(indicatorLayout, in1
					.H(textInputLayout.getEditText()), 0, in1
					.G(textInputLayout.getEditText()), 0);
		}
	}

	public final boolean isLayoutReady() {
		return indicatorLayout != null && textInputLayout.getEditText() != null;
	}

	public void cancelCurrentAnimation() {
		if (currentAnimator != null)
			currentAnimator.cancel();
	}

	/**
	 * Only a present, enabled caption whose state i equals the from state j or the to state k gets
	 * animators. The incoming one fades to 1 and slides from -captionTranslationYPx to 0; the
	 * outgoing one fades to 0. Example: error to helper adds an error fade-out plus a helper
	 * fade-in and slide.
	 */
	public final void addAnimatorsForState(List<Animator> animators, boolean flag, TextView view, int i,
			int j, int k) {
		if (view != null && flag && (i == j || i == k)) {
			boolean flag1;
			Animator animator;
			if (k == i)
				flag1 = true;
			else
				flag1 = false;
			animator = createAlphaAnimator(view, flag1);
			animators.add(animator);
			if (k == i)
				animators.add(createTranslationAnimator(view));
		}
	}

	/**
	 * One target value, so the 167 ms fade starts from the view's current alpha.
	 */
	public final ObjectAnimator createAlphaAnimator(TextView textview, boolean flag) {
		float f;
		if (flag == true) {
			f = 1.0F;
		}
		else {
			f = 0.0F;
		}
		ObjectAnimator objectanimator = ObjectAnimator.ofFloat(textview, View.ALPHA, new float[] { f });
		objectanimator.setDuration(167L);
		objectanimator.setInterpolator(y4.a);
		return objectanimator;
	}

	public final ObjectAnimator createTranslationAnimator(TextView textview) {
		// 217 ms slide down from above into place, outlasting the fade.
		ObjectAnimator objectanimator = ObjectAnimator.ofFloat(textview, View.TRANSLATION_Y, new float[] { -captionTranslationYPx, 0.0F });
		objectanimator.setDuration(217L);
		objectanimator.setInterpolator(y4.d);
		return objectanimator;
	}

	public boolean isErrorShowing() {
		return isErrorShowingForState(pendingCaptionState);
	}

	/**
	 * Uses the pending state, so isErrorShowing is already true while the error is still animating
	 * in, provided errorText is not empty.
	 */
	public final boolean isErrorShowingForState(int i) {
		return i == 1 && errorView != null && !TextUtils.isEmpty(errorText);
	}

	public final TextView getCaptionView(int i) {
		switch (i) {
			default:
				return null;
			case 1:
				return errorView;
			case 2:
				return helperView;
		}
	}

	public CharSequence getErrorText() {
		return errorText;
	}

	public int getErrorViewCurrentColor() {
		if (errorView != null) {
			return errorView.getCurrentTextColor();
		}
		else {
			return -1;
		}
	}

	public ColorStateList getErrorTextColors() {
		if (errorView != null)
			return errorView.getTextColors();
		else
			return null;
	}

	public CharSequence getHelperText() {
		return helperText;
	}

	public int getHelperViewCurrentColor() {
		if (helperView != null) {
			return helperView.getCurrentTextColor();
		}
		else {
			return -1;
		}
	}

	/**
	 * If the error is showing, falls back to the helper when it is enabled and has text, else to
	 * 0. errorText is dropped now; the view's text is emptied only once the error caption is
	 * hidden.
	 */
	public void clearErrorMessage() {
		errorText = null;
		cancelCurrentAnimation();
		if (captionState == 1) {
			if (helperTextEnabled && !TextUtils.isEmpty(helperText)) {
				pendingCaptionState = 2;
			}
			else {
				pendingCaptionState = 0;
			}
		}
		switchCaptionView(captionState, pendingCaptionState, shouldAnimateCaption(errorView, null));
	}

	public void clearHelperTextView() {
		cancelCurrentAnimation();
		if (captionState == 2) {
			pendingCaptionState = 0;
		}
		int i = captionState;
		int j = pendingCaptionState;
		boolean flag = shouldAnimateCaption(helperView, null);
		switchCaptionView(i, j, flag);
	}

	/**
	 * Both indices that setErrorEnabled and setHelperTextEnabled pass, 0 and 1, route into
	 * errorFrame.
	 */
	public boolean usesErrorFrame(int i) {
		return i == 0 || i == 1;
	}

	public boolean isErrorEnabled() {
		return errorEnabled;
	}

	public boolean isHelperTextEnabled() {
		return helperTextEnabled;
	}

	/**
	 * Pass the same index used to add the view so the right counter drops. Does nothing if the row
	 * was never built.
	 */
	public void removeCaptionView(TextView textview, int i) {
		if (indicatorLayout == null) {
			return;
		}
		else {
			if (usesErrorFrame(i) && errorFrame != null) {
				errorFrameChildCount = -1 + errorFrameChildCount;
				hideContainerIfEmpty(errorFrame, errorFrameChildCount);
				errorFrame.removeView(textview);
			}
			else {
				indicatorLayout.removeView(textview);
			}
			captionCount = -1 + captionCount;
			hideContainerIfEmpty(indicatorLayout, captionCount);
			return;
		}
	}

	/**
	 * Immediate switch: shows the target at full alpha, hides the old caption and empties it if it
	 * was the error, then records the state. Equal states return untouched; state 0 has no view to
	 * show.
	 */
	public final void setCaptionViewWithoutAnimation(int i, int j) {
		if (i == j) {
			return;
		}
		TextView textview;
		Object obj;
		if (j != 0) {
			obj = getCaptionView(j);
		}
		else {
			obj = null;
		}
		textview = getCaptionView(i);
		if (obj != null) {
			((View) (obj)).setVisibility(0);
			((View) (obj)).setAlpha(1.0F);
		}
		if (textview != null) {
			textview.setVisibility(4);
			if (i == 1)
				textview.setText(null);
		}
		captionState = j;
	}

	/**
	 * Mirror of setHelperTextEnabled for the error view, added at index 0; disabling clears the
	 * message first so the state leaves 1 before the view is detached.
	 */
	public void setErrorEnabled(boolean flag) {
		if (errorEnabled == flag) {
			return;
		}
		cancelCurrentAnimation();
		if (flag) {
			errorView = new AppCompatTextView(context);
			errorView.setId(R.id.textinput_error);
			if (typeface != null)
				errorView.setTypeface(typeface);
			// Applies values stored while disabled, since these setters only save them when
			// errorView is null.
			setErrorTextAppearance(errorTextAppearance);
			setErrorTextColors(errorTextColors);
			errorView.setVisibility(4);
			in1.s0(errorView, 1);
			addCaptionView(errorView, 0);
		}
		else {
			clearErrorMessage();
			removeCaptionView(errorView, 0);
			errorView = null;
			textInputLayout.Y();
			textInputLayout.e0();
		}
		errorEnabled = flag;
	}
}
