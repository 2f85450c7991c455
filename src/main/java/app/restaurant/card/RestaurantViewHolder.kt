/*
 * Binds one restaurant card in a list through many small setters and show/hide pairs, each
 * touching one or a few views. An outside binder decides which of them to call. Nothing here
 * resets a view when the holder is reused, so the binder must show or hide every optional element
 * on every bind. The cuisine image goes through ImageLoader with a shimmer and a two-step
 * fallback; the logo goes through Picasso. Taps on the card and on any dish in the carousel both
 * report to the same listener with the holder's current adapter position.
 */
package app.restaurant.card

import android.content.res.Resources
import android.view.View
import android.widget.TextView
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.serp.display.RestaurantBindListener
import app.imageloading.ImageLoader
import app.ui.adapter.BaseViewHolder
import com.renvalio.serp.R
import com.renvalio.serp.screen.model.models.data.Product
import com.renvalio.serp.screen.model.models.displaydata.DisplayRestaurant
import com.renvalio.widget.PatternDrawable
import com.squareup.picasso.Picasso
import money.MoneyFormatter
import money.ServiceRepository
import menu.dishes.Dish
import menu.dishes.DishAdapter
import arrow.core.None
import arrow.core.Option
import arrow.core.Some
import filters.DrawableResolver
import serp.binding.RestaurantCardBinding
import theme.AttrResolver

