package com.renvalio.location.ui.locationsearch

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.location.binding.LocationSearchViewModel
import app.location.binding.SuggestionsViewModelFactory

/**
 * The location search's suggestions: typed postcodes and addresses, recent addresses. The text
 * to start from comes in the "address" argument.
 */
class LocationSearchSuggestionsFragment : Fragment() {

    internal lateinit var viewModelFactory: SuggestionsViewModelFactory

    internal val viewModel: LocationSearchViewModel by viewModels { viewModelFactory }

    override fun onAttach(context: Context) {
        (requireActivity() as LocationSearchActivity).component.injectLocationSearchSuggestionsFragment(this)
        super.onAttach(context)
    }

    companion object {
        fun newInstance(address: String?): Fragment =
            LocationSearchSuggestionsFragment().apply { arguments = android.os.Bundle().apply { putString("address", address) } }
    }
}
