/*
 * Shows a screen of global restaurant filters as tappable rows, sends each toggle to the
 * activity-scoped SerpViewModel, and redraws the rows from the filter set the view model
 * publishes. During view setup, each row is tagged with its RestaurantFilter, and click handlers
 * then read that tag to build a GlobalFilterChangedEvent. A click does not change a row directly;
 * the change shows only when cuisineFilters emits again and updateSelectedFilters restyles every
 * row. Successful result loads update the apply button's restaurant count and, when the hygiene
 * flag is on, the hygiene row's visibility. The same fragment also takes over the host's toolbar
 * and options menu.
 */
package com.renvalio.serp.otherfilters.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.google.android.material.textview.MaterialTextView
import com.renvalio.serp.R
import com.renvalio.serp.screen.model.models.displaydata.DisplayRestaurant
import com.renvalio.serp.screen.ui.SearchResultsActivity
import com.transitionseverywhere.ChangeText
import com.transitionseverywhere.TransitionManager
import databinding.FragmentRefineBinding
import app.search.GlobalFilterChangedEvent
import app.dagger.order.FeatureFlagChecker
import featureflags2.SerpFsaFilterFlag
import app.filter.RestaurantFilter
import app.flags.FeatureFlag2 as FeatureFlag
import app.serp.hygiene.RestaurantHygieneChecker
import javax.inject.Inject
import app.serp.results.FiltersResult
import app.serp.results.Result
import app.serp.results.SerpResult
import app.serp.results.SerpViewModel
import app.serp.results.SerpViewModelFactory
import theme.AttrResolver

class GlobalFiltersFragment : Fragment() {

    internal companion object {

        fun newInstance(): GlobalFiltersFragment = GlobalFiltersFragment()
    }

    private var _binding: FragmentRefineBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because _binding is null.
     */
    private val binding get() = _binding!!

    /**
     * Rows in the same order as tagFilterLayouts sets their tags; it is assigned in onViewCreated
     * before any listener is attached.
     */
    private lateinit var globalFiltersLayouts: List<@JvmWildcard LinearLayout>

    @Inject
    internal lateinit var viewModelFactory: SerpViewModelFactory

    @Inject
    internal lateinit var featureFlagManager: FeatureFlagChecker

    @Inject
    internal lateinit var fsaFilterFeature: SerpFsaFilterFlag

