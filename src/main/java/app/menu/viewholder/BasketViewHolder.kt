/*
 * Provides the RecyclerView holders for the basket screen's sections as a sealed hierarchy, so an
 * adapter can switch exhaustively over the summary, cross-sell, branded cross-sell carousel and
 * item-list rows. Each holder resolves its child views once and implements a view interface whose
 * calls a presenter drives; the holders toggle visibility, set text and attach click callbacks.
 * The summary holder builds a nested list of adjustment rows. The plain cross-sell holder inflates
 * card rows directly into its own ViewGroup. The branded holder hands its items to a carousel
 * adapter and exposes a scroll tracker through the item view's tag.
 */
package app.menu.viewholder

import android.content.Context
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.basket5.BasketItemsView
import app.basket5.BasketSummaryView
import app.basket5.CrossSellFeatureView
import app.basket5.CrossSellItemBinder
import app.basket5.CrossSellSectionView
import app.carousel.tracking.CarouselEventTracker
import app.carousel.tracking.CarouselScrollTracker
import app.menu.adapter.BrandedCrossSellAdapter
import app.schedule.CrossSellInCarousel
import app.schedule.DomainCrossSellItem
import com.google.android.material.card.MaterialCardView
import com.renvalio.menu.R
import menu.display.DisplayBasketItem

/**
 * Every subclass passes its root view up as the ViewHolder's itemView, so within each holder
 * itemView and the view property are the same object.
 */
