/*
 * Sizes, animates and fills the cuisine carousel in the collapsing toolbar from the view model's
 * cuisine filter results. observeFilters subscribes to cuisineFilters unless the refine container
 * is present. Each result then runs filtersRender, which combines a height step, a first-load
 * animation step and an adapter update. The height step chains pickHeightRender into
 * setCarouselHeight. pickHeightRender yields a pixel height from either the theme's action bar
 * size or the feature handler's collapsing toolbar height.
 */
package app.serp.render

import android.util.TypedValue
import android.view.animation.AnimationUtils
import app.serp.results.FiltersResult
import com.renvalio.serp.R
import app.serp.cuisines.CuisinesAdapter
import com.renvalio.serp.screen.model.models.displaydata.DisplayCuisineType
import reader.Reader
import reader.reduce
import searchresults.isViewPresent
import app.serp.render.SearchActivityRenderContext

object CuisineRenders {

    private fun applyCarouselHeight(count: Int): Reader<SearchActivityRenderContext, Unit> {
        // readerBindPartial feeds the Int produced by the height Reader into setCarouselHeight, so
        // the height is read from the same context that applies it.
        return pickHeightRender(count) readerBindPartial ::setCarouselHeight
    }

    private fun actionBarHeight() = Reader<SearchActivityRenderContext, Int> {
        val s = TypedValue()
        // Resolves the theme's actionBarSize attribute into s, then converts its complex dimension
        // to whole pixels using the screen's display metrics.
        it.activity.theme.resolveAttribute(android.R.attr.actionBarSize, s, true)
        return@Reader TypedValue.complexToDimensionPixelSize(
            s.data,
            it.resources.displayMetrics
        )
    }

    private fun cardHeight() = Reader<SearchActivityRenderContext, Int> {
        return@Reader it.cyleRexFeatureHandler.getCollapsingToolbarHeight(it.resources)
    }

    // More than one cuisine uses the card height, otherwise the action bar height
    private fun pickHeightRender(count: Int) = if (count > 1) cardHeight() else actionBarHeight()

    private fun updateCuisines(
        cuisines: List<DisplayCuisineType>,
        selectedCuisines: List<String>,
        isExpanded: Boolean
    ) =
        Reader<SearchActivityRenderContext, Unit> { (viewHolder) ->
            val carousel = viewHolder.cuisinesCarousel!!
            // Both the !! and the cast throw if the carousel is missing or holds a different
            // adapter type, so the view holder must be set up before filters arrive.
            val adapter = carousel.adapter as CuisinesAdapter

            adapter.submitCuisines(cuisines, selectedCuisines, isExpanded)
        }

    private fun filtersRender(result: FiltersResult)
            : Reader<SearchActivityRenderContext, Unit> {
        return reduce {
            listOf(
                applyCarouselHeight(result.displayCuisineTypes.size),
                animateInitial(result.displayCuisineTypes.size),
                updateCuisines(
                    result.displayCuisineTypes,
                    result.cuisineFiltersThatWereSelected,
                    result.screenInitialisation
                )
            )
        }
    }

    private fun animateInitial(count: Int) = Reader<SearchActivityRenderContext, Unit> {
        val carousel = it.viewHolder.cuisinesCarousel!!
        val adapter = carousel.adapter as CuisinesAdapter
        val isRestored = it.activity.savedStateRegistry.isRestored
        // Animates only a first fill. An empty adapter receiving 5 cuisines on a fresh start
        // animates, but the same data after a state restore, or into an adapter that already holds
        // items, does not.
        if (adapter.itemCount == 0 && count > 0 && !isRestored) {
            carousel.layoutAnimation =
                AnimationUtils.loadLayoutAnimation(it.activity, R.anim.carousel_initial_animation)
            carousel.scheduleLayoutAnimation()
        }
    }

    private fun setCarouselHeight(height: Int) = Reader<SearchActivityRenderContext, Unit> { (viewHolder) ->
        val carouselContainer = viewHolder.collapsingToolbar!!
        val params = carouselContainer.layoutParams

        // Assigning layoutParams back, and not only changing height, is what makes the view
        // request a new layout.
        params.height = height
        carouselContainer.layoutParams = params
    }

    fun observeFilters() = Reader<SearchActivityRenderContext, Unit> {
        // When the refine container is present, no observer is added, so this path neither sizes
        // nor fills the carousel.
        if (!it.viewHolder.refineContainer.isViewPresent()) {
            it.viewModel
                .cuisineFilters
                .observe(
                    it.activity,
                    { result ->
                        filtersRender(result)(it)
                    })
        }
    }

}
