/*
 * Drives the country list views. setUp creates the adapter with this controller as its click
 * listener, and each click is forwarded to the fragment's CountrySelectionListener. render
 * switches the flipper between the loading and content children and submits the list to the
 * adapter. setUp must run before render gets a Content state, because countryAdapter is lateinit
 * and would throw.
 */
package app.milalor

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.country.CountryListState
import app.country.DisplayCountry
import app.dalvetro.binding.DalveTroBinding
import com.renvalio.dalvetro.ui.BraneNexFragment

class BraneNexController(
    private val binding: DalveTroBinding,
    private val callback: BraneNexFragment.CountrySelectionListener
) : CountryAdapter.CountryClickListener {

    private lateinit var countryAdapter: CountryAdapter

    override fun onCountrySelected(displayCountry: DisplayCountry) {
        callback.onCountrySelected(displayCountry)
    }

    fun render(uiState: CountryListState) {
        when (uiState) {
            is CountryListState.Content -> {
                // Child index 1 is the content view and 0 is the loading view. Both indices rely
                // on the child order in the flipper layout.
                binding.contentFlipper.displayedChild = 1
                countryAdapter.submitList(uiState.countryList)
            }
            CountryListState.Loading -> binding.contentFlipper.displayedChild = 0
        }
    }

    fun setUp() {
        setUpAdapter()
        setUpRecyclerView()
    }

    private fun setUpAdapter() {
        countryAdapter = CountryAdapter(this)
    }

    private fun setUpRecyclerView() {
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(binding.contentFlipper.context)
            adapter = countryAdapter
            // Adds a vertical divider between the country rows.
            addItemDecoration(
                DividerItemDecoration(
                    binding.contentFlipper.context,
                    DividerItemDecoration.VERTICAL
                )
            )
        }
    }
}
