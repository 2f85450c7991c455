package com.renvalio.serp.cylerex.ui

import android.content.Context
import androidx.fragment.app.Fragment
import app.serp.results.SerpViewModelFactory
import com.renvalio.serp.screen.ui.SearchResultsActivity
import cylerex.CyleRexOverlayHandler

/**
 * The dish-suggestions overlay the search results put over their list while a dish search is typed
 * (SerpFragmentHost.showDishSuggestionsOverlay); the SERP graph injects it.
 */
class CyleRexSuggestionsFragment : Fragment() {

    lateinit var viewModelFactory: SerpViewModelFactory

    lateinit var cyleRexOverlayHandler: CyleRexOverlayHandler

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (activity as SearchResultsActivity).activityComponent.injectCyleRexSuggestions(this)
    }

    companion object {
        fun newInstance() = CyleRexSuggestionsFragment()
    }
}
