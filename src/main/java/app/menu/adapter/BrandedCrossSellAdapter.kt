/*
 * Shows the basket's branded cross-sell cards. The item list is fixed at construction and there is
 * no update call, so new items need a new adapter. Binding hands each item, its holder, the click
 * listener and the position to the binder. CardViewHolder implements the view interface the binder
 * drives: text, visibility, card width, image loading and text measuring.
 */
package app.menu.adapter

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.basket5.BrandedCrossSellView
import app.basket5.CrossSellItemBinder
import app.imageloading.ImageLoader
import app.schedule.CrossSellInCarousel
import app.schedule.DomainCrossSellItem
import com.renvalio.menu.R

/**
 * The basket's branded cross-sell carousel: one card (R.layout.item_branded_cross_sell) a
 * cross-sell item, bound by [binder], a tap reported to [clickListener] with the card's position.
 */
class BrandedCrossSellAdapter(
    private val items: List<DomainCrossSellItem>,
    private val clickListener: (CrossSellInCarousel) -> Unit,
    private val binder: CrossSellItemBinder
) : RecyclerView.Adapter<BrandedCrossSellAdapter.CardViewHolder>() {

    /**
     * The count never changes, because the list is set once.
     */
    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardViewHolder =
        CardViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_branded_cross_sell, parent, false))

    override fun onBindViewHolder(holder: CardViewHolder, position: Int) {
        // The position is passed so that a tap can report where the card sits in the carousel.
        binder.bind(items[position], holder, clickListener, position)
    }

    /**
     * The five views are looked up once, when the holder is created. If the layout lacks one of
     * the ids, the assignment to a non-null type throws at creation.
     */
    class CardViewHolder(view: View) : RecyclerView.ViewHolder(view), BrandedCrossSellView {
        private val container: View = view.findViewById(R.id.branded_cross_sell_item_container)
        private val image: ImageView = view.findViewById(R.id.branded_cross_sell_image)
        private val title: TextView = view.findViewById(R.id.branded_cross_sell_item_name)
        private val description: TextView = view.findViewById(R.id.branded_cross_sell_item_description)
        private val price: TextView = view.findViewById(R.id.branded_cross_sell_item_price)

        /**
         * The listener is set on the whole card (itemView), not only on the inner container.
         */
        override fun setOnClickListener(listener: () -> Unit) = itemView.setOnClickListener { listener() }
        override fun setTitle(value: String) { title.text = value }
        override fun setDescription(value: String) { description.text = value }
        override fun setPrice(price: String) { this.price.text = price }
        /**
         * GONE also removes the image's space from the layout.
         */
        override fun setHasImage(value: Boolean) { image.visibility = if (value) View.VISIBLE else View.GONE }
        /**
         * This method and showDescription both go through setDescriptionVisible.
         */
        override fun hideDescription() = setDescriptionVisible(false)
        override fun showDescription() = setDescriptionVisible(true)
        /**
         * GONE lets the other views close the gap left by the description.
         */
        override fun setDescriptionVisible(visible: Boolean) { description.visibility = if (visible) View.VISIBLE else View.GONE }
        // The binder hands over the width as a dimension resource (BrandedCrossSellItemBinderResources).
        override fun setContainerWidth(width: Int) {
            // The width arrives as a dimension resource id and is turned into pixels first.
            // Setting layoutParams again makes the card lay out with the new width.
            container.layoutParams = container.layoutParams.apply { this.width = resolveDimension(width) }
        }
        /**
         * Passes the binder's callback to the image loader unchanged, together with the card's
         * image view.
         */
        override fun loadImage(imageLoader: ImageLoader, url: String, onImageLoaded: (Boolean) -> Unit) =
            imageLoader.loadImageWithCallback(image, url, onImageLoaded)
        /**
         * Measuring with the TextView's own paint makes the text size and typeface match what is
         * drawn. toInt drops the fraction, so 120.7 becomes 120.
         */
        override fun measureTitleWidth(value: String): Int = measure(title.paint, value)
        override fun measureDescriptionWidth(value: String): Int = measure(description.paint, value)
        /**
         * getDimensionPixelSize converts the resource to a whole number of pixels for the current
         * screen density.
         */
        override fun resolveDimension(res: Int): Int = itemView.resources.getDimensionPixelSize(res)

        /**
         * This method backs the two width measurements above.
         */
        private fun measure(paint: Paint, value: String): Int = paint.measureText(value).toInt()
    }
}
