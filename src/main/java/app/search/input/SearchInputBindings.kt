/*
 * Wires the search screen's widgets to view model events and the cyleRex feature handler. attach
 * folds seven Reader bindings into one with ReaderCombiner.reduce and binds it to a single
 * SearchActivityInputContext. That context supplies the view holder, view model, UI state,
 * activity and feature handler that each binding reads.
 */
package app.search.input

import androidx.appcompat.widget.SearchView
import app.search.BasketBottomSheetOpenedEvent
import app.search.CyleRexOpenedEvent
import app.search.CyleRexStartedEvent
import com.renvalio.serp.screen.ui.inputprocessor.lifecycleInputProcessor
import reader.Reader
import reader.ReaderCombiner

internal object SearchInputBindings {
    fun attach(inputContext: SearchActivityInputContext) {
        ReaderCombiner.reduce {
            listOf(
                createUpButtonBinding(),
                createQueryListenerBinding(),
                createFocusBinding(),
                createNavigationBinding(),
                createOptionalClickBinding(),
                lifecycleInputProcessor(),
                SearchResultsNavigation.getResetAction()
            )
        }.bind(inputContext)
    }

    private fun createNavigationBinding(): Reader<SearchActivityInputContext, Unit> = Reader { inputContext ->
        inputContext.viewHolder.bravaNiaButton.setOnClickListener {
            inputContext.viewModel.onEvent(BasketBottomSheetOpenedEvent)
        }
    }

    /**
     * cyleRexView may be null, in which case both the visibility and the click listener are
     * skipped.
     */
    private fun createOptionalClickBinding(): Reader<SearchActivityInputContext, Unit> = Reader { inputContext ->
        inputContext.viewHolder.cyleRexView?.visibility = inputContext.cyleRexFeatureHandler.getSearchViewVisibility()
        inputContext.viewHolder.cyleRexView?.setOnClickListener {
            inputContext.viewModel.onEvent(CyleRexOpenedEvent)
        }
    }

    private fun createQueryListenerBinding(): Reader<SearchActivityInputContext, Unit> = Reader { inputContext ->
        val searchView = inputContext.viewHolder.searchOverlay.searchView
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // The first text change while the UI state is closed only marks it open and does not
            // forward the text; later changes go to the feature handler. Returning true marks the
            // change as handled.
            override fun onQueryTextChange(newText: String): Boolean {
                if (!inputContext.uiState.isOpen()) {
                    inputContext.uiState.setOpen(true)
                } else {
                    inputContext.cyleRexFeatureHandler.onSearchTextChanged(inputContext.viewModel, newText)
                }
                return true
            }

            // Returning true tells SearchView the listener has handled the submit, so its default
            // submit action does not run.
            override fun onQueryTextSubmit(query: String): Boolean {
                inputContext.cyleRexFeatureHandler.onSearchSubmitted(
                    searchView = searchView,
                    query = query,
                    serpViewModel = inputContext.viewModel
                )
                return true
            }
        })
    }

    private fun createFocusBinding(): Reader<SearchActivityInputContext, Unit> = Reader { inputContext ->
        inputContext.viewHolder.searchOverlay.searchView.setOnQueryTextFocusChangeListener { _, hasFocus ->
            when {
                // A pending focus flag swallows exactly one focus change, gained or lost, and then
                // clears itself. Only later focus gains send CyleRexStartedEvent.
                inputContext.uiState.isFocusPending() -> inputContext.uiState.setFocusPending(false)
                hasFocus -> inputContext.viewModel.onEvent(CyleRexStartedEvent)
            }
        }
    }

    /**
     * The feature handler builds the up-button listener from the activity and view model, so the
     * back behaviour is decided there.
     */
    private fun createUpButtonBinding(): Reader<SearchActivityInputContext, Unit> = Reader { inputContext ->
        inputContext.viewHolder.searchOverlay.setUpButtonClickListener(
            inputContext.cyleRexFeatureHandler.createBackClickListener(
                inputContext.activity,
                inputContext.viewModel
            )
        )
    }
}
