/*
 * Shows the location search's suggestion list and forwards user input to LocationSearchViewModel.
 * The view model comes from a factory injected in onAttach, so injection has to happen before
 * onCreate first reads viewModel. Typing searches as the text changes, submitting searches the
 * postcode, and tapping a row selects or deletes it through the adapter's callbacks. When the
 * loading event carries true, the host activity finishes with RESULT_OK; the up button finishes it
 * with no result set.
 */
package com.renvalio.location.ui.locationsearch

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.location.binding.AddressSuggestionsFragmentRenderContext
import app.location.binding.LocationSearchViewModel
import app.location.binding.SearchStates
import app.location.binding.SuggestionBinder
import app.location.binding.SuggestionsAdapter
import app.location.binding.SuggestionsViewModelFactory
import app.location.databinding.LocationSearchSuggestionsBinding

/**
 * The location search's suggestions: typed postcodes and addresses, recent addresses. The search
 * starts from the "address" argument (none: the recent addresses); once the view model has saved the chosen address (its
 * loading signal) the search ends with RESULT_OK for the home location box. Typed text searches as
 * it changes; the keyboard's search takes the text as the postcode; SearchStates draws each state.
 */
class LocationSearchSuggestionsFragment : Fragment() {

    /**
     * lateinit: reading viewModel before injection in onAttach throws.
     */
    internal lateinit var viewModelFactory: SuggestionsViewModelFactory

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is non-null only while the view
     * exists.
     */
    private var binding: LocationSearchSuggestionsBinding? = null

    /**
     * Created on first access, scoped to this fragment, with the injected factory.
     */
    val viewModel: LocationSearchViewModel by viewModels { viewModelFactory }

    /**
     * Requires the host to be LocationSearchActivity; injection runs before super.onAttach so the
     * factory is set before any lifecycle step reads viewModel.
     */
    override fun onAttach(context: Context) {
        (requireActivity() as LocationSearchActivity).component.injectLocationSearchSuggestionsFragment(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Observed with the fragment, not its view, as owner; only a true content ends the search,
        // while null or false leaves it open.
        viewModel.loading.observe(this) { event ->
            if (event.getContentIfNotHandled() == true) requireActivity().run { setResult(Activity.RESULT_OK); finish() }
        }
        // A missing argument gives "", which starts the search from the recent addresses; this
        // runs on every onCreate, recreation included.
        viewModel.onPostCodeSearchChanged(arguments?.getString("address").orEmpty())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LocationSearchSuggestionsBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = binding!!
        val adapter = SuggestionsAdapter(SuggestionBinder(), viewModel::onSuggestionSelected, viewModel::deleteRecentSuggestion)
        binding.locationSuggestionsList.layoutManager = LinearLayoutManager(view.context)
        binding.locationSuggestionsList.adapter = adapter
        SearchStates.observe(AddressSuggestionsFragmentRenderContext(binding, viewModel, this, adapter))
        binding.searchOverlay.open(0)
        // Set before the query listener is attached, so prefilling sends no second search; false
        // means it is not submitted.
        binding.searchOverlay.setQuery(arguments?.getString("address"), false)
        binding.searchOverlay.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Returning true marks the change as handled by the view model.
            override fun onQueryTextChange(newText: String): Boolean = true.also { viewModel.onPostCodeSearchChanged(newText) }
            override fun onQueryTextSubmit(query: String): Boolean = true.also { viewModel.searchPostCode(query, fromPostCodeSearch = true) }
        })
        // No result is set, so the caller sees the activity's default cancelled result.
        binding.searchOverlay.setUpButtonClickListener { requireActivity().finish() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view is not kept alive by the fragment.
        binding = null
    }

    companion object {
        /**
         * A null address is stored as null; onCreate then turns it into the empty search.
         */
        fun newInstance(address: String?): Fragment =
            LocationSearchSuggestionsFragment().apply { arguments = Bundle().apply { putString("address", address) } }
    }
}
