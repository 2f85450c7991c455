/*
 * Shows or hides a card that holds a message text and a warning icon, using short scale and fade
 * animations. onFinishInflate finds both child views and records their inflated text colours and
 * icon visibility, which show restores when showError is false. show ignores a repeat of the
 * message already visible, cancels any running hide, resets the card to small and transparent, and
 * animates it in. hide, also triggered by tapping the text, animates the card out and sets it GONE
 * when the animation ends.
 */
package com.renvalio.location.validation;

import theme.ThemeAttrResolver;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.privomex.style.R;

public class ValidationMessageView extends CardView {

    private TextView messageText;
    private ImageView warningIcon;
    private ColorStateList defaultTextColors;
    private int defaultIconVisibility;
    /**
     * Starts as an empty set so canHide and show can query or cancel it before the first hide;
     * each hide replaces it.
     */
    private AnimatorSet hideAnimator = new AnimatorSet();
    private AnimatorSet showAnimator = new AnimatorSet();
    /**
     * Resource id of the message last shown, compared by isDifferentMessage.
     */
    private int messageResId;

    public ValidationMessageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ValidationMessageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void animateHide() {
        hideAnimator = new AnimatorSet();

        // Shrinks to 80% and fades fully out over 150 ms; these end values match the start values
        // that show sets before animating in.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(this, "scaleX", 0.8f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(this, "scaleY", 0.8f);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(this, "alpha", 0.0f);

        hideAnimator.setDuration(150);
        hideAnimator.setInterpolator(new AccelerateInterpolator(1.5f));
        hideAnimator.playTogether(scaleX, scaleY, alpha);
        hideAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Runs both on natural end and on cancel, because AnimatorSet.cancel also calls
                // onAnimationEnd.
                setVisibility(View.GONE);
            }
        });
        hideAnimator.start();
    }

    private void animateShow() {
        showAnimator = new AnimatorSet();

        ObjectAnimator scaleX = ObjectAnimator.ofFloat(this, "scaleX", 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(this, "scaleY", 1f);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(this, "alpha", 1f);

        showAnimator.setDuration(280);
        showAnimator.setInterpolator(new OvershootInterpolator(1.5f));
        showAnimator.playTogether(scaleX, scaleY, alpha);
        showAnimator.start();
    }

    private void onMessageClicked(View v) {
        hide();
    }

    private boolean canHide() {
        // Ignores a hide while one is running or once the card is GONE, so repeated taps do not
        // restart the animation.
        return !hideAnimator.isRunning() && getVisibility() != GONE;
    }

    private boolean isDifferentMessage(int messageResId) {
        // True for a new resource id, or for the same id when the card is not VISIBLE, for example
        // shown again after a hide.
        return this.messageResId != messageResId || getVisibility() != VISIBLE;
    }

    public void hide() {
        if (canHide()) {
            animateHide();
        }
    }

    public void show(int messageResId, boolean showError) {
        if (isDifferentMessage(messageResId)) {
            // Cancelling fires the hide's end listener, which sets GONE now; setting VISIBLE below
            // must come after it, or the card would stay GONE.
            hideAnimator.cancel();
            this.messageResId = messageResId;

            messageText.setText(messageResId);

            // With showError false, the text colour and icon return to their inflated state.
            if (showError) {
                int jetSupportError = ThemeAttrResolver.resolveColor(this, R.attr.jetSupportError);
                messageText.setTextColor(jetSupportError);

                warningIcon.setVisibility(VISIBLE);
            } else {
                messageText.setTextColor(defaultTextColors);
                warningIcon.setVisibility(defaultIconVisibility);
            }

            // Start values for animateShow; the overshoot interpolator then briefly scales past 1
            // over 280 ms before it settles.
            setScaleX(0.8f);
            setScaleY(0.8f);
            setAlpha(0f);
            setVisibility(VISIBLE);

            animateShow();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Both children must be in the inflated layout; their defaults are captured once here,
        // before show can change them.
        messageText = findViewById(com.renvalio.location.R.id.location_validation_message_text);
        messageText.setOnClickListener(this::onMessageClicked);
        defaultTextColors = messageText.getTextColors();

        warningIcon = findViewById(com.renvalio.location.R.id.postCodeInvalidWarningIcon);
        defaultIconVisibility = warningIcon.getVisibility();
    }
}