@Suppress("TooManyFunctions", "LongParameterList")
open class RestaurantViewHolder(
    private val binding: RestaurantCardBinding,
    private val picasso: Picasso,
    private val listener: RestaurantBindListener,
    private val moneyFormatter: MoneyFormatter,
    private val distanceFormatter: ServiceRepository,
    private val imageLoader: ImageLoader,
    private val resources: Resources
) : BaseViewHolder(binding.root) {

    // Fallback artwork used when neither the cuisine image nor a placeholder is available.
    private fun showDefaultCuisineImage() {
        // This local value shadows the constructor's resources and is taken from the root view
        // instead.
        val resources = binding.root.resources
        binding.cuisineImage.setImageDrawable(
            PatternDrawable(resources).apply {
                setBackgroundColor(AttrResolver.resolveColor(binding.root.context, com.privomex.style.R.attr.jetContentInteractiveBrand))
                setScale(1.2f)
            }.let {
                // The pattern is wrapped before tinting so that setTint works through
                // DrawableCompat on every API level; the tint uses the secondary interactive
                // colour.
                DrawableCompat.wrap(it).apply {
                    setTint(AttrResolver.resolveColor(binding.root.context, com.privomex.style.R.attr.jetInteractiveSecondary))
                }
            }
        )
    }

    /**
     * Places a divider between dishes in the horizontal carousel. If the divider drawable cannot
     * be loaded, the decoration keeps its default divider.
     */
    private fun createDividerDecoration() =
        DividerItemDecoration(binding.root.context, LinearLayoutManager.HORIZONTAL)
            .apply {
                androidx.core.content.res.ResourcesCompat.getDrawable(resources, R.drawable.item_dish_divider, null)?.let { setDrawable(it) }
            }

    private fun createDishLayoutManager(): LinearLayoutManager {
        return LinearLayoutManager(binding.root.context, LinearLayoutManager.HORIZONTAL, false)
            .apply {
                // When this carousel is nested in a scrolling list, RecyclerView prefetches this
                // many dish items ahead of time, here 2.
                initialPrefetchItemCount = PRODUCT_COUNT_LIMIT
            }
    }

    /**
     * Fills one label/name/price trio. None hides all three views and Some shows them. The label's
     * text is never set here, so it comes from the layout.
     */
    private fun bindProduct(
        result: Option<Product>,
        labelView: TextView,
        nameView: TextView,
        priceView: TextView
    ) {
        when (result) {
            is None -> {
                labelView.visibility = View.GONE
                nameView.visibility = View.GONE
                priceView.visibility = View.GONE
            }
            is Some -> {
                with(result.t) {
                    labelView.visibility = View.VISIBLE
                    nameView.visibility = View.VISIBLE
                    priceView.visibility = View.VISIBLE
                    nameView.text = this.fullName
                    // The price is divided by 100 before formatting, so a price of 1250 is
                    // formatted as 12.5.
                    priceView.text = moneyFormatter.format(this.price / 100.0, true, false)
                }
            }
        }
    }

    /**
     * Views come from the binding, so there is nothing to look up here.
     */
    override fun initViews(view: View) = Unit

    fun hidePromotion() {
        binding.isNew.visibility = View.GONE
    }

    fun hideDeliveryBadge() {
        binding.localLegend.visibility = View.GONE
    }

    fun hideOfferText() {
        binding.offers.visibility = View.GONE
    }

    fun hideStatusText() {
        binding.deliveryCollectionLabel.visibility = View.GONE
    }

    fun hideSponsored() {
        binding.sponsored.visibility = View.GONE
    }

    fun hideRatingBadge() {
        // The rating badge is an included layout, so its root view is hidden rather than a single
        // view.
        binding.telleNiaTag.root.visibility = View.GONE
    }

    fun hideTag() {
        binding.tags.visibility = View.GONE
    }

    fun setYourReviewText() {
        binding.ratingsNumber.text = binding.root.context.getString(R.string.restaurant_your_review)
    }

    /**
     * The shimmer runs until the loader's callback fires and stops whatever the outcome. On
     * failure, a placeholder is chosen from a resource array, keyed by the restaurant id truncated
     * to Int. The same restaurant therefore always gets the same placeholder. A negative result
     * means no placeholder is available, and the generated pattern is shown instead.
     */
    fun loadCuisineImage(restaurantId: Long, restaurantPrimaryCuisineSeoName: String) {
        binding.cuisineImageShimmerLayout.startShimmerAnimation()
        imageLoader.loadRestaurantImage(
            imageView = binding.cuisineImage,
            loadedAt = restaurantId,
            primaryCuisine = restaurantPrimaryCuisineSeoName,
            dimension = null
        ) { isImageLoaded ->
            binding.cuisineImageShimmerLayout.stopShimmerAnimation()
            if (!isImageLoaded) {
                val fallback = DrawableResolver.pickDrawableResId(
                    binding.root.resources,
                    R.array.cuisineImagePlaceholders,
                    restaurantId.toInt(),
                )

                if (fallback >= 0) {
                    binding.cuisineImage.setImageResource(fallback)
                } else {
                    showDefaultCuisineImage()
                }
            }
        }
    }

    fun setCuisines(restaurantCuisines: String) {
        binding.cuisines.text = restaurantCuisines
    }

    /**
     * A null URL or a failed load both show the default logo. fit() scales the image to the view's
     * size, so the image is set only after the view has been measured.
     */
    fun loadLogo(logoUrl: String?) {
        picasso
            .load(logoUrl)
            .fit()
            .placeholder(com.renvalio.piewidgets.R.drawable.default_logo)
            .error(com.renvalio.piewidgets.R.drawable.default_logo)
            .into(binding.restaurantLogoImage)
    }

    @Suppress("MagicNumber")
    fun setRating(rating: Float) {
        binding.rating.apply {
            this.rating = rating
        }
    }

    fun bindRestaurantClick(restaurant: DisplayRestaurant) {
        binding.rootContainer.setOnClickListener {
            // The position is read when the tap happens, not at bind time, so it follows item
            // moves. It can be RecyclerView.NO_POSITION if the holder has already been removed.
            listener.onRestaurantBound(bindingAdapterPosition, restaurant)
        }
    }

    /**
     * This and highlightBackground both set a colour outright, so a reused holder keeps the last
     * one applied until one of them is called again.
     */
    fun resetBackground() {
        binding.rootContainer.setBackgroundColor(
            AttrResolver.resolveColor(binding.rootContainer.context, com.privomex.style.R.attr.jetContainerDefault)
        )
    }

    fun highlightBackground() {
        binding.rootContainer.setBackgroundColor(
            AttrResolver.resolveColor(binding.rootContainer.context, com.privomex.style.R.attr.jetContainerStrong)
        )
    }

    fun setCollectNowText(preorderTime: String?) {
        // Produces "Collect now" alone, or, when a preorder time is given, "Collect now •
        // <preorder details>".
        var collectionTextStringBuilder = binding.root.context.getString(R.string.restaurant_card_collect_now)

        preorderTime?.let {
            collectionTextStringBuilder += " $BULLET_POINT ${binding.root.context.getString(R.string.restaurant_card_preorder_details, it)}"
        }
        binding.deliveryCollectionLabel.text = collectionTextStringBuilder
        binding.deliveryCollectionLabel.visibility = View.VISIBLE
    }

    fun setDeliveryDetails(deliveryCostMin: Double, deliveryCostMax: Double, minOrderValue: Double) {
        binding.deliveryCollectionLabel.text = formatDeliveryDetails(deliveryCostMin, deliveryCostMax, minOrderValue)
        binding.deliveryCollectionLabel.visibility = View.VISIBLE
    }

    fun showSeparator() {
        binding.cyleRexInfoBottomMargin.visibility = View.VISIBLE
    }

    /**
     * The one-time setup is guarded by a null layout manager, so a recycled holder does not stack
     * duplicate dividers or replace its adapter. The dish listener is replaced on every bind so
     * that it captures the current restaurant. Best products come first, each labelled as
     * search-based, followed by similar ones. The carousel is hidden when both lists are empty.
     */
    fun bindDishes(restaurant: DisplayRestaurant, bestProducts: List<Product>, similarProducts: List<Product>) {
        with(binding.cyleRexCarousel) {
            if (layoutManager == null) {
                setHasFixedSize(true)
                layoutManager = createDishLayoutManager()
                addItemDecoration(createDividerDecoration())
                adapter = DishAdapter(moneyFormatter)
            }
            (adapter as DishAdapter).setDishSelectedListener(listener = {
                listener.onRestaurantBound(bindingAdapterPosition, restaurant)
            })

            val basedOnYourSearchLabel = binding.root.context.getString(R.string.based_on_your_search_label)
            val youMayAlsoLikeLabel = binding.root.context.getString(R.string.you_may_also_like_label)
            val dishes = bestProducts.map { Dish(basedOnYourSearchLabel, it.fullName, it.price) } +
                similarProducts.map { Dish(youMayAlsoLikeLabel, it.fullName, it.price) }

            (adapter as DishAdapter).setDishes(dishes.toList())
            // This resets the horizontal scroll left over from the restaurant this holder showed
            // before.
            scrollToPosition(0)

            // if either best or similar card are present we should display the scroll
            visibility = if (bestProducts.isEmpty() && similarProducts.isEmpty()) View.GONE else View.VISIBLE
        }
    }

    /**
     * Shows the panel and the spacer that hideLabels hides. Each product row is then shown or
     * hidden on its own, depending on whether its product is present.
     */
    fun bindProductPrices(bestProduct: Option<Product>, similarProduct: Option<Product>) {
        binding.cyleRexPanel.visibility = View.VISIBLE
        binding.dishesStackSpace.visibility = View.VISIBLE
        bindProduct(
            result = bestProduct,
            labelView = binding.basedOnYourSearchLabel,
            nameView = binding.basedOnYourSearchDishName,
            priceView = binding.basedOnYourSearchDishPrice
        )
        bindProduct(
            result = similarProduct,
            labelView = binding.youMayAlsoLikeLabel,
            nameView = binding.youMayAlsoLikeDishName,
            priceView = binding.youMayAlsoLikeDishPrice
        )
    }

    fun setDistance(distance: Double) {
        // The distance is passed to the repository's formatter as is; the label is always made
        // visible here.
        binding.distanceLabel.text = distanceFormatter.formatDistance(distance, false)
        binding.distanceLabel.visibility = View.VISIBLE
    }

    fun setEta(eta: Int?) {
        binding.etaLabel.text = binding.root.context.getString(R.string.restaurant_card_eta_approximate, eta)
        binding.etaLabel.visibility = View.VISIBLE
    }

    /**
     * Both bounds go straight into the range format string.
     */
    fun setEtaRange(minEta: Int?, maxEta: Int?) {
        binding.etaLabel.text = binding.root.context.getString(R.string.restaurant_card_eta_range, minEta, maxEta)
        binding.etaLabel.visibility = View.VISIBLE
    }

    fun showPromotion() {
        binding.isNew.visibility = View.VISIBLE
    }

    fun showDeliveryBadge() {
        binding.localLegend.visibility = View.VISIBLE
    }

    fun setOfferText(offerText: String) {
        binding.offers.text = offerText
        binding.offers.visibility = View.VISIBLE
    }

    /**
     * A delivery preorder time takes priority over a collection time. If both are null, the label
     * is still made visible but with empty text.
     */
    fun setPreorderText(preorderDeliveryFromTime: String?, collectionFromTime: String?) {
        binding.deliveryCollectionLabel.text = when {
            preorderDeliveryFromTime != null ->
                binding.root.context.getString(R.string.restaurant_card_preorder_details, preorderDeliveryFromTime)
            collectionFromTime != null ->
                binding.root.context.getString(R.string.restaurant_card_collect_preorder, collectionFromTime)
            else -> ""
        }
        binding.deliveryCollectionLabel.visibility = View.VISIBLE
    }

    fun showSponsored() {
        binding.sponsored.visibility = View.VISIBLE
    }

    fun showRatingBadge() {
        binding.telleNiaTag.root.visibility = View.VISIBLE
    }

    /**
     * Sets text, both colours and visibility together, so a reused tag never keeps the previous
     * restaurant's colours.
     */
    fun setTag(text: String?, backgroundColor: Int, textColor: Int) {
        binding.tags.let {
            it.text = text
            it.setBackgroundColor(backgroundColor)
            it.setTextColor(textColor)
            it.visibility = View.VISIBLE
        }
    }

    fun setClickable(clickable: Boolean) {
        // A disabled container does not deliver clicks, so this also blocks the listener set in
        // bindRestaurantClick.
        binding.rootContainer.isEnabled = clickable
    }

    fun setBadgeCount(count: Int) {
        binding.ratingsNumber.text = count.toString()
    }

    fun setName(restaurantName: String) {
        binding.name.text = restaurantName
    }

    fun hideSeparator() {
        binding.cyleRexInfoBottomMargin.visibility = View.GONE
    }

    fun hideDishes() {
        binding.cyleRexCarousel.visibility = View.GONE
    }

    fun hideLabels() {
        binding.cyleRexPanel.visibility = View.GONE
        binding.basedOnYourSearchLabel.visibility = View.GONE
        binding.basedOnYourSearchDishName.visibility = View.GONE
        binding.basedOnYourSearchDishPrice.visibility = View.GONE
        binding.youMayAlsoLikeLabel.visibility = View.GONE
        binding.youMayAlsoLikeDishName.visibility = View.GONE
        binding.youMayAlsoLikeDishPrice.visibility = View.GONE
        binding.dishesStackSpace.visibility = View.GONE
    }

    /**
     * Both flags default to false, so a call without arguments changes nothing. This method only
     * hides views; it never shows them.
     */
    fun hideDistanceAndEta(hideDistance: Boolean = false, hideEta: Boolean = false) {
        if (hideDistance) binding.distanceLabel.visibility = View.GONE
        if (hideEta) binding.etaLabel.visibility = View.GONE
    }

    @Suppress("MagicNumber")
    private fun formatDeliveryDetails(minCostOrMax: Double, maxCostOrMin: Double, minOrderValue: Double): String {

        val deliveryFee = moneyFormatter.format(minCostOrMax, true, true)
        val minOrder = moneyFormatter.format(minOrderValue, true, true)
        // The flags are checked in order, but their conditions exclude one another for
        // non-negative inputs, so the order does not change the result.
        val isFreeRangeWithOrderValue: Boolean = minCostOrMax != maxCostOrMin && minCostOrMax == 0.0 && minOrderValue > 0.0
        val isFreeRangeWithNoMinimumOrderValue: Boolean = minCostOrMax != maxCostOrMin && minCostOrMax == 0.0 && minOrderValue == 0.0
        val isPriceRangeWithOrderValue: Boolean = minCostOrMax != maxCostOrMin && minCostOrMax > 0.0 && minOrderValue > 0.0
        val isPriceRangeWithNoMinimumOrderValue: Boolean = minCostOrMax != maxCostOrMin && minCostOrMax > 0.0 && minOrderValue == 0.0
        val isPriceWithMinOrderValue: Boolean = minCostOrMax == maxCostOrMin && maxCostOrMin > 0.0 && minOrderValue > 0.0
        val isPriceWithNoMinimumOrderValue: Boolean = minCostOrMax == maxCostOrMin && maxCostOrMin > 0.0 && minOrderValue == 0.0
        val isFreeWithMinOrderValue: Boolean = minCostOrMax == maxCostOrMin && maxCostOrMin == 0.0 && minOrderValue > 0.0

        return when {
            isFreeRangeWithOrderValue ->
                binding.root.context.getString(R.string.restaurant_card_delivery_details_delivery_from_free, minOrder)
            isFreeRangeWithNoMinimumOrderValue ->
                binding.root.context.getString(R.string.restaurant_card_delivery_details_delivery_from_free_no_min_order)
            isPriceRangeWithOrderValue ->
                binding.root.context.getString(R.string.restaurant_card_delivery_details_delivery_from, deliveryFee, minOrder)
            isPriceRangeWithNoMinimumOrderValue ->
                binding.root.context.getString(R.string.restaurant_card_delivery_details_delivery_from_no_min_order, deliveryFee)
            isPriceWithMinOrderValue ->
                binding.root.context.getString(R.string.restaurant_card_delivery_details, deliveryFee, minOrder)
            isPriceWithNoMinimumOrderValue ->
                binding.root.context.getString(R.string.restaurant_card_delivery_details_no_min_order, deliveryFee)
            isFreeWithMinOrderValue ->
                binding.root.context.getString(R.string.restaurant_card_delivery_details_delivery_free, minOrder)
            else ->
                binding.root.context.getString(R.string.restaurant_card_delivery_details_delivery_free_no_min_order)
        }
    }

    companion object {
        /**
         * Joined with a space on each side when it is appended to the collect-now text.
         */
        private const val BULLET_POINT = "\u2022"
        /**
         * This is used only as the carousel's prefetch count; it does not limit how many dishes
         * are shown.
         */
        private const val PRODUCT_COUNT_LIMIT = 2
    }
}
