/*
 * Shows dish search suggestions in a list, with one text line for either no results or a network
 * error. onAttach injects the factory and the overlay handler from the hosting activity's
 * component. The view model is scoped to the activity, so the fragment reads suggestions the
 * search already produced and reports taps back into that same model. The list follows the view
 * model's cyleRexSuggestions LiveData for as long as the view exists.
 */
package com.renvalio.serp.cylerex.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.result.Result2
import app.search.CyleRexQueryChangedEvent
import app.search.suggestion.SuggestionAdapter
import app.search.suggestion.SuggestionBinder
import app.serp.results.SerpViewModel
import app.serp.results.SerpViewModelFactory
import com.renvalio.serp.R
import com.renvalio.serp.screen.ui.SearchResultsActivity
import cylerex.CyleRexOverlayHandler

/**
 * The dish-suggestions overlay the search results put over their list while a dish search is typed
 * (SerpFragmentHost.showDishSuggestionsOverlay); the SERP graph injects it. It lists the view
 * model's suggestions for the typed text, and a tapped suggestion is submitted as the dish search.
 */
class CyleRexSuggestionsFragment : Fragment() {

    /**
     * Set by the injection in onAttach and read lazily by the viewModels delegate, so the view
     * model must not be used before attach.
     */
    lateinit var viewModelFactory: SerpViewModelFactory

    lateinit var cyleRexOverlayHandler: CyleRexOverlayHandler

    private val viewModel: SerpViewModel by viewModels({ activity as FragmentActivity }) { viewModelFactory }

    /**
     * The host must be a SearchResultsActivity; any other activity fails the cast.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        (activity as SearchResultsActivity).activityComponent.injectCyleRexSuggestions(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_dish_search_suggestions, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val list: RecyclerView = view.findViewById(R.id.dish_suggestions_list)
        val emptyOrError: TextView = view.findViewById(R.id.dish_search_empty_or_error)
        // A tap forwards the suggestion and its source as a query-changed event; the view model
        // decides what to search.
        val adapter = SuggestionAdapter(SuggestionBinder(), cyleRexOverlayHandler) { suggestion, source ->
            viewModel.onEvent(CyleRexQueryChangedEvent(suggestion, source))
        }
        list.layoutManager = LinearLayoutManager(view.context)
        list.adapter = adapter
        // Bound to the view lifecycle, so the observer ends with the view and a recreated view
        // observes again.
        viewModel.cyleRexSuggestions.observe(viewLifecycleOwner) { outcome ->
            when (outcome) {
                is Result2.Success -> {
                    adapter.submitSuggestions(outcome.value.suggestions)
                    // The label is filled on every success but shown only when the list is empty;
                    // e.g. an empty list for the typed query shows it with that query, and a
                    // non-empty list hides it.
                    emptyOrError.text = getString(R.string.no_results_for_dish_search_label, outcome.value.usedQuery)
                    emptyOrError.visibility = if (outcome.value.suggestions.isEmpty()) View.VISIBLE else View.GONE
                }
                is Result2.Failure -> {
                    // Clears the list so old suggestions do not stay under the error text.
                    adapter.submitSuggestions(emptyList())
                    emptyOrError.setText(R.string.network_error_for_dish_search_label)
                    emptyOrError.visibility = View.VISIBLE
                }
            }
        }
    }

    companion object {
        fun newInstance() = CyleRexSuggestionsFragment()
    }
}
