package com.renvalio.location.ui.locationsearch

import android.app.Activity
import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.location.binding.LocationSearchViewModel
import app.location.binding.SuggestionsViewModelFactory

/**
 * The location search's suggestions: typed postcodes and addresses, recent addresses. The search
 * starts from the "address" argument; once the view model has saved the chosen address (its
 * loading signal) the search ends with RESULT_OK for the home location box.
 */
class LocationSearchSuggestionsFragment : Fragment() {

    internal lateinit var viewModelFactory: SuggestionsViewModelFactory

    val viewModel: LocationSearchViewModel by viewModels { viewModelFactory }

    override fun onAttach(context: Context) {
        (requireActivity() as LocationSearchActivity).component.injectLocationSearchSuggestionsFragment(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.loading.observe(this) { event ->
            if (event.getContentIfNotHandled() == true) requireActivity().run { setResult(Activity.RESULT_OK); finish() }
        }
        arguments?.getString("address")?.let { viewModel.onPostCodeSearchChanged(it) }
    }

    companion object {
        fun newInstance(address: String?): Fragment =
            LocationSearchSuggestionsFragment().apply { arguments = Bundle().apply { putString("address", address) } }
    }
}
