/*
 * Drives the header row of a choice group through VariationHeaderView calls; each call changes the
 * text, visibility, background or padding of child views that are looked up once when the holder
 * is built. The class keeps no state of its own, so the child views hold it all, and a later call
 * overwrites whatever an earlier call set on the same view. enableQuantity and disableQuantity
 * work as a pair: each sets the header colour, both badge backgrounds, the right padding of the
 * remaining-count badge and which of divider, errorDivider and error are visible. Because each one
 * sets all of these, switching between them leaves no earlier styling behind.
 */
package app.menu.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import basket.view.VariationHeaderView
import com.renvalio.menu.R
import java.util.Locale
import theme.AttrResolver

class ComplexSelectionViewHolder(itemView: View) : BaseViewHolder(itemView), VariationHeaderView {

    /**
     * Every id must be present in the inflated layout: if findViewById returns null, assigning it
     * to these non-null properties throws when the holder is constructed.
     */
    private val header: TextView = itemView.findViewById(R.id.header)
    private val price: TextView = itemView.findViewById(R.id.price)
    private val selectionsRemaining: TextView = itemView.findViewById(R.id.selectionsRemaining)
    private val selectionType: TextView = itemView.findViewById(R.id.selectionType)
    private val tick: ImageView = itemView.findViewById(R.id.tick)
    private val error: ImageView = itemView.findViewById(R.id.error)
    private val divider: View = itemView.findViewById(R.id.divider)
    private val errorDivider: View = itemView.findViewById(R.id.errorDivider)

    override fun showPartialSelection() {
        // Only the text is written here and in showSingleMandatory; neither touches visibility, so
        // neither of them undoes a GONE set by showOptional.
        val moreText = itemView.context.resources.getString(R.string.complex_item_selection_type_more)
        setText(selectionType, moreText)
    }

    override fun showSingleMandatory() {
        val requiredText = itemView.context.resources.getString(R.string.complex_item_selection_type_required)
        setText(selectionType, requiredText)
    }

    override fun showRequired() {
        tick.visibility = View.VISIBLE
    }

    override fun showOptional() {
        selectionType.visibility = View.GONE
    }

    override fun showFullSelection() {
        // Uses the same string as showSingleMandatory, so the two states differ only in letter
        // case; for example, "Required" would appear as "required".
        val text = itemView.context.resources.getString(R.string.complex_item_selection_type_required)
        // Lowercasing follows the default locale's rules, so the result can differ between
        // languages, as with the Turkish dotted and dotless i.
        val locale = Locale.getDefault()
        val lowerText = text.lowercase(locale)
        setText(selectionType, lowerText)
    }

    override fun showRemainingChoices(remainingChoices: Int) {
        // The count is written as its decimal text with no range check, so 0 or a negative value
        // is shown as given.
        setText(selectionsRemaining, remainingChoices.toString())
    }

    override fun enableQuantity() {
        // The one attribute is used twice: as the header text colour, and resolved through
        // AttrResolver into a drawable resource id for both badge backgrounds, each resolved
        // against its own view's context.
        val jetSupportError = com.privomex.style.R.attr.jetSupportError
        setTextColorAttr(header, jetSupportError)
        selectionType.setBackgroundResource(AttrResolver.resolveAttrResourceId(selectionType.context, jetSupportError))
        selectionsRemaining.setBackgroundResource(AttrResolver.resolveAttrResourceId(selectionsRemaining.context, jetSupportError))
        // Drops only the right padding to 0. disableQuantity sets it back to the grid_4 dimension,
        // so the two methods must be changed together.
        selectionsRemaining.setPadding(
                selectionsRemaining.paddingLeft,
                selectionsRemaining.paddingTop,
                0,
                selectionsRemaining.paddingBottom)
        // Swaps the normal divider for errorDivider and shows the error icon; disableQuantity
        // reverses all three.
        divider.visibility = View.GONE
        errorDivider.visibility = View.VISIBLE
        error.visibility = View.VISIBLE
    }

    override fun disableQuantity() {
        setTextColorAttr(header, android.R.attr.textColorPrimary)
        selectionType.setBackgroundResource(AttrResolver.resolveAttrResourceId(selectionType.context, com.privomex.style.R.attr.jetContentSubdued))
        selectionsRemaining.setBackgroundResource(AttrResolver.resolveAttrResourceId(selectionsRemaining.context, com.privomex.style.R.attr.jetContentDefault))
        // The dimension is converted to whole pixels for the current screen density and used as
        // the badge's right padding.
        val paddingHorizontal = itemView.context.resources.getDimensionPixelSize(com.renvalio.app.design.R.dimen.grid_4)
        selectionsRemaining.setPadding(
                selectionsRemaining.paddingLeft,
                selectionsRemaining.paddingTop,
                paddingHorizontal,
                selectionsRemaining.paddingBottom)
        error.visibility = View.GONE
        divider.visibility = View.VISIBLE
        errorDivider.visibility = View.GONE
    }

    override fun hidePrice() {
        price.visibility = View.GONE
    }

    override fun showDiscount(price: String) {
        // this.price is the TextView field, because the String parameter of the same name hides
        // it.
        setMinusPrice(this.price, price)
    }

    override fun showSurcharge(price: String) {
        setPlusPrice(this.price, price)
    }

    override fun hideControls() {
        selectionsRemaining.visibility = View.GONE
    }

    override fun setName(name: String) {
        header.text = name
    }

    override fun showPrice() {
        // showPrice and hidePrice toggle the same view that showDiscount and showSurcharge write
        // into.
        show(price)
    }

    override fun hideStepper() {
        // Hides the tick that showRequired makes visible.
        tick.visibility = View.GONE
    }

}
