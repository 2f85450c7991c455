/*
 * Shows a banner presenter as a card: the background becomes a rounded rectangle in the given
 * color, the fields container is re-padded once before its first draw, and button text colors are
 * replaced with theme values.
 */
package ui.banner

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Button
import com.lorrovia.sdk.ubform.R
import com.lorrovia.sdk.ubform.sdk.form.model.UbInternalTheme
import presenter.MatchedSection

class BannerCardView(context: Context, bannerPresenter: MatchedSection) :
    PageView<MatchedSection>(context, bannerPresenter) {

    /**
     * Left empty, so color-change callbacks have no effect in this view.
     */
    override fun onColorChanged(i: Int) {}

    override fun applyBackgroundColor(i: Int) {
        // Rebuilt on every call, so each new color also re-registers the pre-draw listener below.
        val shapeDrawable = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = resources.getDimension(R.dimen.ub_card_radius)
            setColor(i)
        }
        background = shapeDrawable

        // Once laid out, drop the first field's own spacing and pad the container instead
        fieldsContainer.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                // Removing itself first makes this run on one pre-draw only, not every frame.
                fieldsContainer.viewTreeObserver.removeOnPreDrawListener(this)
                // An empty container returns null here, so only the container padding is applied.
                fieldsContainer.getChildAt(0)?.apply {
                    setPadding(0, 0, 0, 0)
                    (layoutParams as? ViewGroup.MarginLayoutParams)?.setMargins(0, 0, 0, 0)
                }
                val padding = resources.getDimensionPixelSize(R.dimen.ub_element_padding)
                fieldsContainer.setPadding(padding, padding, padding, padding)
                // Returning true lets the pending draw proceed.
                return true
            }
        })
    }

    override fun createPrimaryButton(text: String, theme: UbInternalTheme): Button {
        return super.createPrimaryButton(text, theme).apply {
            setTextColor(theme.c().g())
        }
    }

    override fun createSecondaryButton(text: String, theme: UbInternalTheme): Button {
        return super.createSecondaryButton(text, theme).apply {
            setTextColor(theme.c().a())
        }
    }
}