    /**
     * Scoped to the host activity, so the state survives this fragment's view being destroyed; the
     * factory lambda reads viewModelFactory, so injection in onAttach must run before the first
     * access.
     */
    private val viewModel: SerpViewModel by viewModels(
        { activity as FragmentActivity }, { viewModelFactory }
    )

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (activity as SearchResultsActivity).activityComponent.injectGlobalFilters(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentRefineBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so the binding does not outlive the view.
        _binding = null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                activity?.onBackPressed()
                return true
            }
            // This item is retitled as reset in onPrepareOptionsMenu; it sends an unchecked event
            // for NONE rather than a specific filter.
            R.id.menu_apply_filters -> {
                viewModel.onEvent(
                    GlobalFilterChangedEvent(
                        false, RestaurantFilter.NONE
                    )
                )
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // Swaps the menu to the refine group while this screen is shown.
        menu.setGroupVisible(R.id.menu_serp_group_base, false)
        menu.setGroupVisible(R.id.menu_serp_group_refine, true)

        menu.findItem(R.id.menu_apply_filters).run {
            setTitle(R.string.title_menu_reset)
            setIcon(0)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        globalFiltersLayouts = listOf(
            binding.includeRefineGlobalFilters.globalFilterCollection,
            binding.includeRefineGlobalFilters.globalFilterDelivery,
            binding.includeRefineGlobalFilters.globalFilterFreeDelivery,
            binding.includeRefineGlobalFilters.globalFilterFivePlusStars,
            binding.includeRefineGlobalFilters.globalFilterWithDiscounts,
            binding.includeRefineGlobalFilters.globalFilterOpenNow,
            binding.includeRefineGlobalFilters.globalFilterDeliveryMenuLog,
            binding.includeRefineGlobalFilters.globalFilterDeliveryRestaurant,
            binding.includeRefineGlobalFilters.globalFilterNewRestaurant,
            binding.includeRefineGlobalFilters.globalFilterGoodHygieneRestaurant
        )

        // Order matters: tags must be set before click listeners and observers run, since both
        // look rows up or read them by tag.
        setupToolbar()
        tagFilterLayouts()
        showBrandedDeliveryBanner()
        setupFilterClickListeners()
        observeViewModel()

        // The apply button only navigates back; filter changes have already been sent one click at
        // a time.
        binding.applyButton.setOnClickListener(::onBackClicked)
    }

    private fun observeViewModel() {
        viewModel.cuisineFilters.observe(
            viewLifecycleOwner,
            Observer { filtersResult: FiltersResult? ->
                onFiltersChanged(filtersResult)
            }
        )
        viewModel.results.observe(
            viewLifecycleOwner,
            Observer { result: Result<SerpResult>? ->
                onRestaurantsLoaded(result)
            }
        )
    }

    private fun onFiltersChanged(result: FiltersResult?) {
        updateSelectedFilters(result?.globalFilters)
    }

    private fun onRestaurantsLoaded(result: Result<SerpResult>?) {
        // Loading and error results are ignored, so the count and hygiene row keep their last
        // values.
        if (result != null && result.status === Result.Status.SUCCESS) {
            // A SUCCESS result is assumed to carry data.
            val serpResult = result.data!!
            updateResultsCount(serpResult.displayRestaurants)
            // With the flag off, the hygiene row's visibility is left untouched.
            if (fsaFilterFeature.isEnabled)
                updateGoodHygieneVisibility(serpResult.displayRestaurants)
        }
    }

    private fun onGlobalFilterClicked(view: View, isChecked: Boolean) {
        viewModel.onEvent(
            GlobalFilterChangedEvent(
                isChecked,
                view.tag as RestaurantFilter
            )
        )
    }

    private fun onBackClicked(view: View) {
        activity?.onBackPressed()
    }

    private fun setupFilterClickListeners() {
        globalFiltersLayouts.forEach { it.setOnClickListener(::onFilterLayoutClicked) }
    }

    private fun onFilterLayoutClicked(layout: View) {
        // The checked state is read back from the first child's visibility, which
        // updateFilterLayout sets; a visible child means checked, so the event asks for the
        // opposite.
        val wasChecked = (layout as ViewGroup).getChildAt(0).visibility == View.VISIBLE
        onGlobalFilterClicked(layout, !wasChecked)
    }

    private fun showBrandedDeliveryBanner() {
        // Only ever shows the two rows; when the flag is off they keep whatever visibility they
        // already had.
        if (featureFlagManager.isEnabled(FeatureFlag.BRANDED_DELIVERY_BANNER)) {
            binding.includeRefineGlobalFilters.globalFilterDeliveryMenuLog.visibility = View.VISIBLE
            binding.includeRefineGlobalFilters.globalFilterDeliveryRestaurant.visibility = View.VISIBLE
        }
    }

    /**
     * Each tag is the key used by findViewWithTag in setFiltersChecked and by the cast in
     * onGlobalFilterClicked, so every filter shown here must be tagged exactly once.
     */
    private fun tagFilterLayouts() = binding.includeRefineGlobalFilters.run {
        globalFilterCollection.tag = RestaurantFilter.COLLECTION
        globalFilterDelivery.tag = RestaurantFilter.DELIVERY
        globalFilterFreeDelivery.tag = RestaurantFilter.FREE_DELIVERY
        globalFilterFivePlusStars.tag = RestaurantFilter.FIVE_STAR
        globalFilterWithDiscounts.tag = RestaurantFilter.WITH_DISCOUNTS
        globalFilterOpenNow.tag = RestaurantFilter.OPEN_NOW
        globalFilterDeliveryMenuLog.tag = RestaurantFilter.DELIVERY_MENULOG
        globalFilterDeliveryRestaurant.tag = RestaurantFilter.DELIVERY_RESTAURANT
        globalFilterNewRestaurant.tag = RestaurantFilter.NEW_RESTAURANTS
        globalFilterGoodHygieneRestaurant.tag = RestaurantFilter.GOOD_HYGIENE
    }

    private fun updateGoodHygieneVisibility(displayRestaurantList: List<DisplayRestaurant>) {
        binding.includeRefineGlobalFilters.globalFilterGoodHygieneRestaurant.visibility =
            RestaurantHygieneChecker.getHygieneVisibility(displayRestaurantList)
    }

    private fun updateResultsCount(displayRestaurantList: List<DisplayRestaurant>) {
        // Must start before the text changes so the transition captures the old text and animates
        // to the new one.
        TransitionManager.beginDelayedTransition(
            binding.transitionRoot,
            ChangeText()
                .setChangeBehavior(3)
                .addTarget(binding.applyButton)
        )

        // The size is both the plural selector and the format argument; for example, 1 restaurant
        // picks the singular form and 12 the plural form, each showing the number.
        binding.applyButton.text = resources.getQuantityString(
            R.plurals.refine_screen_view_restaurants_button_title,
            displayRestaurantList.size,
            displayRestaurantList.size
        )
    }

    private fun setupToolbar(): AppCompatActivity {
        val activity = activity as AppCompatActivity
        activity.setSupportActionBar(view?.findViewById(R.id.toolbar))

        val actionBar = activity.supportActionBar

        // Without an action bar, the options menu is not enabled and the title is not set.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setDisplayShowHomeEnabled(true)
            actionBar.setHomeAsUpIndicator(com.renvalio.app.design.R.drawable.iconography_navigation_up_active)
            setHasOptionsMenu(true)

            actionBar.title = activity.getString(R.string.refine_filter_global_filters_section_title)
        }
        return activity
    }

