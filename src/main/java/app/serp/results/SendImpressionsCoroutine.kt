/*
 * Gathers the view model's search context into an ImpressionsInput and hands it to
 * setBasketBottomSheetUseCase, together with the cuisine-name lookup, the impressions logger and
 * sendImpressionsUseCase.
 */
package app.serp.results

import app.serp.analytics.ImpressionsInput

suspend fun sendImpressionsCoroutine(
    viewModel: SerpViewModel,
    it: SerpEvent<SerpResult>
) {
    // A new GetSelectedCuisineFiltersNamesFunction and a new LogImpressionsFunction are built on
    // each call, around the view model's state manager and logger.
    viewModel.setBasketBottomSheetUseCase(
        ImpressionsInput(
            sortedRestaurants = it,
            conversationId = viewModel.conversationId,
            searchQuery = viewModel.searchQuery,
            sortingType = viewModel.sortingType,
            location = viewModel.postcode,
            filterType = viewModel.filterState.globalFilters,
            cyleRexQuery = viewModel.cyleRexQuery
        ),
        GetSelectedCuisineFiltersNamesFunction(viewModel.cuisineFiltersStateManager)::invoke,
        LogImpressionsFunction(viewModel.serpEventLogger)::invokeLogImpressions,
        viewModel.sendImpressionsUseCase
    )
}
