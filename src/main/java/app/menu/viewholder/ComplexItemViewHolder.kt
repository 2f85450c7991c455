/*
 * Renders the header row of a modifier group and implements ModifierHeaderView, so each override
 * only sets text, visibility, colors, backgrounds or padding on views looked up once in the
 * constructor. The caller picks the look through a series of calls: one of showFullSelection,
 * showSingleMandatory, showSingleOptional, showPartialSelection or showOptional sets the
 * selection-type badge, and enableQuantity and disableQuantity swap between the error look and the
 * normal look. The price and tick methods toggle their own views. No method reads any state back,
 * so the row always shows whatever the latest calls left behind.
 */
package app.menu.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import basket.view.ModifierHeaderView
import com.renvalio.menu.R
import theme.themeResourceId as resolveAttributeResourceId
import java.util.Locale
import com.privomex.style.R as StyleR
import com.renvalio.app.design.R as DesignR

class ComplexItemViewHolder(itemView: View) : ItemViewHolder2(itemView),
    ModifierHeaderView {

    /**
     * Every view is resolved once here, and each id must exist in the inflated layout, because
     * assigning a missing view to a non-null property fails when the holder is constructed.
     */
    private val surtitleView: TextView = itemView.findViewById(R.id.surtitle)
    private val headerView: TextView = itemView.findViewById(R.id.header)
    private val priceView: TextView = itemView.findViewById(R.id.price)
    private val selectionsRemainingView: TextView = itemView.findViewById(R.id.selectionsRemaining)
    private val selectionTypeView: TextView = itemView.findViewById(R.id.selectionType)
    private val tickView: ImageView = itemView.findViewById(R.id.tick)
    private val errorView: ImageView = itemView.findViewById(R.id.error)
    private val dividerView: View = itemView.findViewById(R.id.divider)
    private val errorDividerView: View = itemView.findViewById(R.id.errorDivider)

    override fun setName(name: String) {
        headerView.text = name
    }

    override fun showSubtitle(surtitle: String) {
        surtitleView.showText(surtitle)
    }

    override fun hideSubtitle() {
        surtitleView.visibility = View.GONE
    }

    /**
     * Puts the count in one badge and, in the type badge, the same "more" string that
     * showPartialSelection uses; for remaining = 2 the count badge reads "2".
     */
    override fun showRemainingChoices(remaining: Int) {
        selectionsRemainingView.showText(remaining.toString())
        selectionTypeView.showText(
            itemView.context.resources.getString(
                R.string.complex_item_selection_type_more
            )
        )
    }

    override fun showMaxReached() {
        tickView.visibility = View.VISIBLE
    }

    /**
     * Hides only the tick that showMaxReached shows; no other view changes.
     */
    override fun hideStepper() {
        tickView.visibility = View.GONE
    }

    override fun hidePrice() {
        priceView.visibility = View.GONE
    }

    /**
     * Hides only the count badge; selectionTypeView keeps whatever state the selection methods
     * left.
     */
    override fun hideControls() {
        selectionsRemainingView.visibility = View.GONE
    }

    /**
     * Switches to the error look: error color on the surtitle and header, error background on both
     * badges, zero right padding on the count badge, and the error divider and error icon in place
     * of the normal divider.
     */
    override fun enableQuantity() {
        surtitleView.setTextColorAttr(StyleR.attr.jetSupportError)
        headerView.setTextColorAttr(StyleR.attr.jetSupportError)
        selectionTypeView.setBackgroundResource(
            selectionTypeView.context.resolveAttributeResourceId(StyleR.attr.jetSupportError)
        )
        selectionsRemainingView.setBackgroundResource(
            selectionsRemainingView.context.resolveAttributeResourceId(StyleR.attr.jetSupportError)
        )

        // Only the right padding changes; left, top and bottom are read back so they keep their
        // current values.
        selectionsRemainingView.setPadding(
            selectionsRemainingView.paddingLeft,
            selectionsRemainingView.paddingTop,
            0,
            selectionsRemainingView.paddingBottom
        )

        dividerView.visibility = View.GONE
        errorDividerView.visibility = View.VISIBLE
        errorView.visibility = View.VISIBLE
    }

    /**
     * Reverses enableQuantity, giving the count badge the jetContentDefault background and a
     * grid_4 right padding again. The selectionTypeView background is left to the selection
     * methods, each of which sets one.
     */
    override fun disableQuantity() {
        surtitleView.setTextColorAttr(android.R.attr.textColorPrimary)
        headerView.setTextColorAttr(android.R.attr.textColorPrimary)
        selectionsRemainingView.setBackgroundResource(
            selectionsRemainingView.context.resolveAttributeResourceId(StyleR.attr.jetContentDefault)
        )

        selectionsRemainingView.setPadding(
            selectionsRemainingView.paddingLeft,
            selectionsRemainingView.paddingTop,
            itemView.context.resources.getDimensionPixelSize(DesignR.dimen.grid_4),
            selectionsRemainingView.paddingBottom
        )

        dividerView.visibility = View.VISIBLE
        errorDividerView.visibility = View.GONE
        errorView.visibility = View.GONE
    }

    /**
     * Same as showSingleMandatory, except the required string is lowercased with the device's
     * default locale.
     */
    override fun showFullSelection() {
        // The appearance is applied before the color because applying a text appearance can reset
        // the text color; setTextColorAttr then overrides it.
        TextViewCompat.setTextAppearance(
            selectionTypeView,
            selectionTypeView.context.resolveAttributeResourceId(StyleR.attr.jetCaptionStrong)
        )
        selectionTypeView.setTextColorAttr(StyleR.attr.jetContentInverse)
        selectionTypeView.setBackgroundResource(
            selectionTypeView.context.resolveAttributeResourceId(StyleR.attr.jetContentSubdued)
        )
        selectionTypeView.showText(
            itemView.context.resources
                .getString(R.string.complex_item_selection_type_required)
                .lowercase(Locale.getDefault())
        )
    }

    override fun showSingleMandatory() {
        TextViewCompat.setTextAppearance(
            selectionTypeView,
            selectionTypeView.context.resolveAttributeResourceId(StyleR.attr.jetCaptionStrong)
        )
        selectionTypeView.setTextColorAttr(StyleR.attr.jetContentInverse)
        selectionTypeView.setBackgroundResource(
            selectionTypeView.context.resolveAttributeResourceId(StyleR.attr.jetContentSubdued)
        )
        selectionTypeView.showText(
            itemView.context.resources.getString(
                R.string.complex_item_selection_type_required
            )
        )
    }

    /**
     * Unlike the other selection states it sets no text color, so the color comes from the
     * jetCaptionStrong appearance. It also writes the text and visibility directly rather than
     * through showText.
     */
    override fun showSingleOptional() {
        TextViewCompat.setTextAppearance(
            selectionTypeView,
            selectionTypeView.context.resolveAttributeResourceId(StyleR.attr.jetCaptionStrong)
        )
        selectionTypeView.text = itemView.context.resources.getString(
            R.string.complex_item_selection_type_optional
        )
        selectionTypeView.setBackgroundResource(
            selectionTypeView.context.resolveAttributeResourceId(StyleR.attr.jetContainerDefault)
        )
        selectionTypeView.visibility = View.VISIBLE
    }

    /**
     * Uses the same "more" string as showRemainingChoices, styled like the required badge.
     */
    override fun showPartialSelection() {
        TextViewCompat.setTextAppearance(
            selectionTypeView,
            selectionTypeView.context.resolveAttributeResourceId(StyleR.attr.jetCaptionStrong)
        )
        selectionTypeView.setTextColorAttr(StyleR.attr.jetContentInverse)
        selectionTypeView.setBackgroundResource(
            selectionTypeView.context.resolveAttributeResourceId(StyleR.attr.jetContentSubdued)
        )
        selectionTypeView.showText(
            itemView.context.resources.getString(
                R.string.complex_item_selection_type_more
            )
        )
    }

    /**
     * Hides the type badge instead of styling it.
     */
    override fun showOptional() {
        selectionTypeView.visibility = View.GONE
    }

    override fun showPrice() {
        priceView.show()
    }

    /**
     * Both price methods pass the already formatted string through unchanged; showPrice and
     * hidePrice are separate calls.
     */
    override fun showDiscount(price: String) {
        priceView.setMinusPrice(price)
    }

    override fun showSurcharge(price: String) {
        priceView.setPlusPrice(price)
    }

}
