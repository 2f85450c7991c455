/*
 * Renders a Braze modal in-app message into a custom layout with a scroll container, a clickable
 * card, an image, a title, body text and two buttons. setInAppMessage looks up the child views,
 * then fills the text, buttons and image. The getter overrides hand those same views back to the
 * Braze base class. The colour and margin hooks are empty, so the message's colour and margin
 * values are not applied through them. When the view is attached, the top padding is adjusted for
 * any display cutout.
 */
package com.renvalio.braze.view

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.DisplayCutout
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.braze.Braze
import com.braze.enums.BrazeViewBounds
import com.braze.images.IBrazeImageLoader
import com.braze.models.inappmessage.InAppMessageModal
import com.braze.models.inappmessage.MessageButton
import com.braze.ui.inappmessage.views.InAppMessageBaseView
import com.braze.ui.inappmessage.views.InAppMessageImmersiveBaseView
import com.renvalio.app.design.R

/**
 * imageLoader defaults to the Braze singleton's loader for the given context and can be replaced
 * by passing another function.
 */
@Suppress("UNUSED")
class BrazeGlazedInAppMessageModalView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    private val imageLoader: (Context) -> IBrazeImageLoader = { Braze.getInstance(it).imageLoader }
) : InAppMessageImmersiveBaseView(context, attrs) {
    // These view fields are assigned only in setInAppMessage. Reading one earlier, as
    // onAttachedToWindow does with rootScrollView, throws UninitializedPropertyAccessException.
    private lateinit var rootScrollView: View
    private lateinit var modalView: View
    private lateinit var imageView: ImageView
    private lateinit var titleTextView: TextView
    private lateinit var contentTextView: TextView
    private lateinit var primaryCtaButton: Button
    private lateinit var secondaryCtaButton: Button

    private fun setupButtons(buttons: List<MessageButton>?) {
        if (buttons.isNullOrEmpty()) {
            primaryCtaButton.visibility = View.GONE
            secondaryCtaButton.visibility = View.GONE
            // Only the bottom padding changes, to the grid_24 dimension. Left, top and right keep
            // their current values.
            modalView.setPadding(
                modalView.paddingLeft,
                modalView.paddingTop,
                modalView.paddingRight,
                resources.getDimensionPixelSize(R.dimen.grid_24)
            )
        } else {
            populateButtons(buttons)
        }
    }

    private fun populateButtons(buttons: List<MessageButton>) {
        // Buttons are matched by index, secondary first. With one message button, i=0 fills the
        // secondary button and i=1 fails 1 < 1, so the primary is hidden. With two, both are
        // shown. Any buttons after the second are ignored.
        listOf(
            secondaryCtaButton,
            primaryCtaButton
        )
            .forEachIndexed { i, btn ->
                if (i < buttons.size) {
                    btn.text = buttons[i].text
                    btn.visibility = View.VISIBLE
                } else {
                    btn.visibility = View.GONE
                }
            }
    }

    override fun getFrameView(): View = rootScrollView

    // The same secondary-then-primary order is returned whatever numButtons is. This keeps each
    // index aligned with the text set in populateButtons.
    override fun getMessageButtonViews(numButtons: Int): List<View> =
        listOf(
            secondaryCtaButton,
            primaryCtaButton
        )

    override fun getMessageClickableView(): View = modalView

    override fun getMessageHeaderTextView(): TextView = titleTextView

    override fun getMessageImageView(): ImageView = imageView

    override fun getMessageTextView(): TextView = contentTextView

    // No background object, close button or icon view is exposed to the base class.
    override fun getMessageBackgroundObject(): Any? = null

    override fun getMessageCloseButtonView(): View? = null

    override fun getMessageIconView(): TextView? = null

    // The empty overrides below ignore the margin and colour values passed in.
    override fun resetMessageMargins(hasButtons: Boolean) {
    }

    override fun setFrameColor(color: Int?) {
    }

    override fun setMessageBackgroundColor(color: Int) {
    }

    override fun setMessageCloseButtonColor(color: Int) {
    }

    override fun setMessageHeaderTextColor(color: Int) {
    }

    override fun setMessageTextColor(color: Int) {
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Push the content below the display cutout, if any.
        var topInset: Int = 0
        // Display cutouts are only queried from API 28 (P). rootWindowInsets can be null, and on
        // older devices topInset stays 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val windowInsets = rootWindowInsets
            val displayCutout: DisplayCutout? = windowInsets?.displayCutout

            if (displayCutout != null) {
                topInset = displayCutout.safeInsetTop
            }
        }
        // Any existing top padding is overwritten, for example with 0 when there is no cutout. The
        // other three sides are kept.
        rootScrollView.setPadding(
            rootScrollView.paddingLeft,
            topInset,
            rootScrollView.paddingRight,
            rootScrollView.paddingBottom
        )
    }

    fun setInAppMessage(inAppMessage: InAppMessageModal) {
        rootScrollView = findViewById(com.renvalio.braze.R.id.braze_inapp_message_scroll_view)
        modalView = findViewById(com.renvalio.braze.R.id.braze_inapp_message_modal)
        imageView = findViewById(com.renvalio.braze.R.id.braze_inapp_message_image)
        titleTextView = findViewById(com.renvalio.braze.R.id.braze_inapp_message_title)
        contentTextView = findViewById(com.renvalio.braze.R.id.braze_inapp_message_text)
        primaryCtaButton = findViewById(com.renvalio.braze.R.id.braze_inapp_message_button_primary)
        secondaryCtaButton = findViewById(com.renvalio.braze.R.id.braze_inapp_message_button_secondary)

        // The scroll container gets no click listener. The view given to the SDK as clickable is
        // modalView.
        rootScrollView.setOnClickListener(null)
        setMessageHeaderText(inAppMessage.header)
        setMessage(inAppMessage.message)
        setupButtons(inAppMessage.messageButtons)
        // The image load comes last and uses imageView, which was looked up above.
        loadImage(inAppMessage)
    }

    private fun loadImage(inAppMessage: InAppMessageModal) {
        val appContext: Context = context.applicationContext
        val imageUrl: String? = InAppMessageBaseView.getAppropriateImageUrl(inAppMessage)
        // Rendering is skipped when getAppropriateImageUrl returns null or an empty string,
        // leaving imageView as the layout inflated it. The loader is chosen with the view context
        // but renders with the application context.
        if (!imageUrl.isNullOrEmpty()) {
            imageLoader(context)
                .renderUrlIntoInAppMessageView(
                    appContext,
                    inAppMessage,
                    imageUrl,
                    imageView,
                    BrazeViewBounds.IN_APP_MESSAGE_MODAL
                )
        }
    }
}
