/*
 * A loading placeholder card whose only behaviour is starting the shimmer animation on its root
 * layout.
 */
package app.restaurant.card

import androidx.recyclerview.widget.RecyclerView
import serp.binding.RestaurantCardPlaceholderBinding

internal class PlaceholderViewHolder(
    private val binding: RestaurantCardPlaceholderBinding,
) : RecyclerView.ViewHolder(binding.root) {

    fun startShimmer() {
        binding.shimmerRoot.startShimmerAnimation()
    }
}
