/*
 * Holds the carousel's see-more button, whose card tap is passed to the
 * CuisinesFiltersScreenOpener supplied by the adapter. The listener is set once at creation,
 * because nothing here depends on the bound item.
 */
package app.serp.cuisines

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import serp.binding.CuisinesCarouselSeeMoreBinding

internal class CuisinesFiltersButtonViewHolder(
    binding: CuisinesCarouselSeeMoreBinding,
    cuisinesFiltersScreenOpener: CuisinesFiltersScreenOpener
) : RecyclerView.ViewHolder(binding.rootView) {

    init {
        binding.seeMoreCard.setOnClickListener {
            onRootClicked(
                cuisinesFiltersScreenOpener,
                it
            )
        }
    }

    private fun onRootClicked(cuisinesFiltersScreenEventReceiver: CuisinesFiltersScreenOpener, view: View) {
        cuisinesFiltersScreenEventReceiver.onCuisinesFilterClicked()
    }
}
