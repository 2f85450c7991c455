/*
 * Shows a searchable list of help-centre articles, driven by a view model scoped to the host
 * activity. After injection in onAttach, onViewCreated starts collecting the view model's state,
 * sets up the toolbar, back handling and list, then requests articles. Each state decides which of
 * the progress, list and error containers is visible. Search text filters the adapter directly and
 * is also stored in the view model, so showContent can restore it after new data arrives.
 */
package com.renvalio.helpcentre.ui.article

import android.content.Context
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import analytics.help.HelpCentreAnalytics
import app.dagger.helpcentre.HelpCentreComponent
import app.faq.ArticleAdapter
import app.helpcentre.article2.ArticleListState
import app.helpcentre.article2.FaqArticleListViewModel
import app.helpcentre.binding.FaqScreenBinding
import app.viewmodel.ViewModelFactoryMap
import com.renvalio.app.design.R as DesignR
import com.renvalio.helpcentre.R
import app.keyboard.KeyboardUtils
import utils.MenuItemMeasurer
import views.ViewVisibility
import com.renvalio.utilities.ui.viewBinding
import helpcentre.content.Article
import javax.inject.Inject
import kotlinx.coroutines.flow.collect

class FaqArticleListFragment : Fragment(R.layout.fragment_faq_article_list) {
    private val binding by viewBinding(FaqScreenBinding::bind)

    @Inject
    lateinit var menuItemMeasurer: MenuItemMeasurer

    @Inject
    lateinit var helpCentreAnalytics: HelpCentreAnalytics

    @Inject
    lateinit var viewModelFactory: ViewModelFactoryMap

    /**
     * Owned by the activity, so this instance and its searchQuery live as long as the activity,
     * not this fragment. The factory lambda reads viewModelFactory lazily, so viewModel must not
     * be touched before injectComponent has run in onAttach.
     */
    private val viewModel: FaqArticleListViewModel by viewModels(
        ownerProducer = { requireActivity() }
    ) { viewModelFactory }

    private var helpCentreComponent: HelpCentreComponent? = null

    private fun injectComponent() {
        val checkedHelpCentreComponent =
            helpCentreComponent ?: HelpCentreComponent.create().also {
                helpCentreComponent = it
            }
        checkedHelpCentreComponent.injectFaqArticleList(this)
    }

    private val adapter = ArticleAdapter()

    private fun setupSearch(searchView: SearchView) {
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                searchView.clearFocus()
                return true
            }

            override fun onQueryTextChange(newText: String): Boolean {
                // Filtering happens only once the recycler has an adapter, which setupRecycler
                // sets. Before that, typed text is neither applied nor saved. The cast assumes the
                // adapter is an ArticleAdapter.
                binding.faqArticleList.adapter?.let {
                    (it as ArticleAdapter).filterArticles(newText)
                    viewModel.searchQuery = newText
                }
                return true
            }
        })
    }

    private fun handleState(result: ArticleListState) {
        // Loading shows the progress container (despite the method name showResults), Success
        // shows the list, and Empty shows the error screen with a retry button.
        when (result) {
            is ArticleListState.ArticleListLoading -> showResults()
            is ArticleListState.Success -> showContent(result.articleList)
            is ArticleListState.ArticleListEmpty -> showError()
        }
    }

    private fun setupToolbar() {
        (requireActivity() as AppCompatActivity).apply {
            setSupportActionBar(binding.searchToolbar)
            // setSupportActionBar was just called with the binding's toolbar, so the action bar is
            // expected to be present. The !! throws if it is not.
            val supportActionBar = supportActionBar!!
            supportActionBar.apply {
                setElevation(resources.getDimension(DesignR.dimen.elevation_app_bar))
                setDisplayHomeAsUpEnabled(true)
                setTitle(R.string.title_activity_help_centre)
            }
        }

        binding.searchOverlay.overlay.searchView.apply {
            queryHint = getString(R.string.hint_search_topic)
            setupSearch(this)
        }
        binding.searchOverlay.overlay.setUpButtonClickListener { view ->
            // explicit collapse
            binding.searchOverlay.overlay.collapse()
            KeyboardUtils.hide(view)
        }
    }

    private fun setupBackPress() {
        // Bound to the view lifecycle, so the callback is removed when the view is destroyed.
        // Because it is enabled, it takes every back press: it collapses an open search overlay
        // first, and otherwise finishes the activity.
        requireActivity().onBackPressedDispatcher.addCallback(
            this@FaqArticleListFragment.viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (binding.searchOverlay.overlay.isExpanded()) {
                        binding.searchOverlay.overlay.collapse()
                    } else {
                        requireActivity().finish()
                    }
                }
            }
        )
    }

    private fun setupRecycler() {
        binding.faqArticleList.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@FaqArticleListFragment.adapter
            addItemDecoration(
                DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
            )
        }
    }

    private fun showContent(articles: List<Article>) {
        adapter.setArticles(articles)
        // Reapplies the query currently in the search view, so newly delivered articles show up
        // already filtered.
        adapter.filterArticles(binding.searchOverlay.overlay.searchView.query.toString())
        ViewVisibility.hide(binding.containerProgress)
        ViewVisibility.show(binding.faqArticleList)
        ViewVisibility.hide(binding.containerError.errorFrameContainer)

        // Passing false restores the saved query text without submitting it.
        binding.searchOverlay.overlay.setQuery(viewModel.searchQuery, false)

        // Invalidate options menu. It renders search box if available.
        requireActivity().invalidateOptionsMenu()
    }

    private fun showError() {
        ViewVisibility.hide(binding.containerProgress)
        ViewVisibility.hide(binding.faqArticleList)
        ViewVisibility.show(binding.containerError.errorFrameContainer)
        binding.containerError.errorInfoMessage.text =
            getString(R.string.error_loading_articles)
        // Retry asks the view model to reload, and the result returns through the state collector
        // started in onViewCreated.
        binding.containerError.retryButton.setOnClickListener { viewModel.loadArticles() }
    }

    private fun showResults() {
        ViewVisibility.show(binding.containerProgress)
        ViewVisibility.hide(binding.faqArticleList)
        ViewVisibility.hide(binding.containerError.errorFrameContainer)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        injectComponent()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_search, menu)
        // Visibility is fixed when the menu is built and only changes after invalidateOptionsMenu.
        menu.findItem(R.StubIds.menu_search_article).isVisible = viewModel.isAvailable
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val consumed = when (item.itemId) {
            R.StubIds.menu_search_article -> {
                // The item's view is found in the activity hierarchy so the overlay can open from
                // its measured position.
                val view = requireActivity().findViewById<View>(R.StubIds.menu_search_article)
                binding.searchOverlay.overlay.show(menuItemMeasurer.positionOf(view))
                helpCentreAnalytics.trackSearchFormStart()
                true
            }
            android.R.id.home -> {
                requireActivity().finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }

        return consumed
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without this flag, the fragment would not receive onCreateOptionsMenu or
        // onOptionsItemSelected.
        setHasOptionsMenu(true)

        // Collection pauses whenever the view lifecycle drops below STARTED, so state is applied
        // only while the fragment is visible.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.state.collect { state ->
                handleState(state)
            }
        }
        setupToolbar()
        setupBackPress()
        setupRecycler()
        // The collector is registered before the load request, and the request is made again each
        // time a view is created.
        viewModel.loadArticles()
    }
}
