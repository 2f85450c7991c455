/*
 * Turns each address search state from the view model into a set of view changes on the
 * suggestions screen. observe maps the state to a Render built by one of the private state
 * functions, then invokes it with the render context. Each of those functions passes a list of
 * small Reader steps to combine. Each step changes one view or calls one method on the binding,
 * view model, fragment or adapter taken from that context. Views a state's list does not touch
 * keep whatever the previous render left on them.
 */
package app.location.binding

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.address.search.AddressSearchState
import app.address.search.Suggestion
import com.renvalio.location.R
import reader.Reader
import reader.reduce as combine
import java.util.Locale
import com.renvalio.app.design.R as DesignR

object SearchStates {

    /**
     * Each emitted state is mapped to a freshly built Render and run at once against the same
     * render context. Several states share a render: Empty and PartialPostcodeSearch both give
     * emptyState, and NoAddresses and FullPostcodeSearch both give errorState.
     */
    fun observe(renderContext: AddressSuggestionsFragmentRenderContext) =
        renderContext.viewModel.suggestions.observe(renderContext.fragment.viewLifecycleOwner) {
            // The when is used as an expression whose result is invoked, so every branch has to
            // yield a Render.
            when (val state = it) {
                is AddressSearchState.NoData -> clearState()
                is AddressSearchState.Loading -> toggleState(state.nonEmptyResponseAlreadyFetched)
                is AddressSearchState.SuggestionsState.NonEmpty -> resultsState(
                    state.suggestions, state.usedQuery
                )

                is AddressSearchState.SuggestionsState.Empty -> emptyState()
                is AddressSearchState.NoMatchState.InvalidInput -> noResultsState()
                is AddressSearchState.NoMatchState.NoAddresses -> errorState(state.usedQuery)
                is AddressSearchState.NoMatchState.PostcodeSearchState.PartialPostcodeSearch -> emptyState()
                is AddressSearchState.NoMatchState.PostcodeSearchState.FullPostcodeSearch -> errorState(
                    state.usedQuery
                )

                is AddressSearchState.RecentAddresses -> listState(state.recentAddresses)
            }.invoke(renderContext)
        }

    /**
     * Hides the progress indicator, warning and error view and shows the list with the new items.
     * Unlike the other renders it has no goneState, so resolveState alone decides the postcode
     * footer.
     */
    private fun resultsState(suggestions: List<Suggestion>, usedQuery: String): Render =
        combine {
            listOf(
                invisibleState(),
                footerState(),
                listResultsState(suggestions),
                resolveState(suggestions, usedQuery),
                hideHeaderAction(),
                hideHeaderFooterAction()
            )
        }

    // Offers continuing with the typed postcode only when a suggestion is a full address.
    private fun resolveState(
        suggestions: List<Suggestion>,
        usedQuery: String
    ): Render {
        // An empty list gives false, which hides the footer; one FULL_ADDRESS among other results
        // shows it with the query.
        val hasFullResults = suggestions.any { it.type == Suggestion.SuggestionType.FULL_ADDRESS }
        return if (hasFullResults) postcodeContinueState(usedQuery) else goneState()
    }

    /**
     * Recent addresses get the same list layout as results, but the postcode footer is always
     * hidden.
     */
    private fun listState(suggestions: List<Suggestion>): Render =
        combine {
            listOf(
                invisibleState(),
                footerState(),
                listResultsState(suggestions),
                hideHeaderAction(),
                hideHeaderFooterAction(),
                goneState()
            )
        }

    /**
     * Clears the adapter but leaves the list visible, with the warning, error view and postcode
     * footer hidden.
     */
    private fun emptyState(): Render = combine {
        listOf(
            invisibleState(),
            clearItemsAction(),
            footerState(),
            hideHeaderAction(),
            hideHeaderFooterAction(),
            goneState()
        )
    }

