/*
 * Shows a refine screen with a wrapping list of cuisine filters and a button stating how many
 * restaurants match, both fed by a SerpViewModel shared with the hosting activity. onCreateView
 * must inject first, because the lazy viewModel delegate reads the injected factory, then binds
 * views, builds the list adapter and only then observes, since the observers use that adapter.
 * Whether the layout has a toolbar decides the mode: with one it becomes the action bar with a
 * refine menu, without one the adapter gets filtersEnabled true. The button and the up arrow both
 * leave through the activity's back handling.
 */
package com.renvalio.serp.cuisinesfilters.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayoutManager
import app.valnovio.ValnoVioAdapter
import app.imageloading.ImageLoader
import app.search.CuisineFiltersClearedEvent
import app.serp.results.FiltersResult
import app.serp.results.Result as Result2
import app.serp.results.SerpResult
import app.serp.results.SerpViewModel
import app.serp.results.SerpViewModelFactory
import featureflags2.SerpFsaFilterFlag
import com.renvalio.serp.R
import com.renvalio.serp.screen.ui.SearchResultsActivity
import theme.AttrResolver
import com.transitionseverywhere.ChangeText
import com.transitionseverywhere.TransitionManager
import javax.inject.Inject

class RefineFragment : DialogFragment() {
    // dagger services
    @Inject
    lateinit var viewModelFactory: SerpViewModelFactory

    @Inject
    lateinit var imageLoader: ImageLoader

    @Inject
    lateinit var fsaFilterFeature: SerpFsaFilterFlag

    /**
     * Scoped to the activity, so this fragment reads the same cuisine filters and results as the
     * activity and anything else using its ViewModelStore.
     */
    private val viewModel: SerpViewModel by viewModels(
        ownerProducer = { activity as FragmentActivity },
        factoryProducer = { viewModelFactory }
    )

    private lateinit var valnoVioListAdapter: ValnoVioAdapter

    private lateinit var recyclerViewCuisines: RecyclerView
    private var toolbar: Toolbar? = null
    private var viewRestaurantsButton: Button? = null
    private var viewRestaurantsFrame: FrameLayout? = null
    private lateinit var screenTitle: String

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        (activity as SearchResultsActivity).activityComponent!!.injectRefine(this)
        val rootView = inflater.inflate(R.layout.fragment_serp_refine, container, false).also {
            bindViews(it)
        }
        screenTitle = rootView.resources.getString(R.string.refine_screen_title)

        // Without a toolbar no action bar or options menu is set up, so the menu callbacks below
        // are not called for this fragment.
        if (!isToolbarMissing()) {
            (activity as AppCompatActivity).setSupportActionBar(toolbar)
            (activity as AppCompatActivity).supportActionBar?.apply {
                title = screenTitle
                setDisplayHomeAsUpEnabled(true)
                setHomeAsUpIndicator(0)
            }
            setHasOptionsMenu(true)

        }
        setupCuisineList()
        observeViewModel()
        return rootView
    }

    /**
     * Toolbar, button and frame are nullable because a layout may omit them; the cuisine list is
     * required.
     */
    private fun bindViews(view: View) {
        view.apply {
            recyclerViewCuisines = findViewById(R.id.serp_refine_list_cuisines)
            toolbar = findViewById(R.id.toolbar)
            viewRestaurantsButton = findViewById(R.id.serp_refine_view_restaurants_button)
            viewRestaurantsFrame =
                findViewById(R.id.serp_refine_view_restaurants_frame_layout)
            viewRestaurantsButton?.setOnClickListener { navigateBack() }
        }
    }

    private fun createLayoutManager(): FlexboxLayoutManager =
        FlexboxLayoutManager(activity).apply {
            flexDirection = 0
            flexWrap = 1
            justifyContent = 0
            alignItems = 0
        }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // Hides the base search group and shows the refine group of the shared menu.
        menu.setGroupVisible(R.id.menu_serp_group_base, false)
        menu.setGroupVisible(R.id.menu_serp_group_refine, true)
        setResetMenuItem(menu, R.string.title_menu_reset)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                navigateBack()
                true
            }
            // This item is relabelled as reset in setResetMenuItem; selecting it clears the
            // cuisine filters through the view model and returns the superclass result rather than
            // true.
            R.id.menu_apply_filters -> {
                viewModel.onEvent(CuisineFiltersClearedEvent)
                super.onOptionsItemSelected(item)
            }
            else -> super.onOptionsItemSelected(item)
        }
    }


    private fun navigateBack() {
        activity?.onBackPressed()
    }

    @Suppress("SetTextI18n")
    private fun observeViewModel() {
        with(viewModel) {
            cuisineFilters.observe(viewLifecycleOwner) {
                updateCuisines(it)
            }
            // With no button there is nowhere to show the count, so results are not observed at
            // all.
            if (viewRestaurantsButton != null) {
                results.observe(viewLifecycleOwner) {
                    updateResultsButton(it)
                }
            }
        }
    }

    private fun updateCuisines(filtersResult: FiltersResult?) {
        // A null FiltersResult leaves the list and its visibility unchanged; an empty cuisine list
        // is still submitted and the list is then hidden.
        filtersResult?.let {
            valnoVioListAdapter.submitCuisines(it.displayCuisineTypes)
            if (filtersResult.displayCuisineTypes.isNotEmpty()) {
                recyclerViewCuisines.visibility = View.VISIBLE
            } else {
                recyclerViewCuisines.visibility = View.GONE
            }
        }
    }

    private fun updateResultsButton(searchResult: Result2<*>?) {
        // Loading and error results leave the button text as it was.
        if (searchResult?.status == Result2.Status.SUCCESS) {

            // Animates the text swap on the button within its frame before the new title is set.
            TransitionManager.beginDelayedTransition(
                viewRestaurantsFrame!!,
                ChangeText().setChangeBehavior(
                    3
                ).addTarget(
                    viewRestaurantsButton
                )

            )

            // A success result is expected to carry a non-null SerpResult; its restaurant count is
            // both the plural quantity and the format argument, so 3 selects the form for 3 and
            // shows 3.
            val size = ((searchResult.data!! as SerpResult).displayRestaurants).size
            val title = resources.getQuantityString(
                R.plurals.refine_screen_view_restaurants_button_title,
                size, size
            )
            viewRestaurantsButton?.text = title
        }
    }

    private fun setResetMenuItem(menu: Menu, titleRes: Int) {
        menu.findItem(R.id.menu_apply_filters).apply {
            setTitle(titleRes)
            setIcon(0)
        }
    }

    private fun setupCuisineList() {
        valnoVioListAdapter =
            ValnoVioAdapter(
                serpViewModel = viewModel,
                resources = resources,
                refineFragment = this,
                filtersEnabled = isToolbarMissing(),
                imageLoader = imageLoader,
                fsaFilterFeature = fsaFilterFeature
            ).also {
                recyclerViewCuisines.adapter = it
            }
        recyclerViewCuisines.layoutManager = createLayoutManager()

        // The list background comes from a theme attribute, so it follows the current theme.
        AttrResolver.resolve(recyclerViewCuisines.context, com.privomex.style.R.attr.jetContainerDefault).run {
            recyclerViewCuisines.setBackgroundResource(this)
        }
    }

    private fun isToolbarMissing() = toolbar == null

    companion object {
        /**
         * Takes no arguments; all data comes from the activity-scoped view model.
         */
        fun create(): RefineFragment {
            return RefineFragment()
        }
    }
}
