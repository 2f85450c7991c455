/*
 * Builds a bottom action button bar by inflating a layout into itself and caching its child views.
 * A caller drives it through four display states: primary, unselected, secondary and selected.
 * Each state first clears the progress overlay, then sets the enabled state, which labels are
 * visible, and the content description. Separately, showProgress and hideProgress toggle the dots
 * overlay, and setPrice fills the price label. The hasRemoveButton flag, fixed at construction,
 * decides whether the remove button is ever shown and whether the bar gets bottom-sheet elevation.
 */
package app.basket.ui2

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import basket.view.ItemSelectorButtonView
import com.renvalio.menu.R
import com.renvalio.menu.ui.widget.DotProgress

/**
 * The single custom constructor needs the listeners, so the standard view constructors are absent.
 */
@SuppressLint("ViewConstructor")
class ItemSelectorButtons(
        context: Context,
        private val hasRemoveButton: Boolean,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
        clickListener: () -> Unit,
        itemRemovedListener: () -> Unit
) : FrameLayout(context, attrs, defStyleAttr), ItemSelectorButtonView {

    private val buttonConstraintLayout: ConstraintLayout
    private val removeButton: Button
    private val backgroundButton: Button
    private val disabledInterceptor: View
    private val addToOrderText: TextView
    private val okText: TextView
    private val priceText: TextView
    private val progressDots: DotProgress
    private val progressBackground: View

    init {
        // attachToRoot is true, so the layout's children are added to this FrameLayout and lookups
        // search beneath it.
        val view = LayoutInflater.from(context).inflate(R.layout.layout_item_selector_buttons, this, true)

        buttonConstraintLayout = view.findViewById(R.id.itemButtonConstraintLayout)
        removeButton = view.findViewById(R.id.removeFromOrderBottomButton)
        backgroundButton = view.findViewById(R.id.buttonBackground)
        disabledInterceptor = view.findViewById(R.id.disabledStateClickInterceptor)
        addToOrderText = view.findViewById(R.id.addToOrderTextView)
        okText = view.findViewById(R.id.okTextView)
        priceText = view.findViewById(R.id.priceTotalTextView)
        progressDots = view.findViewById(R.id.progressDots)
        progressBackground = view.findViewById(R.id.progressBackground)

        backgroundButton.setOnClickListener {
            clickListener()
        }

        // While disabled, the visible interceptor catches taps and still invokes clickListener, so
        // the caller hears clicks in every state.
        disabledInterceptor.setOnClickListener {
            clickListener()
        }

        // Without a remove button the bar sits flat with elevation 0, and the remove button stays
        // GONE for the life of the view.
        if (hasRemoveButton) {
            buttonConstraintLayout.elevation = context.resources.getDimension(com.renvalio.app.design.R.dimen.elevation_bottom_sheet)
            removeButton.setOnClickListener {
                itemRemovedListener()
            }
        } else {
            buttonConstraintLayout.elevation = 0f
            removeButton.visibility = View.GONE
        }
    }

    /**
     * The background button and all three labels are disabled together, and the interceptor is
     * shown over them to receive taps.
     */
    private fun showDisabledState() {
        backgroundButton.isEnabled = false
        disabledInterceptor.visibility = View.VISIBLE
        priceText.isEnabled = false
        addToOrderText.isEnabled = false
        okText.isEnabled = false
    }

    private fun hideDisabledState() {
        backgroundButton.isEnabled = true
        disabledInterceptor.visibility = View.GONE
        priceText.isEnabled = true
        addToOrderText.isEnabled = true
        okText.isEnabled = true
    }

    private fun hideProgressViews() {
        progressDots.visibility = View.GONE
        progressBackground.visibility = View.GONE
    }

    private fun showProgressViews() {
        progressDots.visibility = View.VISIBLE
        progressBackground.visibility = View.VISIBLE
    }

    /**
     * The only state that sets the addToOrder label, using the update-basket text. Other states
     * keep whatever label text was last set.
     */
    override fun showPrimary() {
        hideProgressViews()
        hideDisabledState()
        addToOrderText.text = context.getString(R.string.update_basket)
        priceText.visibility = View.VISIBLE
        addToOrderText.visibility = View.VISIBLE
        okText.visibility = View.GONE
        // Shown only when the remove button exists. Unselected and selected hide it
        // unconditionally.
        if (hasRemoveButton) {
            removeButton.visibility = View.VISIBLE
        }

        backgroundButton.contentDescription = resources.getString(R.string.itemselector_button_update_content_description)
    }

    /**
     * Same visibility as showSelected, but disabled, with the interceptor routing taps to
     * clickListener.
     */
    override fun showUnselected() {
        hideProgressViews()
        showDisabledState()
        okText.visibility = View.GONE
        priceText.visibility = View.VISIBLE
        addToOrderText.visibility = View.VISIBLE
        removeButton.visibility = View.GONE

        backgroundButton.contentDescription = resources.getString(R.string.itemselector_button_add_content_description)
    }

    /**
     * Swaps the price and add labels for the OK label.
     */
    override fun showSecondary() {
        hideProgressViews()
        hideDisabledState()
        priceText.visibility = View.GONE
        addToOrderText.visibility = View.GONE
        okText.visibility = View.VISIBLE
        if (hasRemoveButton) {
            removeButton.visibility = View.VISIBLE
        }

        backgroundButton.contentDescription = resources.getString(R.string.itemselector_button_ok_content_description)
    }

    /**
     * Enabled counterpart of showUnselected. It hides the remove button even when hasRemoveButton
     * is true.
     */
    override fun showSelected() {
        hideProgressViews()
        hideDisabledState()
        okText.visibility = View.GONE
        priceText.visibility = View.VISIBLE
        addToOrderText.visibility = View.VISIBLE
        removeButton.visibility = View.GONE

        backgroundButton.contentDescription = resources.getString(R.string.itemselector_button_add_content_description)
    }

    /**
     * Every show* state method also hides progress. Call showProgress after the state change,
     * otherwise the next state call clears it.
     */
    fun hideProgress() {
        hideProgressViews()
    }

    fun showProgress() {
        showProgressViews()
    }

    /**
     * Stores the text as given. Its visibility depends on the current state: it is hidden in
     * secondary.
     */
    override fun setPrice(formattedPrice: String) {
        priceText.text = formattedPrice
    }
}
