/*
 * Shows offer content cards in a grid by supplying the base list fragment's hooks with injected
 * handlers, layouts, a view model and an empty-state adapter. The base class calls the create and
 * provide methods to get these parts. Feature flags set the list background and the edge spacing
 * for copyable offers. Bundle event callbacks become view model card events. Each Visible ui state
 * copies the card's voucher code to the clipboard and then shows a dialog.
 */
package com.renvalio.offers.ui.contentcards

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import content.cards.CardEvent
import content.cards.CardsUiState
import content.cards.ContentCardsViewModel as ContentCardsStore
import content.cards.SingleLayoutAdapter
import com.braze.ui.contentcards.handlers.IContentCardsUpdateHandler
import com.braze.ui.contentcards.handlers.IContentCardsViewBindingHandler
import com.renvalio.offers.R
import com.renvalio.offers.scaffold.BaseContentCardListFragment
import com.renvalio.offers.ui.contentcards.view.VoucherCopyDialog
import com.renvalio.widget.BundleEventListener
import app.config.Country
import contentcards.VoucherCard
import app.offers.OffersComponent2
import app.offers.card2.OffersEmptySerpAdapter
import app.featureflags2.ForYouSushiHeaderFeature
import app.imageloading.ImageLoader
import javax.inject.Inject
import kotlinx.coroutines.flow.collect
import content.cards.ContentCardsViewModel
import app.content.RecentSearchCtaResolver
import app.checkout.di4.SerpLauncher
import app.spacing.SpacingItemDecoration

class ContentCardListFragment : BaseContentCardListFragment(), BundleEventListener {

    /**
     * Lazy, so viewModelFactory is first read on first access to viewModel, not when the fragment
     * is built.
     */
    private val viewModel: ContentCardsViewModel by viewModels {
        viewModelFactory
    }

    override val accountOffersPath = "/account/offers"

    override val emptyLayoutId: Int = R.layout.offers_empty_view

    override val loginLayoutId: Int = R.layout.offers_login_view

    override val loginButtonId: Int = R.id.offers_login_button

    override val loadingLayoutId: Int = R.layout.offers_loading_view

    // Only section headers and terms get a custom span size
    override val spanSizeProvider: (Int, Int) -> Int? = { viewType, spanCount ->
        when (viewType) {
            // Returning spanCount makes these rows full width; for example, with spanCount 2 a
            // section header fills both columns, while null leaves other types to the base's
            // default.
            ContentCardType.SECTION_HEADER.index,
            ContentCardType.TERMS_AND_CONDITIONS.index,
            ContentCardType.TERMS_AND_CONDITIONS_V2.index -> spanCount
            else -> null
        }
    }

    /**
     * These lateinit fields are filled by injectComponent; reading one before that throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var contentCardsUpdateHandler: ContentCardsUpdateHandler

    @Inject
    lateinit var forYouSushiHeaderFeature: ForYouSushiHeaderFeature

    @Inject
    lateinit var contentCardsBindingHandler: ContentCardsViewBindingHandler

    @Inject
    lateinit var recentSearchCtaResolver: RecentSearchCtaResolver

    @Inject
    lateinit var countryCode: Country

    @Inject
    lateinit var imageLoader: ImageLoader

    @Inject
    lateinit var serpDispatcher: SerpLauncher

    override fun createContentCardUpdateHandler(): IContentCardsUpdateHandler = contentCardsUpdateHandler

    override fun createViewBindingHandler(): IContentCardsViewBindingHandler = contentCardsBindingHandler

    override fun provideViewModel(): ContentCardsStore = viewModel

    override fun injectComponent(component: OffersComponent2) = component.inject(this)

    override fun initializeRecyclerView() {
        // The base setup runs first, then the background colour is taken from the header feature
        // flag.
        super.initializeRecyclerView()
        contentRecyclerView.setBackgroundColor(forYouSushiHeaderFeature.backgroundColor)
    }

    override fun createEmptyAdapter(): SingleLayoutAdapter {
        // Resolved each time the base asks for an empty adapter: NoCta keeps the base empty
        // layout, while WithSerpCta builds an adapter around the recent search it carries.
        return when (val cta = recentSearchCtaResolver.resolveCta()) {
            is RecentSearchCtaResolver.CtaState.NoCta -> super.createEmptyAdapter()
            is RecentSearchCtaResolver.CtaState.WithSerpCta ->
                OffersEmptySerpAdapter(
                    imageLoader = imageLoader,
                    countryCode = countryCode,
                    recentSearch = cta.recentSearch,
                    serpDispatcher = serpDispatcher,
                    viewModel = viewModel
                )
        }
    }

    override fun getDecorationCallback(): (Int, SpacingItemDecoration.ItemPositionInfo, Rect) -> Unit {
        // With the flag on, copyable offer cards at the grid's edge lose their outer inset; for
        // example, a leftmost voucher gets outRect.left = 0 and keeps its right inset. Other types
        // and inner sides are left unchanged.
        return if (forYouSushiHeaderFeature.isEnabled()) {
            { contentType: Int, info: SpacingItemDecoration.ItemPositionInfo, outRect: Rect ->
                val type = ContentCardType.fromIndex(contentType)
                if (type in copyableOfferTypes) {
                    if (info.isLeftMost) outRect.left = 0
                    if (info.isRightMost) outRect.right = 0
                }
            }
        } else {
            super.getDecorationCallback()
        }
    }

    override fun onEventEnded(eventName: String?, eventBundle: Bundle?) {
        // EventEnded is dispatched only while the fragment is resumed, so events that end while it
        // is paused are dropped. EventCompleted below has no such check.
        if (this.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            viewModel.dispatch(CardEvent.EventEnded)
        }
    }

    override fun onEventCompleted(eventName: String?, eventBundle: Bundle?) {
        viewModel.dispatch(CardEvent.EventCompleted)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Collection starts in onCreate on the fragment's lifecycleScope, so it follows the
        // fragment's lifecycle, not the view's.
        observeContentOverlayState()
    }

    private fun copyVoucherCode(voucherData: VoucherCard) {
        val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clipboardLabel = getString(R.string.offer_voucher_copy_code_label)
        // The clip holds only the voucher code as plain text and replaces the current primary
        // clip.
        val clipData = ClipData.newPlainText(clipboardLabel, voucherData.voucherCode)
        clipboard.setPrimaryClip(clipData)
    }

    private fun observeContentOverlayState() {
        // launchWhenStarted suspends collection while the fragment is below STARTED, so a Visible
        // state is handled only once the fragment is started again.
        lifecycleScope.launchWhenStarted {
            viewModel.uiState.collect {
                if (it is CardsUiState.Visible) {
                    copyVoucherCode(it.card)
                    VoucherCopyDialog.show(this@ContentCardListFragment, it.card)
                }
            }
        }
    }

    companion object {

        /**
         * Used by the decoration callback to decide which card types lose their edge insets.
         */
        private val COPYABLE_OFFER_TYPES: Set<ContentCardType> = setOf(
            ContentCardType.VOUCHER,
            ContentCardType.PROMOTION_1,
            ContentCardType.PROMOTION_2,
            ContentCardType.RESTAURANT_FTC_OFFER
        )

        fun createFragment(): ContentCardListFragment {
            return ContentCardListFragment()
        }

        val copyableOfferTypes: Set<ContentCardType> get() = COPYABLE_OFFER_TYPES
    }
}
