/*
 * Shows a Braze content-cards screen that switches between a login prompt, a loading view and the
 * card list, based on a view model's load state. Subclasses supply the layouts, view model, update
 * handler and dependency injection. The base class turns card clicks, dismissals, logins and
 * screen launches into view-model events. A custom inflater gives the superclass a ViewFlipper
 * that holds the three views. The collected load state picks which flipper child is shown, so the
 * child order in onCreateView must match that mapping.
 */
package com.renvalio.offers.scaffold

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ViewFlipper
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.auth.ui.onAuthenticationEvent
import content.cards.CardEvent
import content.cards.CardOutcome
import content.cards.ContentCardsViewModel
import content.cards.SingleLayoutAdapter
import com.appboy.models.cards.Card
import com.braze.ui.contentcards.ContentCardsFragment
import com.braze.ui.contentcards.adapters.ContentCardAdapter
import com.braze.ui.contentcards.handlers.DefaultContentCardsViewBindingHandler
import com.braze.ui.contentcards.handlers.IContentCardsUpdateHandler
import com.braze.ui.contentcards.handlers.IContentCardsViewBindingHandler
import com.renvalio.braze.setContentCardActionListener
import com.renvalio.offers.R
import contentcards.toContentCard
import app.crashlog.CrashReporter
import app.destination.AccountDestination
import app.di5.ComponentHolder
import app.navigation2.Navigator
import app.offers.OffersComponent2 as OffersComponent
import session.ActionSource
import app.spacing.SpacingItemDecoration
import app.spacing.createGridLayoutManager
import app.spacing.replaceItemDecoration
import app.utils.android.lazyNone
import app.viewmodel.ViewModelFactoryMap

abstract class BaseContentCardListFragment : ContentCardsFragment() {

    protected abstract val emptyLayoutId: Int

    protected abstract val loginLayoutId: Int

    protected abstract val loadingLayoutId: Int

    protected open val loginButtonId = R.id.scaffold_login_button

    /**
     * Created on first access. getEmptyCardsAdapter and the grid span rule both compare against
     * this one instance, so it must stay a single object.
     */
    private val emptyCardsAdapter: SingleLayoutAdapter by lazyNone { createEmptyAdapter() }

    protected open fun createEmptyAdapter() = SingleLayoutAdapter(emptyLayoutId)

    /**
     * Not cached here: each access calls provideViewModel again, so whether the same instance
     * comes back depends on the subclass.
     */
    private val viewModel: ContentCardsViewModel get() = provideViewModel()

    protected abstract fun provideViewModel(): ContentCardsViewModel

    lateinit var crashLogger: CrashReporter

    /**
     * Takes two Int arguments and returns a span or null. The default returns null for every
     * input, leaving the span choice to createGridLayoutManager.
     */
    protected open val spanSizeProvider: (Int, Int) -> Int? = { _, _ -> null }

    protected open fun getDecorationCallback(): (Int, SpacingItemDecoration.ItemPositionInfo, Rect) -> Unit = { _, _, _ -> }

    /**
     * Inflated once, on first use. onCreateView places it at flipper index 0.
     */
    protected val loginView by lazyNone {
        inflateLayout(loginLayoutId)
    }

    private val contentView by lazyNone {
        inflateLayout(brazeContentCardsLayout)
    }

    protected val loadingView by lazyNone {
        inflateLayout(loadingLayoutId)
    }

    protected open fun createViewBindingHandler(): IContentCardsViewBindingHandler {
        return DefaultContentCardsViewBindingHandler()
    }

    protected open fun createContentCardAdapter(layoutManager: LinearLayoutManager): ContentCardAdapter =
        ContentCardAdapter(context, layoutManager, arrayListOf(), contentCardsViewBindingHandler)

    protected open fun createItemDecoration(): RecyclerView.ItemDecoration =
        SpacingItemDecoration(resources, crashLogger, insetOverriderForViewType = getDecorationCallback())

    override fun getEmptyCardsAdapter(): RecyclerView.Adapter<*> = emptyCardsAdapter

