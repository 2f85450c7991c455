/*
 * Combines the results, cuisine filter and basket-clear observer renders into one reader and
 * applies it to the render context in a single call.
 */
package app.serp.render

import reader.Reader
import reader.Reader.Companion.of
import reader.ReaderCombiner

/**
 * Main entry point for rendering the SearchActivity.
 */
internal object SearchScreenRenderer {

    /**
     * Render all SearchActivity screens
     */
    fun render(renderContext: SearchActivityRenderContext) {

        val renders = ReaderCombiner.reduce {
            listOf(
                of(SearchRenderFactory.observeResultsRender()),
                of(CuisineRenders.observeFilters()),
                of(BasketRenders.observeBasketClear())
            )
        }

        // Nothing is observed until this apply runs.
        Reader.apply(renders, renderContext)
    }


}
