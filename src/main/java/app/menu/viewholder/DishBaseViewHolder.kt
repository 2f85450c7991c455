/*
 * Defines the two row kinds a dish RecyclerView can hold: a real dish row and a shimmering
 * placeholder row. Because the base class is sealed, code can switch over them exhaustively.
 * DishViewHolder is driven through DishView: an image call starts a shimmer that the loader's
 * callback stops. showControls and showSoldOut flip the available and sold-out overlays.
 * bindActions or hideControls decides what a tap on the container does. Both of these replace the
 * container's single click listener, so whichever runs last wins.
 */
package app.menu.viewholder

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.basket5.DishView
import app.carousel.tracking.CarouselScrollTracker
import app.image.resize.DimensionFixed
import app.imageloading.ImageLoader
import com.renvalio.menu.R
import com.renvalio.widget.ShimmerLayout
import com.renvalio.widget.SnackbarUtils
import menu.display.DisplayDishItem
import java.util.Locale

sealed class DishBaseViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    /**
     * It holds dish information.
     */
    data class DishViewHolder constructor(
            private val view: View,
            private val imageLoader: ImageLoader,
            private val tracker: CarouselScrollTracker
    ) : DishBaseViewHolder(view), DishView {

        private val container = view.findViewById<ViewGroup>(R.id.dish_container)
        private val imageView = view.findViewById<ImageView>(R.id.dish_image)
        private val shimmerLayout = view.findViewById<ShimmerLayout>(R.id.shimmer_layout_dish_image)
        private val category = view.findViewById<TextView>(R.id.dish_category)
        private val name = view.findViewById<TextView>(R.id.dish_name)
        private val tag = view.findViewById<TextView>(R.id.dish_tag)
        private val popularPrice = view.findViewById<TextView>(R.id.dish_popular_price)
        private val unavailable = view.findViewById<TextView>(R.id.dish_unavailable)
        private val imageUnavailableOverlay = view.findViewById<View>(R.id.dish_image_unavailable_overlay)
        private val unavailableOverlay = view.findViewById<View>(R.id.unavailable_overlay)

        init {
            // The root view's tag holds the tracker, so code that has only the item view can reach
            // it; the image view's tag is a separate field.
            itemView.tag = tracker
        }

        override fun setImage(url: String) {
            // The tag records the url requested for this row before loading starts.
            imageView.tag = url
            shimmerLayout.visibility = View.VISIBLE
            shimmerLayout.startShimmerAnimation()

            // 324 by 243 keeps the same 4:3 ratio as the detailed row at a smaller size; the
            // callback only stops the animation, and the shimmer layout stays visible.
            imageLoader.loadDishImage(
                    imageView,
                    url,
                    DimensionFixed(width = 324, height = 243),
                    callback = { shimmerLayout.stopShimmerAnimation() }
            )
        }

        override fun loadFallbackImage(dishSeoName: String, restaurantId: String) {
            imageView.tag = dishSeoName
            shimmerLayout.visibility = View.VISIBLE
            shimmerLayout.startShimmerAnimation()

            // restaurantId is passed where setImage passes a url, and dishSeoName is passed as the
            // cuisine argument.
            imageLoader.loadDishImageWithCuisine(
                    imageView,
                    restaurantId,
                    dishSeoName,
                    DimensionFixed(width = 324, height = 243),
                    callback = { shimmerLayout.stopShimmerAnimation() }
            )
        }

        override fun showPlaceholderImage() {
            // Hides the shimmer layout and clears the tag, so no url is recorded for this row.
            shimmerLayout.visibility = View.GONE
            imageView.tag = null
        }

        override fun setName(name: String) {
            this.name.text = name
        }


        override fun setDescription(text: String) {
            // The description text is written into the category view.
            category.text = text
        }

        override fun setBadge(text: String) {
            tag.visibility = View.VISIBLE
            tag.text = text.uppercase(Locale.UK)
        }

        override fun hideBadge() {
            tag.isVisible = false
        }

        override fun setPrice(text: String) {
            popularPrice.text = text
        }

        /**
         * Undoes every visibility change made by showSoldOut except the badge; the badge needs
         * setBadge to come back.
         */
        override fun showControls() {
            popularPrice.isVisible = true
            unavailable.isVisible = false
            unavailableOverlay.isVisible = false
            imageUnavailableOverlay.isVisible = false
        }

        override fun showSoldOut() {
            tag.isVisible = false
            popularPrice.isVisible = false
            unavailable.isVisible = true
            unavailableOverlay.isVisible = true
            imageUnavailableOverlay.isVisible = true
        }

        override fun hideControls() {
            // Replaces any listener set by bindActions, so a tap shows the offline snackbar
            // instead of calling the item click listener.
            container.setOnClickListener { onOfflineClicked() }
        }

        override fun bindActions(
                item: DisplayDishItem,
                position: Int,
                clickListener: (DisplayDishItem, Int) -> Unit
        ) {

            // The lambda captures item and position at bind time; a later bind on the same holder
            // replaces it.
            container.setOnClickListener { onItemClicked(clickListener, item, position) }
        }

        private fun onItemClicked(
                clickListener: (DisplayDishItem, Int) -> Unit,
                item: DisplayDishItem,
                position: Int
        ) {

            clickListener.invoke(item, position)
        }

        private fun onOfflineClicked() {
            SnackbarUtils.createFromResource(
                    container,
                    R.string.item_offline_snackbar,
                    0
            ).show()
        }
    }

    /**
     * It is used to display a list of placeholder views for the dish item (single item).
     */
    data class DishPlaceHolderViewHolder(private val view: View) : DishBaseViewHolder(view) {

        private val shimmerContainer = view.findViewById<ViewGroup>(R.id.shimmer_layout_dish)

        fun startShimmerAnimation() {
            // Runs the container's layout animation only when a caller asks; the holder never
            // starts it itself.
            shimmerContainer.startLayoutAnimation()
        }
    }

}