    private fun updateFilterLayout(layout: LinearLayout, isSelected: Boolean) {
        // Expects the row's first child to be the check marker and its second a MaterialTextView.
        val checkBoxView = layout.getChildAt(0)
        val textView = layout.getChildAt(1) as MaterialTextView

        // This visibility is also the stored checked state that onFilterLayoutClicked reads.
        checkBoxView.visibility = if (isSelected) View.VISIBLE else View.GONE

        // A selected row uses the text appearance resolved from jetBodyStrongS; an unselected row
        // uses the one from jetBodyS.
        if (isSelected) {
            TextViewCompat.setTextAppearance(
                textView,
                AttrResolver.resolve(textView.context, com.privomex.style.R.attr.jetBodyStrongS)
            )
        } else {
            TextViewCompat.setTextAppearance(
                textView,
                AttrResolver.resolve(textView.context, com.privomex.style.R.attr.jetBodyS)
            )
        }
    }

    private fun setFiltersChecked(
        globalFilters: Set<RestaurantFilter>,
        isSelected: Boolean
    ) {
        globalFilters.asSequence()
            .map { filter ->
                view?.findViewWithTag<LinearLayout>(filter) as LinearLayout
            }
            .forEach { layout -> updateFilterLayout(layout, isSelected) }
    }

    private fun updateSelectedFilters(globalFilters: Set<RestaurantFilter>?) {
        globalFilters?.let {
            // Every filter not in the published set is cleared. For example, a set of {DELIVERY,
            // OPEN_NOW} clears the other rows and then checks those two.
            val clearedFilters =
                RestaurantFilter.values()
                    .subtract(it)
                    .minus(RestaurantFilter.NONE)
            setFiltersChecked(clearedFilters, false)
            // A null set from the view model leaves all rows as they were.
            setFiltersChecked(it, true)
        }
    }
}
