/*
 * A vertical LinearLayout that inflates its own layout, caches the content, title, description and
 * button views, and sends button clicks to a replaceable callback together with a caller-set id.
 * Callers set the text from string resources, switch visibility with show and hide, and can draw
 * attention with pulseBackground, which animates the content view's background color.
 */
package com.renvalio.checkout.ui.nativecheckout.widgets

import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.privomex.style.R
import theme.resolveThemeAttribute

/**
 * Inline notification with a title, a description and an action button.
 */
class InlineNotification @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Only pulseBackground uses contentView, as the target of the background animation.
     */
    private val contentView: View
    private val titleView: TextView
    private val descriptionView: TextView
    private val actionButton: Button

    /**
     * Passed unchanged to onActionButtonClicked, so one handler can tell several notifications
     * apart; stays 0 unless a caller sets it.
     */
    var notificationId: Int = 0

    /**
     * Defaults to a no-op, so clicks before a handler is assigned do nothing.
     */
    var onActionButtonClicked: (notification: InlineNotification, notificationId: Int) -> Unit =
        { _, _ -> }

    init {
        // Passing this as the root attaches the inflated children to this view, which the
        // findViewById lookups below depend on.
        LayoutInflater.from(context).inflate(
            com.renvalio.checkout.ui.R.layout.include_native_checkout_inline_notification,
            this
        )
        orientation = VERTICAL

        contentView = findViewById(com.renvalio.checkout.ui.R.id.content)
        titleView = findViewById(com.renvalio.checkout.ui.R.id.title)
        descriptionView = findViewById(com.renvalio.checkout.ui.R.id.description)
        actionButton = findViewById(com.renvalio.checkout.ui.R.id.button)
        // The lambda reads the callback and id at click time, so assigning either later still
        // takes effect.
        actionButton.setOnClickListener { onActionButtonClicked(this, notificationId) }
    }

    fun pulseBackground() {
        ObjectAnimator.ofInt(
            contentView, "backgroundColor",
            ContextCompat.getColor(
                context,
                context.resolveThemeAttribute(R.attr.jetContainerDefault)
            ),
            ContextCompat.getColor(
                context,
                context.resolveThemeAttribute(R.attr.jetBackgroundDefault)
            )
        ).apply {
            duration = 400
            // ArgbEvaluator blends each color channel separately; plain int interpolation between
            // two packed colors would pass through unrelated colors.
            setEvaluator(ArgbEvaluator())
            // Two repeats give three 400 ms runs, about 1200 ms in total, and the animation ends
            // on the background color.
            repeatCount = 2
            start()
        }
    }

    fun hide() {
        visibility = View.GONE
    }

    fun show() {
        visibility = View.VISIBLE
    }

    fun setActionText(@StringRes textRes: Int) {
        actionButton.setText(textRes)
    }

    fun setDescriptionText(@StringRes textRes: Int) {
        descriptionView.setText(textRes)
    }

    fun setTitleText(@StringRes textRes: Int) {
        titleView.setText(textRes)
    }
}