sealed class BasketSectionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    data class SummaryViewHolder(
        val view: View
    ) : BasketSectionViewHolder(view), BasketSummaryView {

        private val subtotalValue = view.findViewById<TextView>(R.id.subtotalValue)
        private val totalValue = view.findViewById<TextView>(R.id.totalValue)
        private val total = view.findViewById<TextView>(R.id.total)
        private val categoryOfferLabel = view.findViewById<TextView>(R.id.categoryOfferLabelTextView)
        private val categoryOfferValue = view.findViewById<TextView>(R.id.categoryOfferValueTextView)
        private val restaurantOfferLabel = view.findViewById<TextView>(R.id.restaurantOfferLabelTextView)
        private val restaurantOfferValue = view.findViewById<TextView>(R.id.restaurantOfferValueTextView)
        private val spendMore = view.findViewById<TextView>(R.id.spendMoreTextView)
        private val restaurantOfferPromoBadge = view.findViewById<TextView>(R.id.restaurantOfferPromoBadgeTextView)
        private val restaurantOfferPromo = view.findViewById<TextView>(R.id.restaurantOfferPromoTextView)
        private val deliveryFee = view.findViewById<TextView>(R.id.deliveryFee)
        private val deliveryFeeValue = view.findViewById<TextView>(R.id.deliveryFeeValue)
        private val adjustmentsRecyclerView = view.findViewById<RecyclerView>(R.id.adjustmentsRecyclerView)

        override fun hideTotal() {
            total.visibility = View.GONE
            totalValue.visibility = View.GONE
        }

        /**
         * Hides the restaurant offer promo badge and text; setSubtotal is the call that shows them
         * again with new text.
         */
        override fun hideLoading() {
            restaurantOfferPromoBadge.visibility = View.GONE
            restaurantOfferPromo.visibility = View.GONE
        }

        /**
         * Hides the delivery fee label and value; hideDisclaimer makes the same pair visible
         * again, while setDeliveryFee only changes the value text.
         */
        override fun showLoading() {
            deliveryFee.visibility = View.GONE
            deliveryFeeValue.visibility = View.GONE
        }

        override fun hideBanner() {
            spendMore.visibility = View.GONE
        }

        /**
         * Each call builds a new vertical layout manager and a new adapter over the given list, so
         * the latest list replaces earlier rows rather than merging with them; fixed size tells
         * RecyclerView that item changes need not resize the list view itself.
         */
        override fun showAdjustments(adjustments: List<BasketSummaryView.AdjustmentText>) {
            with(adjustmentsRecyclerView) {
                visibility = View.VISIBLE
                setHasFixedSize(true)
                layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                adapter = AdjustmentAdapter(adjustments)
            }
        }

        override fun setTotalPrice(formattedSubTotal: String) {
            subtotalValue.text = formattedSubTotal
        }

        /**
         * Reveals the total label and value that hideTotal removes; setServiceFee supplies the
         * value text.
         */
        override fun showBanner() {
            total.visibility = View.VISIBLE
            totalValue.visibility = View.VISIBLE
        }

        override fun hideDisclaimer() {
            deliveryFee.visibility = View.VISIBLE
            deliveryFeeValue.visibility = View.VISIBLE
        }

        /**
         * Hides the restaurant offer label and value pair that setAdjustmentLine fills and
         * reveals.
         */
        override fun showDisclaimer() {
            restaurantOfferLabel.visibility = View.GONE
            restaurantOfferValue.visibility = View.GONE
        }

        override fun setSubtotal(formattedOffer: String) {
            restaurantOfferPromoBadge.visibility = View.VISIBLE
            restaurantOfferPromo.visibility = View.VISIBLE
            restaurantOfferPromo.text = formattedOffer
        }

        override fun setDeliveryFee(formattedDeliveryFee: String) {
            deliveryFeeValue.text = formattedDeliveryFee
        }

        override fun setAdjustmentLine(formattedDiscountValue: String, formattedAmount: String) {
            restaurantOfferLabel.visibility = View.VISIBLE
            restaurantOfferValue.visibility = View.VISIBLE

            restaurantOfferValue.text = formattedAmount
            restaurantOfferLabel.text = formattedDiscountValue
        }

        /**
         * Setting the SpannableStringBuilder as text keeps any styling spans the caller applied,
         * and the text view is revealed in the same step.
         */
        override fun setDisclaimerText(summaryMessage: SpannableStringBuilder) {
            spendMore.text = summaryMessage
            spendMore.visibility = View.VISIBLE
        }

        override fun setServiceFee(formattedTotal: String) {
            totalValue.text = formattedTotal
        }

        override fun setTotalLine(discountLabel: String, formattedAmount: String) {
            categoryOfferLabel.visibility = View.VISIBLE
            categoryOfferValue.visibility = View.VISIBLE

            categoryOfferValue.text = formattedAmount
            categoryOfferLabel.text = discountLabel
        }

        override fun hideAdjustments() {
            adjustmentsRecyclerView.visibility = View.GONE
        }

        /**
         * Hides the category offer pair that setTotalLine fills and reveals.
         */
        override fun showAdjustmentsPlaceholder() {
            categoryOfferLabel.visibility = View.GONE
            categoryOfferValue.visibility = View.GONE
        }

        /**
         * Binds a fixed list with no update methods, so positions map directly onto items; for
         * example, position 2 shows the third adjustment's name and value.
         */
        private class AdjustmentAdapter(
            private val items: List<BasketSummaryView.AdjustmentText>
        ) : RecyclerView.Adapter<AdjustmentAdapter.AdjustmentViewHolder>() {
            override fun getItemCount(): Int = items.size

            override fun onBindViewHolder(holder: AdjustmentViewHolder, position: Int) {
                holder.nameText.text = items[position].name
                holder.valueText.text = items[position].value
            }

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AdjustmentViewHolder {
                val inflater = LayoutInflater.from(parent.context)
                // Inflating with attachToRoot false lets RecyclerView attach the row itself while
                // the row still gets the parent's layout params.
                val view = inflater.inflate(R.layout.item_adjustment_row, parent, false)

                return AdjustmentViewHolder(view)
            }

            class AdjustmentViewHolder(view: View) : RecyclerView.ViewHolder(view) {
                val nameText: TextView = itemView.findViewById(R.id.adjustmentName)
                val valueText: TextView = itemView.findViewById(R.id.adjustmentValue)
            }
        }
    }

    /**
     * Card rows are added as extra children of the holder's own ViewGroup, after the first child,
     * which clearItems keeps.
     */
    data class BasketCrossSellViewHolder(private val view: ViewGroup) : BasketSectionViewHolder(view), CrossSellSectionView {
        override fun setTitle(title: String) {
            val tv: TextView = view.findViewById(R.id.cross_sell_container_title)
            tv.text = title
        }

        override fun addItem(name: String, formattedPrice: String, itemClickListener: () -> Unit) {
            // A new card is inflated and appended on every call, so binding again without calling
            // clearItems first would stack duplicate rows.
            val li = view.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val itemView: MaterialCardView = li.inflate(R.layout.item_cross_sell_row, view, false) as MaterialCardView
            itemView.findViewById<TextView>(R.id.cross_sell_item_name).text = name
            itemView.findViewById<TextView>(R.id.cross_sell_item_price).text = formattedPrice

            itemView.setOnClickListener {
                itemClickListener.invoke()
            }

            view.addView(itemView)
        }

        override fun showViewAll() {
            // Only the bottom padding is set to zero; the other three sides keep their current
            // values.
            view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, 0)
        }

        override fun clearItems() {
            // Removes every child except index 0; for example, with a title and three cards,
            // childCount is 4 and the views at indices 1 to 3 are removed.
            view.removeViews(1, view.childCount - 1)
        }
    }

    data class BasketBrandedCrossSellViewHolder(
        private val view: ViewGroup,
        private val brandedCrossSellItemBinder: CrossSellItemBinder,
        private val eventTracker: CarouselEventTracker
    ) : BasketSectionViewHolder(view), CrossSellFeatureView {

        /**
         * The tracker is created once per holder around this carousel, and the string is passed to
         * it unchanged.
         */
        private val carousel = view.findViewById<RecyclerView>(R.id.branded_cross_sell_container_carousel)
        private val carouselTracker = CarouselScrollTracker(carousel, eventTracker, "menuitems")

        init {
            // Storing the tracker as the item view's tag lets code that only holds the row view
            // reach the tracker for this carousel.
            itemView.tag = carouselTracker
        }

        override fun setTitle(title: String) {
            val tv: TextView = view.findViewById(R.id.branded_cross_sell_container_title)
            tv.text = title
        }

        override fun hide() {
            view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, 0)
        }

        override fun showItems(
            crossSellItems: List<DomainCrossSellItem>,
            brandedCrossSellClickListener: (CrossSellInCarousel) -> Unit
        ) {
            // Each call replaces the carousel adapter, so the carousel shows only the list from
            // the most recent call.
            carousel.adapter = BrandedCrossSellAdapter(crossSellItems, brandedCrossSellClickListener, brandedCrossSellItemBinder)
        }
    }

    /**
     * The click listeners capture the DisplayBasketItem given at bind time, so rebinding must set
     * them again for the new item.
     */
    data class BasketViewHolder(private val view: View) : BasketSectionViewHolder(view), BasketItemsView {
        private val container = view.findViewById<ViewGroup>(R.id.basketItemContainer)
        private val quantity: TextView = itemView.findViewById(R.id.quantity)
        private val name: TextView = itemView.findViewById(R.id.name)
        private val price: TextView = itemView.findViewById(R.id.price)
        private val summaryLine: TextView = itemView.findViewById(R.id.summaryLine)
        private val summaryExpandButton: Button = itemView.findViewById(R.id.summaryExpand)

        override fun setTitleAndCount(name: String, count: Int) {
            quantity.text = "$count"
            this.name.text = name
        }

        override fun setItemsText(summaryItem: String) {
            summaryLine.apply {
                text = summaryItem
                visibility = View.VISIBLE
            }
        }

        /**
         * The click goes to the inner item container rather than the holder's root view.
         */
        override fun bindItem(item: DisplayBasketItem, clickListener: (DisplayBasketItem) -> Unit) {
            container.setOnClickListener {
                clickListener.invoke(item)
            }
        }

        override fun hideExpandButton() {
            summaryExpandButton.visibility = View.GONE
        }

        /**
         * The listener is attached before the button is shown, so the button becomes visible
         * already wired to this item.
         */
        override fun showExpandButton(item: DisplayBasketItem, clickListener: (DisplayBasketItem) -> Unit) {
            summaryExpandButton.setOnClickListener {
                clickListener.invoke(item)
            }

            summaryExpandButton.visibility = View.VISIBLE
        }

        override fun setPrice(price: String) {
            this.price.text = price
        }

        /**
         * Hides both the summary line and the expand button; setItemsText shows the line again,
         * but the button reappears only through showExpandButton.
         */
        override fun hideItems() {
            summaryLine.visibility = View.GONE
            summaryExpandButton.visibility = View.GONE
        }
    }
}
