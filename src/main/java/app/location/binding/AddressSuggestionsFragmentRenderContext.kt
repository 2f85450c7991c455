/*
 * Bundles the binding, view model, fragment and adapter that suggestion rendering needs into one
 * value, compared field by field.
 */
package app.location.binding

import androidx.fragment.app.Fragment
import app.location.databinding.LocationSearchSuggestionsBinding

data class AddressSuggestionsFragmentRenderContext(
    val binding: LocationSearchSuggestionsBinding,
    val viewModel: LocationSearchViewModel,
    val fragment: Fragment,
    val suggestionsAdapter: SuggestionsAdapter
)
