/*
 * Holds the RecyclerView holders of the menu list as one sealed hierarchy, so an adapter can match
 * exhaustively on four row kinds: a shimmering placeholder, a category title, a product row and a
 * basket line. Each holder looks up its child views once and implements a view interface whose
 * methods fill it. ProductViewHolder is the only holder with state: its unavailable flag is
 * written by showAvailable and showSoldOut and read when the row is tapped. Titles that carry a
 * quantity badge or an alcohol icon are built as a SpannableString, with one span for the indent
 * and another for the icon.
 */
package app.menu.viewholder

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ImageSpan
import android.text.style.LeadingMarginSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Space
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.renvalio.menu.R
import com.renvalio.menu.ui.widget.Labels
import com.renvalio.widget.ShimmerLayout
import com.renvalio.widget.SnackbarUtils
import iconography.IconFactory
import app.imageloading.ImageLoader
import app.image.resize.DimensionFixed
import menu.display.BasketMessage
import app.basket5.BasketLineView
import app.basket5.CategoryProductCategoryView
import app.basket5.CategoryProductView
import theme.resolveColor as resolveAttributeColor
import theme.themeResourceId as resolveAttributeResourceId
import com.privomex.style.R as StyleR
import com.renvalio.app.design.R as DesignR

sealed class MenuViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    /**
     * As data classes, these holders compare their constructor values, so two holders are equal
     * only when they wrap equal views (and, for ProductViewHolder, the same loader and restaurant
     * id).
     */
    data class PlaceHolderViewHolder(
        private val view: View
    ) : MenuViewHolder(view) {

        private val shimmerLayout = view.findViewById<ShimmerLayout>(R.id.shimmerLayout)

        /**
         * Only starts the animation; nothing in this holder stops it.
         */
        fun startShimmer() {
            shimmerLayout.startShimmerAnimation()
        }

    }

    data class CategoryTitleViewHolder(private val view: View) :
        MenuViewHolder(view), CategoryProductCategoryView {

        private val categoryNameView = view.findViewById<TextView>(R.id.search_category_name)

        override fun setCategoryName(category: String) {
            categoryNameView.text = category
        }

    }

    data class ProductViewHolder(
        private val view: View,
        private val imageLoader: ImageLoader,
        private val restaurantId: String
    ) : MenuViewHolder(view), CategoryProductView {

        private val container = view.findViewById<ViewGroup>(R.id.simpleItemContainer)
        private val bottomDivider = view.findViewById<View>(R.id.bottomDivider)
        private val dishImage = view.findViewById<ImageView>(R.id.dishImageView)
        private val dishImageShimmer = view.findViewById<ShimmerLayout>(R.id.dishImageShimmer)
        private val titleView = view.findViewById<TextView>(R.id.title)
        private val quantityView = view.findViewById<TextView>(R.id.quantityTextView)
        private val descriptionView = view.findViewById<TextView>(R.id.description)
        private val priceView = view.findViewById<TextView>(R.id.price)
        private val labels = view.findViewById<Labels>(R.id.labels)
        private val unavailableOverlay = view.findViewById<View>(R.id.unavailableOverlay)
        private val unavailableDishOverlay =
            view.findViewById<View>(R.id.unavailableDishOverlay)

        /**
         * Written by showAvailable and showSoldOut and read at tap time inside bindItem's
         * listener, so a later state change takes effect without binding again.
         */
        private var unavailable = false

        /**
         * A count of 0 means no badge: the plain name is shown and the quantity view is hidden.
         * Otherwise the title is indented to make room for the badge; for count 3, the width of
         * the text "3" in quantityView's paint is added to grid_24, and the badge shows "3".
         */
        override fun setPriceWithCount(name: String, count: Int) {
            if (count == 0) {
                titleView.text = name
                quantityView.visibility = View.GONE
            } else {
                val espresso = SpannableString(name)
                applyQuantityMargin(count, espresso)
                setQuantityText(espresso, count)
            }
        }

        override fun setAlcoholFromPrice(name: String) {
            setAlcoholTitle(name)
            quantityView.visibility = View.GONE
        }

        override fun setFromPrice(name: String) {
            titleView.text = name
            quantityView.visibility = View.GONE
        }

        override fun setDescription(description: String) {
            descriptionView.text = description
            descriptionView.visibility = View.VISIBLE
        }

        override fun setAlcoholPriceWithCount(name: String, count: Int) {
            if (count == 0) {
                setAlcoholTitle(name)
                quantityView.visibility = View.GONE
            } else {
                val appendix = container.resources.getString(
                    R.string.alcohol_badge_content_description
                )
                val label = "$name $appendix"
                // lastIndexOf picks the appended copy, so a name that itself contains the appendix
                // text still gets the icon at the end. For example, name "Lager" with an appendix
                // of length 7 gives begin 6 and end 13.
                val begin = label.lastIndexOf(appendix)
                val end = begin + appendix.length

                val espresso = SpannableString(label)
                // The third argument, 1, is ImageSpan.ALIGN_BASELINE. The icon is drawn over the
                // appendix range, and the appendix text stays in the string.
                val span = ImageSpan(container.context, R.drawable.ic_alcohol_18, 1)

                applyQuantityMargin(count, espresso)
                espresso.setSpan(span, begin, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                setQuantityText(espresso, count)
            }
        }

        override fun hideFavourite() {
            bottomDivider.visibility = View.GONE
        }

        override fun setPrice(price: String) {
            priceView.text = price
        }

        /**
         * The price text is not restored here. After showSoldOut has replaced it with the
         * unavailable string, setPrice has to be called again.
         */
        override fun showAvailable() {
            unavailable = false

            unavailableOverlay.visibility = View.GONE
            unavailableDishOverlay.visibility = View.GONE
            // The appearance is applied before setTextColor because applying it can reset the text
            // color.
            TextViewCompat.setTextAppearance(
                priceView,
                container.context.resolveAttributeResourceId(StyleR.attr.jetBodyS)
            )
            priceView.setTextColor(container.context.resolveAttributeColor(StyleR.attr.jetContentLink))
            descriptionView.setTextColor(container.context.resolveAttributeColor(StyleR.attr.jetContentDefault))
            titleView.setTextColor(container.context.resolveAttributeColor(StyleR.attr.jetContentDefault))
        }

        /**
         * Shows both overlays, gives the price the jetBodyStrongS appearance, turns the title,
         * description and price jetContainerInverse, and replaces the price text with the
         * unavailable string.
         */
        override fun showSoldOut() {
            unavailable = true
            unavailableOverlay.visibility = View.VISIBLE
            unavailableDishOverlay.visibility = View.VISIBLE
            TextViewCompat.setTextAppearance(
                priceView,
                container.context.resolveAttributeResourceId(StyleR.attr.jetBodyStrongS)
            )
            priceView.setTextColor(container.context.resolveAttributeColor(StyleR.attr.jetContainerInverse))
            descriptionView.setTextColor(container.context.resolveAttributeColor(StyleR.attr.jetContainerInverse))
            titleView.setTextColor(container.context.resolveAttributeColor(StyleR.attr.jetContainerInverse))

            priceView.text = container.resources.getString(R.string.item_offline_unavailable)
        }

        override fun addLabel(label: Labels.Type, iconFactory: IconFactory) {
            labels.showLabel(label, iconFactory)
        }

        /**
         * The dish id goes into the image tag before loading starts. The shimmer runs until the
         * loader invokes the callback, which stops the animation but leaves the shimmer view
         * visible.
         */
        override fun loadImage(dishId: String) {
            dishImage.tag = dishId
            dishImageShimmer.visibility = View.VISIBLE
            dishImageShimmer.startShimmerAnimation()
            val dimension = DimensionFixed(324, 243)
            imageLoader.loadDishImageWithCuisine(dishImage, restaurantId, dishId, dimension, true) {
                dishImageShimmer.stopShimmerAnimation()
            }
        }

        /**
         * Same flow as loadImage, but loads from a URL template, which also becomes the tag.
         */
        override fun setImage(urlTemplate: String) {
            dishImage.tag = urlTemplate
            dishImageShimmer.visibility = View.VISIBLE
            dishImageShimmer.startShimmerAnimation()
            val dimension = DimensionFixed(324, 243)
            imageLoader.loadDishImage(dishImage, urlTemplate, dimension, true) {
                dishImageShimmer.stopShimmerAnimation()
            }
        }

        override fun clearLabels() {
            labels.hideLabels()
        }

        override fun showFavourite() {
            bottomDivider.visibility = View.VISIBLE
        }

        /**
         * Clearing the drawable stops a reused holder from showing an earlier image; the shimmer
         * is hidden because nothing is loading.
         */
        override fun showNoImage() {
            dishImage.tag = null
            dishImage.setImageDrawable(null)
            dishImageShimmer.visibility = View.GONE
        }

        override fun hideDescription() {
            descriptionView.visibility = View.GONE
        }

        /**
         * Replaces any earlier listener on the container. Sold-out rows show the
         * item_offline_snackbar message instead of calling clickListener.
         */
        override fun bindItem(item: BasketMessage, clickListener: (BasketMessage) -> Unit) {
            container.setOnClickListener {
                if (unavailable) {
                    SnackbarUtils.createFromResource(
                        container, R.string.item_offline_snackbar, 0
                    ).show()
                } else {
                    clickListener(item)
                }
            }
        }

        /**
         * Callers pass the title already spanned; the badge is made visible here because the
         * count-0 paths hide it.
         */
        private fun setQuantityText(text: CharSequence, quantity: Int) {
            titleView.text = text
            quantityView.visibility = View.VISIBLE
            quantityView.text = quantity.toString()
        }

        // Indents the title so the quantity badge fits in front of it.
        private fun applyQuantityMargin(quantity: Int, espresso: SpannableString) {
            val width = quantityView.paint.measureText(quantity.toString())
            val offset = titleView.resources.getDimensionPixelSize(DesignR.dimen.grid_24)
            // Only the first line is indented (rest margin 0), and the span covers the whole
            // string. The float width is truncated by toInt before the grid_24 size is added.
            val span = LeadingMarginSpan.Standard(width.toInt() + offset, 0)
            espresso.setSpan(span, 0, espresso.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        // Shows the alcohol icon in place of the appended description text.
        private fun setAlcoholTitle(name: String) {
            val alcoholAppendix = container.resources.getString(
                R.string.alcohol_badge_content_description
            )
            val label = "$name $alcoholAppendix"
            // No quantity indent is applied here; each caller hides the quantity view itself.
            val begin = label.lastIndexOf(alcoholAppendix)
            val end = begin + alcoholAppendix.length

            val espresso = SpannableString(label)
            val span = ImageSpan(container.context, R.drawable.ic_alcohol_18, 1)

            espresso.setSpan(span, begin, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            titleView.text = espresso
        }

    }

    data class BasketProductViewHolder(
        private val view: View
    ) : MenuViewHolder(view), BasketLineView {

        private val container = view.findViewById<ViewGroup>(R.id.simpleItemContainer)
        private val titleView = view.findViewById<TextView>(R.id.title)
        private val quantityView = view.findViewById<TextView>(R.id.quantityTextView)
        private val priceView = view.findViewById<TextView>(R.id.price)
        private val bottomSpacer = view.findViewById<Space>(R.id.spacingBottom)

        override fun setName(name: String) {
            titleView.text = name
        }

        override fun setQuantity(quantity: Int) {
            quantityView.text = quantity.toString()
        }

        override fun setPrice(price: String) {
            priceView.text = price
        }

        /**
         * GONE rather than INVISIBLE, so a hidden spacer takes no space.
         */
        override fun setOptionalVisible(visible: Boolean) {
            bottomSpacer.visibility = if (visible) View.VISIBLE else View.GONE
        }

        /**
         * Each call replaces the container's listener, so a reused holder forwards only the latest
         * item.
         */
        override fun bindLine(item: BasketMessage, clickListener: (BasketMessage) -> Unit) {
            container.setOnClickListener {
                clickListener(item)
            }
        }

    }

}
