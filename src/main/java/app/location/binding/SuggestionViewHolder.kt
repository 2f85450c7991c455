/*
 * Holds a loading placeholder row; binding it stops its shimmer animation.
 */
package app.location.binding

import androidx.recyclerview.widget.RecyclerView
import app.location.databinding.PlaceholderBinding

internal class SuggestionViewHolder(private val binding: PlaceholderBinding) : RecyclerView.ViewHolder(binding.root) {

    fun stopShimmer() {
        binding.shimmerLayout.stopShimmerAnimation()
    }
}
