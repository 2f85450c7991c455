/*
 * Renders a brand signup card with a title, body text, a privacy notice, a background image, a
 * logo and a signup button whose label, enabled state and suffix text change with signup progress.
 * The caller is expected to call bindBrand first to fill the content and wire the button to
 * onSubmit, then call showSignupReady, showSigningUpState, showSignupFailure or
 * showAlreadySignedUp as the signup moves on. Each state method resets the button and the suffix,
 * so the last call decides what is visible.
 */
package com.renvalio.orders.ui.orderdetails.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.view.ContextThemeWrapper
import androidx.constraintlayout.widget.ConstraintLayout
import com.privomex.style.R as StyleR
import com.renvalio.orders.R
import com.renvalio.piewidgets.R as PieR
import com.renvalio.utilities.text.SpannableExtensions
import app.orders.views.BrandSignupBinding
import app.di5.AppComponent
import theme.themeResourceId as themeColorOf
import views.hide
import views.show

class BrandSignupView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet?,
) : ConstraintLayout(context, attrs) {
    // This themed context is used both to inflate the layout and to resolve theme attributes, so
    // colors come from Theme_Jet rather than from the host's theme.
    private val themedContext = ContextThemeWrapper(context, StyleR.style.Theme_Jet)
    private val binding = BrandSignupBinding.inflate(LayoutInflater.from(themedContext), this, true)
    // The loader is looked up at construction, so AppComponent must already be available when this
    // view is created.
    private val imageLoader = AppComponent.get().imageLoader()

    // The button is re-enabled with the signup label so the user can retry, and the suffix shows
    // the error string colored by the jetSupportError theme attribute.
    fun showSignupFailure() {
        with(binding.brandSignupButton) {
            this.isEnabled = true
            this.setText(R.string.orders_brand_signup)
            this.show()

            binding.brandSignupButtonSuffix.apply {
                text =
                    SpannableExtensions.spannable {
                        SpannableExtensions.colored(
                            binding.brandSignupButtonSuffix.context,
                            themedContext.themeColorOf(StyleR.attr.jetSupportError),
                            binding.brandSignupButtonSuffix.resources.getString(R.string.orders_brand_signup_error),
                        )
                    }
                show()
            }
        }
    }

    // The button is disabled so it cannot be submitted again while signup is in flight, and the
    // suffix is hidden so an earlier error does not stay on screen.
    fun showSigningUpState() =
        with(binding.brandSignupButton) {
            this.isEnabled = false
            this.setText(R.string.orders_brand_signing_up)
            this.show()

            binding.brandSignupButtonSuffix.hide()
        }

    // The button is hidden entirely, and the suffix carries the already-signed-up message in its
    // place.
    fun showAlreadySignedUp() {
        binding.brandSignupButton.hide()
        binding.brandSignupButtonSuffix.apply {
            text =
                with(SpannableExtensions) {
                    spannable {
                        binding.brandSignupButtonSuffix.resources
                            .getString(R.string.orders_brand_already_signup)
                            .toSpannableString()
                    }
                }
            show()
        }
    }

    // This state matches showSignupFailure except that the suffix is hidden instead of showing an
    // error.
    fun showSignupReady() {
        with(binding.brandSignupButton) {
            this.isEnabled = true
            this.setText(R.string.orders_brand_signup)
            this.show()

            binding.brandSignupButtonSuffix.hide()
        }
    }

    fun bindBrand(
        title: String,
        text: String,
        policyText: String,
        restaurantId: String,
        placeholderImage: Int?,
        primaryCuisine: String,
        restaurantLogoUrl: String,
        onSubmit: () -> Unit,
    ) {
        binding.titleText.text = title
        binding.bodyText.text = text
        binding.privacyText.text =
            with(SpannableExtensions) {
                spannable { context.getString(R.string.orders_brand_privacy_notice).toSpannableString() } +
                    " " +
                    spannable { policyText.linked() }
            }

        // With no placeholder, the image is loaded by restaurant id, so an id of "1234" becomes
        // 1234L; a non-numeric id makes toLong throw NumberFormatException.
        if (placeholderImage == null) {
            imageLoader.loadRestaurantImage(binding.brandSignupBackground, restaurantId.toLong(), primaryCuisine, null) { success ->
                if (success.not()) {
                    // If the load fails, the background falls back to the jetBackgroundDefault
                    // theme attribute.
                    val backgroundResource = themedContext.themeColorOf(StyleR.attr.jetBackgroundDefault)
                    binding.brandSignupBackground.setBackgroundResource(backgroundResource)
                }
            }
        } else {
            binding.brandSignupBackground.setImageResource(placeholderImage)
        }

        // An empty URL hides the logo. Otherwise default_logo covers both the fallback and error
        // cases, and show() brings back a logo that an earlier bind hid.
        if (restaurantLogoUrl.isEmpty()) {
            binding.brandSignupLogo.hide()
        } else {
            imageLoader.loadFromUrl(
                binding.brandSignupLogo,
                restaurantLogoUrl,
                fallback = PieR.drawable.default_logo,
                error = PieR.drawable.default_logo,
            )
            binding.brandSignupLogo.show()
        }

        // Setting the listener replaces any earlier one, so binding again does not stack submit
        // callbacks.
        binding.brandSignupButton.setOnClickListener { onSubmit() }
    }
}