    /**
     * Shows the progress indicator while the warning and footer are hidden; the flag passed here
     * is nonEmptyResponseAlreadyFetched.
     */
    private fun toggleState(isLoading: Boolean): Render = combine {
        listOf(
            visibleState(),
            toggleStatesState(isLoading),
            hideHeaderAction(),
            goneState()
        )
    }

    /**
     * Keeps the emptied list visible and shows the invalid postcode warning icon and text, with
     * the error view hidden.
     */
    private fun noResultsState(): Render = combine {
        listOf(
            invisibleState(),
            clearItemsAction(),
            footerState(),
            headerFooterState(),
            hideHeaderFooterAction(),
            goneState()
        )
    }

    /**
     * Hides the list, progress indicator, warning and footer, then shows the error view with a sad
     * bag icon and a link line formatted with the query.
     */
    private fun errorState(usedQuery: String): Render = combine {
        listOf(
            invisibleState(),
            clearItemsAction(),
            stopLoadingAction(),
            hideHeaderAction(),
            goneState(),
            errorMessageState(
                iconRes = DesignR.drawable.ic_sad_bag,
                headerRes = R.string.error_view_something_went_wrong_title,
                messageRes = R.string.error_view_something_went_wrong_message,
                subMessageRes = R.string.error_view_something_went_wrong_message_link,
                usedQuery = usedQuery
            )
        )
    }

    /**
     * Same layout as errorState but with the binoculars prompt; subMessageRes is null, so no
     * action line is shown.
     */
    private fun clearState(): Render = combine {
        listOf(
            invisibleState(),
            clearItemsAction(),
            stopLoadingAction(),
            hideHeaderAction(),
            goneState(),
            errorMessageState(
                iconRes = DesignR.drawable.ic_binoculars,
                headerRes = R.string.error_view_search_for_your_location_title,
                messageRes = R.string.error_view_search_for_your_location_message,
                subMessageRes = null,
                usedQuery = ""
            )
        )
    }

    /**
     * Makes the suggestions list visible; stopLoadingAction sets it back to GONE.
     */
    private fun footerState() = Reader<AddressSuggestionsFragmentRenderContext, Unit> { (binding) ->
        binding.locationSuggestionsList.visibility = View.VISIBLE
    }

    private fun invisibleState() = Reader<AddressSuggestionsFragmentRenderContext, Unit> { (binding) ->
        binding.progressIndicator.visibility = View.INVISIBLE
    }

    /**
     * Hides the continue-with-postcode footer. Every render except resultsState includes it.
     */
    private fun goneState() = Reader<AddressSuggestionsFragmentRenderContext, Unit> { (binding) ->
        binding.continueWithPostcodeFooter.visibility = View.GONE
    }

    /**
     * If the fragment has no context, the CTA text is set to null. Each call replaces the click
     * listeners on both the label and the CTA. The new listeners use the query captured in this
     * render.
     */
    private fun postcodeContinueState(usedQuery: String) =
        Reader<AddressSuggestionsFragmentRenderContext, Unit> { renderContext ->
            renderContext.binding.continueWithPostcodeFooter.visibility = View.VISIBLE
            renderContext.binding.continueWithPostcodeCta.text =
                renderContext.fragment.context?.getString(R.string.continue_with_postcode, usedQuery)

            renderContext.binding.continueWithPostcodeLabel.setOnClickListener {
                keyboardSearchState(usedQuery).invoke(renderContext)
            }
            renderContext.binding.continueWithPostcodeCta.setOnClickListener {
                keyboardSearchState(usedQuery).invoke(renderContext)
            }
        }

    private fun visibleState() = Reader<AddressSuggestionsFragmentRenderContext, Unit> { (binding) ->
        binding.progressIndicator.visibility = View.VISIBLE
    }

    /**
     * Shows the invalid postcode warning that hideHeaderAction hides again.
     */
    private fun headerFooterState() = Reader<AddressSuggestionsFragmentRenderContext, Unit> { (binding) ->
        binding.postCodeInvalidWarningIcon.visibility = View.VISIBLE
        binding.postCodeInvalidWarningText.visibility = View.VISIBLE
    }