    override fun initializeRecyclerView() {
        super.initializeRecyclerView()
        contentRecyclerView.apply {
            setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY)
            replaceItemDecoration(createItemDecoration())

            // The column count comes from resources. The empty-state adapter is matched by
            // identity, so it gets the default span count instead of the per-view-type spans.
            val layoutManager = createGridLayoutManager(
                this@BaseContentCardListFragment.resources.getInteger(R.integer.offers_scaffold_recyclerview_column_count),
                defaultSpanCountCondition = { it == emptyCardsAdapter },
                columnSpanByViewType = spanSizeProvider
            )
            // Storing the adapter in mCardAdapter lets the superclass work with the same adapter
            // the RecyclerView shows.
            adapter = createContentCardAdapter(layoutManager).also {
                mCardAdapter = it
            }
        }
    }

    /**
     * Looks up the Braze recycler inside contentView, so first access forces that layout to
     * inflate.
     */
    protected val contentRecyclerView: RecyclerView by lazyNone {
        contentView.findViewById(brazeRecyclerView)
    }

    protected open val viewFlipper: ViewFlipper by lazyNone {
        ViewFlipper(context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    lateinit var viewModelFactory: ViewModelFactoryMap

    lateinit var navigator: Navigator

    lateinit var authEventDispatcher: ActionSource

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Precondition: the attaching context must be a ComponentHolder whose component is an
        // OffersComponent. Otherwise a cast throws ClassCastException before any lateinit field is
        // set.
        injectComponent((context as ComponentHolder<*>).component as OffersComponent)
    }

    protected abstract fun injectComponent(component: OffersComponent)

    protected abstract fun createContentCardUpdateHandler(): IContentCardsUpdateHandler

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // These run after onAttach has injected authEventDispatcher, which observeLoginRequests
        // uses.
        setupContentCardActions()
        observeLoginRequests()
        observeViewState()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The handlers are set before super.onCreateView, so they are already in place when the
        // superclass builds its views.
        setContentCardUpdateHandler(createContentCardUpdateHandler())
        setContentCardsViewBindingHandler(createViewBindingHandler())
        // Indices 0, 1 and 2 must match the LoggedOut, Loading and Loaded mapping in
        // observeViewState.
        viewFlipper.apply {
            addView(loginView, 0)
            addView(loadingView, 1)
            addView(contentView, 2)

            val button = loginView.findViewById<Button>(loginButtonId)
            // Precondition: the fragment's context must be an Activity, because the click listener
            // needs one to navigate for a result.
            val activity = this@BaseContentCardListFragment.context as Activity
            button.setOnClickListener(LoginClickListener(activity, viewModel, navigator))
        }
        // Whatever layout the superclass asks to inflate, this inflater returns the flipper, so
        // the superclass's root view is the flipper with its three children.
        val stateAwareInflater = ViewFlipperInflater({ viewFlipper }, inflater)
        return super.onCreateView(stateAwareInflater, container, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // Dispatched on every resume, not only the first, so returning to the screen reports
        // another launch.
        viewModel.dispatch(CardEvent.ScreenLaunched(accountOffersPath))
    }

    protected abstract val accountOffersPath: String

    private fun setupContentCardActions() {
        setContentCardActionListener(
            onClicked = { card: Card ->
                when (val res = card.toContentCard()) {
                    null -> false
                    else -> {
                        viewModel.dispatch(CardEvent.CardClicked(res))
                        res.handlesClick
                    }
                }
            },
            onDismissed = { card: Card ->
                card.toContentCard()?.let {
                    viewModel.dispatch(CardEvent.CardDismissed(it))
                }
            }
        )
    }

    private fun observeLoginRequests() {
        // After a login, the view model is told to refresh and the superclass's onRefresh also
        // runs.
        onAuthenticationEvent(authEventDispatcher, onLogin = {
            viewModel.dispatch(CardEvent.RefreshRequested)
            onRefresh()
        })
    }

    private fun observeViewState() {
        // Collection runs only while the fragment is at least started and is suspended otherwise.
        lifecycleScope.launchWhenStarted {
            viewModel
                .loadState
                .collect { outcome ->
                    viewFlipper.displayedChild = when (outcome) {
                        is CardOutcome.LoggedOut -> 0 // login
                        is CardOutcome.Loading -> 1 // loading
                        is CardOutcome.Loaded -> 2 // content
                    }
                }
        }
    }

    companion object {

        private val brazeContentCardsLayout = com.appboy.ui.R.layout.com_braze_content_cards
        private val brazeRecyclerView = com.appboy.ui.R.id.com_braze_content_cards_recycler
    }

    /**
     * With a null parent, the layout's own root layout params are dropped, so MATCH_PARENT params
     * are set explicitly for the flipper.
     */
    private fun inflateLayout(layoutId: Int): View = layoutInflater.inflate(layoutId, null).apply {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    private class ViewFlipperInflater(
        private val viewFactory: () -> View,
        private val layoutInflater: LayoutInflater
    ) : LayoutInflater(null) {

        /**
         * Clones go to the wrapped inflater, so a cloned inflater inflates normally instead of
         * returning the flipper.
         */
        override fun cloneInContext(newContext: Context?): LayoutInflater =
            layoutInflater.cloneInContext(newContext)

        /**
         * Ignores resource, root and attachToRoot and returns the factory's view.
         */
        override fun inflate(resource: Int, root: ViewGroup?, attachToRoot: Boolean): View = viewFactory()
    }

    class LoginClickListener(
        private val activity: Activity,
        private val viewModel: ContentCardsViewModel,
        private val navigator: Navigator
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            // Passes request code 0. The LoginClicked event is dispatched after navigation starts.
            navigator.navigateForResult(activity, AccountDestination(), 0)
            viewModel.dispatch(CardEvent.LoginClicked)
        }
    }
}