    /**
     * Shared by the postcode footer clicks and the error view action: hides the keyboard, then
     * asks for a postcode search.
     */
    private fun keyboardSearchState(usedQuery: String) =
        combine {
            listOf(
                hideKeyboardAction(),
                showMessageAction(usedQuery)
            )
        }

    private fun listResultsState(
        suggestions: List<Suggestion>
    ) = Reader<AddressSuggestionsFragmentRenderContext, Unit> { renderContext ->
        renderContext.suggestionsAdapter.submitList(suggestions)
    }

    private fun clearItemsAction() =
        Reader<AddressSuggestionsFragmentRenderContext, Unit> { renderContext ->
            renderContext.suggestionsAdapter.submitList(listOf())
        }

    /**
     * The second destructured component is the view model.
     */
    private fun showMessageAction(usedQuery: String) =
        Reader<AddressSuggestionsFragmentRenderContext, Unit> { (_, viewModel) ->
            viewModel.searchPostCode(usedQuery)
        }

    /**
     * When true, a no-op Reader leaves the list and selection as they are. When false, it shows
     * the list, hides the error view and clears the adapter selection.
     */
    private fun toggleStatesState(isLoading: Boolean): Render =
        if (isLoading) Reader<AddressSuggestionsFragmentRenderContext, Unit> { } else combine {
            listOf(
                footerState(),
                hideHeaderFooterAction(),
                hideFooterAction()
            )
        }

    private fun hideHeaderAction() =
        Reader<AddressSuggestionsFragmentRenderContext, Unit> { (binding) ->
            binding.postCodeInvalidWarningIcon.visibility = View.GONE
            binding.postCodeInvalidWarningText.visibility = View.GONE
        }

    private fun hideHeaderFooterAction() =
        Reader<AddressSuggestionsFragmentRenderContext, Unit> { (binding) ->
            binding.imageErrorView.hideError()
        }

    private fun hideFooterAction() =
        Reader<AddressSuggestionsFragmentRenderContext, Unit> { renderContext ->
            renderContext.suggestionsAdapter.clearSelection()
        }

    private fun hideKeyboardAction() =
        Reader<AddressSuggestionsFragmentRenderContext, Unit> { (_, _, fragment) ->
            val inputMethodManager = fragment.requireActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

            // Hiding runs only while an input method is accepting text; with no focused view, a
            // null token is passed.
            if (inputMethodManager.isAcceptingText) {
                inputMethodManager.hideSoftInputFromWindow(
                    fragment.requireActivity().currentFocus?.windowToken,
                    0
                )
            }
        }

    private fun stopLoadingAction() =
        Reader<AddressSuggestionsFragmentRenderContext, Unit> { (binding) ->
            binding.locationSuggestionsList.visibility = View.GONE
        }

    /**
     * actionMessage is null when subMessageRes is null or the fragment has no context. Otherwise
     * the sub-message is formatted with the query uppercased for the default locale, e.g. "ab1
     * 2cd" becomes "AB1 2CD". onAction reruns keyboardSearchState with the query as typed, not
     * uppercased.
     */
    private fun errorMessageState(
        @DrawableRes iconRes: Int,
        @StringRes headerRes: Int,
        @StringRes messageRes: Int,
        @StringRes subMessageRes: Int?,
        usedQuery: String
    ) = Reader<AddressSuggestionsFragmentRenderContext, Unit> { renderContext ->
        val actionMessage = subMessageRes?.let {
            renderContext.fragment.context?.getString(
                subMessageRes,
                usedQuery.uppercase(Locale.getDefault())
            )
        }

        renderContext.binding.imageErrorView.showError(
            icon = iconRes,
            header = headerRes,
            message = messageRes,
            messageAction = actionMessage,
            onAction = {
                keyboardSearchState(usedQuery).invoke(renderContext)
            }
        )
    }
}
