/*
 * Shows a restaurant's menu landing screen: header image and logo, rating, delivery and
 * service-fee info, offers, a dish showcase, the category list and the basket tray. The fragment
 * reads its arguments and builds a MenuPresenter2 from several presenters, each handed this
 * fragment as its view, so the display methods below are reached through the MenuScreenView,
 * BasketOwnerView and DishListView interfaces. Data comes from an activity-scoped MenuViewModel
 * through LiveData observers that feed the presenters and dispatch one-shot navigation events to
 * dialogs, launchers or fragment transactions into menu_container. User actions go back to the
 * view model as events through onEvent.
 */
package com.renvalio.menu.ui

import app.accessibility.announceForAccessibility
import app.accessibility.findNavigationButton
import app.analytics4.EventConsumer
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.doOnPreDraw
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.savedstate.SavedStateRegistryOwner
import app.features2.BusyBannerFeature
import app.carousel.tracking.CarouselEventTracker
import app.carousel.tracking.CarouselScrollTracker
import com.renvalio.analytics.carousel.TrackingLinearLayoutManager
import com.renvalio.analytics.carousel.createTrackingLayoutManager
import com.renvalio.menu.R
import com.renvalio.menu.domain.model.ServiceType
import com.renvalio.menu.model.DisplayCategory
import com.renvalio.menu.model.DisplayDeliveryFees
import com.renvalio.menu.model.LocationInfo
import com.renvalio.menu.model.ViewItems
import com.renvalio.menu.offers.offersdetails.OffersDetailsBottomSheetFragment
import com.renvalio.menu.offers.tellenia.TelleNiaMoreInfoRootFragment
import app.menu.adapter.DishShowcaseAdapter
import app.menu.adapter.CategoryAdapter
import com.renvalio.widget.BundleEventListener
import com.renvalio.widget.PatternDrawable
import com.renvalio.widget.SnackbarUtils
import com.squareup.picasso.Picasso
import app.config.Country
import app.crashlog.CrashReporter
import app.menu.binding.MenuLandingPageBinding
import app.dialog.InvalidItemsHandler
import app.dialog.MenuDialogListener
import app.menu.dialogs.DeliveryOfferFormatter
import app.menu.dialogs.MenuDialogs
import app.basket5.DishItemBinder
import app.basket5.DishListPresenter
import app.basket5.DishListView
import app.checkout.di4.RestaurantInfoLauncher
import app.checkout.di4.ReviewsLauncher
import app.checkout.di4.SerpLauncher
import app.checkout.di4.ToggleNavigator
import menu.display.DisplayDishItem
import menu.display.DisplayReviews
import menu.display.DisplaySchedule
import menu.display.EditBasketState
import app.basket.event.AllergensSelectedEvent
import app.basket.event.DeliveryFeesClickedEvent
import app.basket.event.EditItemInDishShowcaseEvent
import app.basket.event.FavouritesLoadedEvent
import app.basket.event.GoToAlcoholLicenseEvent
import app.basket.event.GoToAllergenScreenEvent
import app.basket.event.ShowCategory as GoToCategoryEvent
import app.basket.event.GoToHomeEvent
import app.basket.event.GoToItemSelectorScreenEvent
import app.basket.event.GoToSearchScreenEvent
import app.basket.event.GoToSerpScreenEvent
import app.basket.event.GoToSerpScreenWithGeoLocationEvent
import app.basket.event.HeaderClickedEvent
import app.basket.event.OpenReviewsEvent
import app.basket.event.ViewItemsEvent as OpenSearchItemsEvent
import app.basket.event.RefreshBasketEvent
import app.basket.event.GoToAllergenReminderScreenEvent
import app.basket.event.ViewItemsEvent as ShowCategory
import app.basket.event.ShowDeliveryFeesEvent
import app.basket.event.ShowFavouritesEvent
import app.basket.event.OpenFreeItem
import app.basket.event.GoToCollectionNowDeliveryLaterScreenEvent
import app.basket.event.ShowMessageDialogEvent
import app.basket.event.GoToPreorderScreenEvent
import app.basket.event.ShowReviewsEvent
import app.basket.event.ShowViewItems
import app.basket.event.SwitchServiceTypeEvent
import phone.PhoneDialer
import views.hideIf
import extensions.showOrGone
import extensions.showOrInvisible
import factory.ErrorObserver
import app.viewmodel.SavedStateViewModelFactory
import features.MenuDynamicServiceFeature
import features.MenuEtaFeature
import features.MenuOffersFeature
import features.MenuShowRestaurantAddressFeature
import features.MenuStaticTextFeature
import app.dagger.order.FeatureFlagChecker
import app.image.resize.DimensionFixed
import app.imageloading.ImageLoader
import app.imageloading.toCoroutineImageLoader
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.livedata.observeOnce
import money.MoneyFormatter
import systemui.actionBarSize
import systemui.statusBarHeight
import theme.themeColor
import theme.themeResourceId
import app.menu.tracking.MenuTrackingEvents
import transformation.CropTransformation
import app.utils.android.getColorCompat
import app.basket.ui.BasketItemsPresenter
import app.basket.ui.BasketItemsView
import app.basket.ui.BasketMessages
import app.basket.ui.BasketOwnerView
import app.basket.ui.BasketTrayPresenter
import app.basket.ui.DeliveryInfoPresenter
import app.basket.ui.DisplayOffersPresenter
import app.basket.ui.IntentDataBinder
import app.basket.ui.MenuPresenter2 as MenuLandingPageViewBinder
import app.basket.ui.MenuPresenter
import app.basket.ui.MenuScreenView
import app.basket.ui.OfferLinksPresenter
import app.basket.ui.ServiceFeePresenter
import app.basket.MenuViewModel
import app.basket.MenuViewModelFactory

/**
 * Holds the view-side state that the presenters' callbacks and click handlers share: the stored
 * phone number, allergen URL, rating count, search id and the clickablesEnabled flag. Every
 * lateinit set in onViewCreated must exist before any observer or delegated callback runs.
 */
class MenuLandingPageFragment : Fragment(),
    MenuScreenView, BasketOwnerView, DishListView, BundleEventListener, MenuDialogListener.MenuDialogActions {

    @Inject
    lateinit var featureFlagChecker: FeatureFlagChecker
    @Inject
    lateinit var countryCode: Country
    @Inject
    lateinit var menuEtaFeature: MenuEtaFeature
    @Inject
    lateinit var staticTextVariableServiceFeeFeature: MenuStaticTextFeature
    @Inject
    lateinit var dynamicServiceFeeFeature: MenuDynamicServiceFeature
    @Inject
    lateinit var menuShowRestaurantAddressFeature: MenuShowRestaurantAddressFeature
    @Inject
    lateinit var menuSearchUrl: String
    @Inject
    lateinit var menuOffersFeature: MenuOffersFeature
    @Inject
    lateinit var eventLogger: EventConsumer
    @Inject
    lateinit var eventTracker: CarouselEventTracker
    @Inject
    lateinit var crashLogger: CrashReporter
    @Inject
    lateinit var infoDispatcher: RestaurantInfoLauncher
    @Inject
    lateinit var reviewsDispatcher: ReviewsLauncher
    @Inject
    lateinit var serpDispatcher: SerpLauncher
    @Inject
    lateinit var toggleNavigator: ToggleNavigator
    @Inject
    lateinit var dishBinder: DishItemBinder
    @Inject
    lateinit var basketInvalidItemsViewBinder: BasketItemsPresenter
    @Inject
    lateinit var picasso: Picasso
    @Inject
    lateinit var imageLoader: ImageLoader
    @Inject
    internal lateinit var menuViewModelFactory: MenuViewModelFactory
    @Inject
    lateinit var offerBuilder: DeliveryOfferFormatter
    @Inject
    lateinit var moneyFormatter: MoneyFormatter
    @Inject
    lateinit var menuBusyBannerTextFeature: BusyBannerFeature

    /**
     * Backing field for the view binding; it lives only between onCreateView and onDestroyView.
     */
    private var _binding: MenuLandingPageBinding? = null
    /**
     * Reading binding outside that window hits the !! on a null _binding and throws, so callbacks
     * that can outlive the view must not touch it.
     */
    private val binding: MenuLandingPageBinding
        get() = _binding!!

    /**
     * Created against the activity's viewModelStore rather than the fragment's, so this fragment
     * shares one MenuViewModel instance with anything else in the activity that asks for the same
     * class from that store. The factory wraps menuViewModelFactory in a
     * SavedStateViewModelFactory tied to the activity, which is cast to SavedStateRegistryOwner.
     */
    private val viewModel: MenuViewModel by createViewModelLazy(
        MenuViewModel::class,
        { requireActivity().viewModelStore },
        factoryProducer = {
            SavedStateViewModelFactory(
                activity as SavedStateRegistryOwner,
                viewModelFactory = { menuViewModelFactory }
            )
        }
    )

    /**
     * Built in onViewCreated; the menu, category, dish and basket-tray observers all forward into
     * it, so it must be assigned before observeMenuData and observeViewModelState register.
     */
    private lateinit var viewBinder: MenuLandingPageViewBinder

    /**
     * Showcase adapter and its tracking layout manager are created in setUpDishShowcase and used
     * by showDishItems.
     */
    private lateinit var dishAdapter: DishShowcaseAdapter
    private lateinit var dishShowcaseTrackingLayoutManager: TrackingLinearLayoutManager

    /**
     * Read from the fragment arguments in onViewCreated and passed to loadMenu and the
     * restaurant-info launcher.
     */
    private lateinit var restaurantSeoName: String
    private lateinit var dishVariationId: String

    /**
     * MenuDialogListener that the four BundleEventListener callbacks forward to; it is only set
     * once onViewCreated has run.
     */
    private lateinit var dialogDelegate: BundleEventListener
    /**
     * InvalidItemsHandler handed to basketInvalidItemsViewBinder each time displayBasketData
     * emits.
     */
    private lateinit var displayInvalidItemsDelegate: BasketItemsView
    private lateinit var locationInfo: LocationInfo

    /**
     * Set from info.restaurantId whenever the menu emits; the search click, openMenuCategory and
     * openRestaurantInfo read it.
     */
    private var searchQuery: String? = null
    /**
     * phoneNumber and allergenUrl are stored by showServiceInfo and sent with
     * AllergensSelectedEvent and to new category screens.
     */
    private var phoneNumber: String = ""
    private var allergenUrl: String = ""
    /**
     * Stored by showRatingCount; the reviews button shows a snackbar instead of opening reviews
     * while it is 0.
     */
    private var ratingCount: Long = 0L
    /**
     * Set true by hideContent and false by hideBanner; hideSearch reads it to decide which
     * more-info view is shown.
     */
    private var clickablesEnabled: Boolean = false

    /**
     * Injection happens before super.onAttach, so all injected fields are ready before any later
     * lifecycle step; this requires the host activity to be a MenuActivity.
     */
    override fun onAttach(context: Context) {
        (activity as MenuActivity).component.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is inflated without attaching to the container, as the fragment manager
        // attaches the returned root.
        _binding = MenuLandingPageBinding.inflate(inflater, container, false).apply {
            root.translationZ = 0f
        }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here lets the view tree be collected while the fragment instance
        // stays on the back stack.
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        // On each resume the screen label is announced for accessibility against the toolbar's
        // navigation button, after a debug breadcrumb is logged.
        crashLogger.logDebug("onResume", "Global MenuLandingPageFragment")
        val menuScreenLabel = requireContext().getString(R.string.menu_screen_label)
        announceForAccessibility(menuScreenLabel, binding.menuToolbar.findNavigationButton())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Every presenter except DishListPresenter gets resources or context plus formatters and
        // feature flags it needs; the basket tray presenter works on the tray's root view with a
        // context themed by Theme_Jet, and menuOffersFeature goes to the binder itself.
        viewBinder = MenuLandingPageViewBinder(
            DeliveryInfoPresenter(
                this,
                resources,
                moneyFormatter,
                menuBusyBannerTextFeature,
                menuEtaFeature
            ),
            ServiceFeePresenter(
                this,
                requireContext(),
                moneyFormatter,
                staticTextVariableServiceFeeFeature,
                dynamicServiceFeeFeature
            ),
            MenuPresenter(
                this,
                resources,
                requireContext(),
                menuShowRestaurantAddressFeature
            ),
            IntentDataBinder(this),
            BasketTrayPresenter(
                binding.basketTray.root,
                this,
                moneyFormatter,
                BasketMessages(),
                ContextThemeWrapper(requireContext(), com.privomex.style.R.style.Theme_Jet)
            ),
            DishListPresenter(this),
            DisplayOffersPresenter(
                this,
                resources,
                offerBuilder
            ),
            OfferLinksPresenter(
                this,
                resources,
                offerBuilder
            ),
            menuOffersFeature
        )
        // Built after viewModel is reachable, as the handler takes the view model and the dialogs
        // helper.
        displayInvalidItemsDelegate = createDisplayDelegate()

        // The collapsing layout shows its scrim when its visible height falls below this trigger;
        // the added 1 makes that happen once visible height is at or below status bar plus action
        // bar. Example: 63 px status bar and 147 px action bar give a trigger of 211, so the scrim
        // appears at 210 px or less.
        binding.collapsingToolbarLayout.scrimVisibleHeightTrigger =
            resources.statusBarHeight + requireActivity().theme.actionBarSize(resources) + 1
        binding.menuLandingPageToolbar.bindToolbar(binding.menuToolbar)

        // The location argument is required and read with !!, while missing string arguments fall
        // back to empty strings through orEmpty.
        requireArguments().let { bundle ->
            restaurantSeoName = bundle.getString("restaurantSeoName").orEmpty()
            locationInfo = bundle.getParcelable<LocationInfo>("ARGS_LOCATION_INFO")!!
            dishVariationId = bundle.getString("ARGS_DISH_VARIATION_ID").orEmpty()
            // The dialog listener gets the shared view model and the parent fragment manager, plus
            // this fragment for its dialog actions.
            dialogDelegate = MenuDialogListener(
                viewModel,
                parentFragmentManager,
                eventLogger,
                this
            )
        }

        adjustToolbarHeight()
        // The toolbar's navigation button either refreshes the basket or closes the activity,
        // depending on whether the activity is the task root.
        binding.menuToolbar.setNavigationOnClickListener { closeOrNavigateBack() }
        binding.restaurantInfoImageView.setOnClickListener { openRestaurantInfo() }
        // ratingCount comes from the last showRatingCount call, so the snackbar path is taken
        // until the presenter reports a nonzero count.
        binding.reviewsButton.setOnClickListener {
            if (ratingCount == 0L) {
                showNoReviewsSnackbar()
            } else {
                viewModel.onEvent(OpenReviewsEvent)
            }
        }
        binding.basketTray.root.setOnClickListener { openBasket() }
        // phoneNumber and allergenUrl are read at click time, so the event carries whatever
        // showServiceInfo stored most recently.
        binding.allergenInfoLayout.allergenInfoButton.setOnClickListener {
            viewModel.onEvent(AllergensSelectedEvent(phoneNumber, allergenUrl))
        }

        // This must run before the observers. showDishItems uses the lateinit dishAdapter and
        // dishShowcaseTrackingLayoutManager.
        setUpDishShowcase()
        // Attaches the delivery-fee listeners and then turns click and focus off again;
        // hideContent later turns them on.
        bindClickListeners()

        binding.recyclerView.apply {
            // A column count of 1 gives a plain vertical list; any other value, such as 2, gives a
            // grid with that many columns.
            val columnCount = resources.getInteger(R.integer.menu_landing_category_column_count)
            layoutManager = when (columnCount) {
                1 -> LinearLayoutManager(activity)
                else -> GridLayoutManager(activity, columnCount)
            }
            // showLoading and updateCategories cast the adapter back to CategoryAdapter, so it
            // must stay that type. A category click is wrapped in ViewItems.FromCategory.
            adapter = CategoryAdapter(
                { viewModel.onEvent(HeaderClickedEvent) },
                { viewModel.onEvent(ShowCategory(ViewItems.FromCategory(it))) }
            )
            // Orientation 1 draws dividers between rows of the vertical list.
            addItemDecoration(
                DividerItemDecoration(activity, 1)
                    .apply {
                        // When the boolean resource is true the divider uses the padded layer-list
                        // drawable; if that lookup returns null the decoration keeps its default
                        // divider.
                        if (resources.getBoolean(R.bool.category_divider_has_padding)) {
                            ResourcesCompat.getDrawable(resources, R.drawable.basket_divider_layer_list, requireContext().theme)
                                ?.let { setDrawable(it) }
                        }
                    }
            )
        }

        // Only when loadMenu returns true is the activity's launch intent handed to bindIntent;
        // otherwise the intent is not bound.
        if (viewModel.loadMenu(restaurantSeoName, locationInfo, dishVariationId)) {
            val intent = requireActivity().intent
            viewBinder.bindIntent(intent)
        }

        // Observers are registered after the layout, adapters and viewBinder exist, because
        // LiveData can deliver a held value as soon as an observer is added.
        observeMenuData()
        observeViewModelState()

        // Logged on every view creation, including when the view is rebuilt after coming back from
        // the back stack.
        eventLogger.handle(MenuTrackingEvents.menuLandingViewedEvent())

        // searchQuery is filled by the menu observer from the restaurant id; the click wraps it in
        // ViewItems.FromSearch through the ViewItemsEvent alias and logs a search event.
        binding.searchTextView.setOnClickListener {
            viewModel.onEvent(OpenSearchItemsEvent(ViewItems.FromSearch(searchQuery!!)))
            eventLogger.handle(MenuTrackingEvents.searchClickedEvent())
        }
    }

    /**
     * The when covers both values of isTaskRoot: as task root the view model gets
     * RefreshBasketEvent, otherwise the activity is finished.
     */
    private fun closeOrNavigateBack() {
        val activity = requireActivity()
        val isTaskRoot = activity.isTaskRoot
        when {
            isTaskRoot -> viewModel.onEvent(RefreshBasketEvent)
            !isTaskRoot -> activity.finish()
        }
    }

    /**
     * Replaces the content of menu_container with a category screen and puts the transaction on
     * the back stack, so back returns here.
     */
    private fun openMenuCategory(
        categoryId: String,
        menuId: String,
        groupIds: List<String>,
        isAllergicToAlcohol: Boolean,
        isHalal: Boolean
    ) {
        // Custom animations are given as enter, exit, pop enter and pop exit: the new screen
        // slides in from the right, this one stays still, and on back the new screen slides out to
        // the right.
        parentFragmentManager
            .beginTransaction()
            .setCustomAnimations(
                com.renvalio.app.design.R.anim.slide_in_right,
                com.renvalio.app.design.R.anim.no_anim,
                com.renvalio.app.design.R.anim.no_anim,
                com.renvalio.app.design.R.anim.slide_out_right
            )
            .replace(
                R.id.menu_container,
                MenuCategoryFragment.newInstance(
                    categoryId,
                    menuId,
                    groupIds,
                    isAllergicToAlcohol,
                    isHalal,
                    phoneNumber,
                    searchQuery!!,
                    allergenUrl
                )
            )
            .addToBackStack("root_fragment")
            .commit()
    }

    /**
     * With a search id the launcher gets it as an extra argument; while searchQuery is still null
     * the two-argument launch is used instead.
     */
    private fun openRestaurantInfo() {
        searchQuery
            ?.let { searchId -> infoDispatcher.launch(requireContext(), restaurantSeoName, searchId) }
            ?: infoDispatcher.launch(requireContext(), restaurantSeoName)
    }

    /**
     * Opens the stamp-card info screen with the same slide-in animation and back-stack name as the
     * other in-container screens.
     */
    private fun openTelleNiaInfo() {
        parentFragmentManager
            .beginTransaction()
            .setCustomAnimations(
                com.renvalio.app.design.R.anim.slide_in_right,
                com.renvalio.app.design.R.anim.no_anim,
                com.renvalio.app.design.R.anim.no_anim,
                com.renvalio.app.design.R.anim.slide_out_right
            )
            .replace(R.id.menu_container, TelleNiaMoreInfoRootFragment.newInstance())
            .addToBackStack("root_fragment")
            .commit()
    }

    /**
     * Opens the search results screen for a postcode-style address through the SERP launcher.
     */
    private fun openSelectedServiceSheet(address: String) {
        serpDispatcher.launch(requireActivity(), SerpLauncher.SerpArgs.PostcodeArgs(address))
    }

    /**
     * The search fragment is added under the tag "MenuSearchFragment", so other code can find it
     * with findFragmentByTag.
     */
    private fun openSearchResults(restaurantId: String) {
        val searchFragment = MenuSearchFragment.newInstance(restaurantId)
        parentFragmentManager
            .beginTransaction()
            .setCustomAnimations(
                com.renvalio.app.design.R.anim.slide_in_right,
                com.renvalio.app.design.R.anim.no_anim,
                com.renvalio.app.design.R.anim.no_anim,
                com.renvalio.app.design.R.anim.slide_out_right
            )
            .replace(R.id.menu_container, searchFragment, "MenuSearchFragment")
            .addToBackStack("root_fragment")
            .commit()
    }

    /**
     * Opens the search results screen from an address with its coordinates instead of a postcode.
     */
    private fun openSelectedAddressSearch(
        address: String,
        latitude: Double,
        longitude: Double
    ) {
        serpDispatcher.launch(
            requireActivity(),
            SerpLauncher.SerpArgs.LatLongArgs(latitude, longitude, address)
        )
    }

    /**
     * The false flag passed to openToggle comes from this call site alone.
     */
    private fun openCheckoutScreen() {
        toggleNavigator.openToggle(requireActivity(), false)
    }

    private fun openAlcoholLicense() {
        val fragment = MenuAlcoholLicenseFragment.create()
        parentFragmentManager
            .beginTransaction()
            .setCustomAnimations(
                com.renvalio.app.design.R.anim.slide_in_right,
                com.renvalio.app.design.R.anim.no_anim,
                com.renvalio.app.design.R.anim.no_anim,
                com.renvalio.app.design.R.anim.slide_out_right
            )
            .replace(R.id.menu_container, fragment)
            .addToBackStack("root_fragment")
            .commit()
    }

    /**
     * With addressSelected true the basket appears without a slide-in; the pop exit still slides
     * it out to the right. openReorder is the caller that passes true.
     */
    private fun openBasket(addressSelected: Boolean = false) {
        val fragment = BasketFragment.newInstance(addressSelected)
        val enter = if (addressSelected) com.renvalio.app.design.R.anim.no_anim else com.renvalio.app.design.R.anim.slide_in_right
        parentFragmentManager
            .beginTransaction()
            .setCustomAnimations(
                enter,
                com.renvalio.app.design.R.anim.no_anim,
                com.renvalio.app.design.R.anim.no_anim,
                com.renvalio.app.design.R.anim.slide_out_right
            )
            .replace(R.id.menu_container, fragment)
            .addToBackStack("root_fragment")
            .commit()
    }

    /**
     * Shows the search field and its divider.
     */
    override fun showMenuItems() {
        with(binding) {
            searchTextView.visibility = View.VISIBLE
            searchTextViewDivider.visibility = View.VISIBLE
        }
    }

    /**
     * Hides the search field and its divider.
     */
    override fun navigateToBasket() {
        with(binding) {
            searchTextView.visibility = View.GONE
            searchTextViewDivider.visibility = View.GONE
        }
    }

    /**
     * Turns on click and focus for the three delivery-fee text views and records that in
     * clickablesEnabled, which hideSearch reads on its next pre-draw pass.
     */
    override fun hideContent() {
        clickablesEnabled = true
        with(binding) {
            serviceInfoDeliveryFeeLabelTopTextView.isClickable = true
            serviceInfoDeliveryFeeLabelBottomTextView.isClickable = true
            serviceInfoDeliveryFeeTextView.isClickable = true

            serviceInfoDeliveryFeeLabelTopTextView.isFocusable = true
            serviceInfoDeliveryFeeLabelBottomTextView.isFocusable = true
            serviceInfoDeliveryFeeTextView.isFocusable = true
        }
    }

    /**
     * Reverses hideContent: the three delivery-fee views lose click and focus and
     * clickablesEnabled goes back to false.
     */
    override fun hideBanner() {
        clickablesEnabled = false
        with(binding) {
            serviceInfoDeliveryFeeLabelTopTextView.isClickable = false
            serviceInfoDeliveryFeeLabelBottomTextView.isClickable = false
            serviceInfoDeliveryFeeTextView.isClickable = false

            serviceInfoDeliveryFeeLabelTopTextView.isFocusable = false
            serviceInfoDeliveryFeeLabelBottomTextView.isFocusable = false
            serviceInfoDeliveryFeeTextView.isFocusable = false
        }
    }

    /**
     * Hides the order-now text; the service-type switch click also calls this.
     */
    override fun hideFavourites() {
        binding.serviceInfoOrderNowTextView.visibility = View.GONE
    }

    /**
     * All five delivery-fee views open the same DeliveryFeesClickedEvent path through
     * openMenuSearch.
     */
    private fun bindClickListeners() {
        with(binding) {
            serviceInfoDeliveryMoreInfo.setOnClickListener { openMenuSearch() }
            serviceInfoDeliveryMoreInfoBottom.setOnClickListener { openMenuSearch() }
            serviceInfoDeliveryFeeLabelTopTextView.setOnClickListener { openMenuSearch() }
            serviceInfoDeliveryFeeLabelBottomTextView.setOnClickListener { openMenuSearch() }
            serviceInfoDeliveryFeeTextView.setOnClickListener { openMenuSearch() }

            // setOnClickListener makes a view clickable, so click and focus are switched off after
            // the listeners are attached; reversing the order would leave the fee views clickable
            // from the start.
            serviceInfoDeliveryFeeTextView.isClickable = false
            serviceInfoDeliveryFeeLabelTopTextView.isClickable = false
            serviceInfoDeliveryFeeLabelBottomTextView.isClickable = false

            serviceInfoDeliveryFeeTextView.isFocusable = false
            serviceInfoDeliveryFeeLabelTopTextView.isFocusable = false
            serviceInfoDeliveryFeeLabelBottomTextView.isFocusable = false
        }
    }

    /**
     * Each call builds a new pattern drawable on a grey background; resetExpandedImage uses it as
     * the header's empty-state image.
     */
    private fun createLoadingPlaceholder(): Drawable {
        val placeholder = PatternDrawable(resources)
        placeholder.setBackgroundColor(requireContext().getColorCompat(com.renvalio.app.design.R.color.grey_300))
        return placeholder
    }

    /**
     * The invalid-items handler gets its own MenuDialogs instance bound to the parent fragment
     * manager.
     */
    private fun createDisplayDelegate(): BasketItemsView =
        InvalidItemsHandler(MenuDialogs(requireContext(), parentFragmentManager), this, viewModel, eventLogger)

    /**
     * Logs whether the event carries a phone number and an allergen URL, then shows the allergen
     * info dialog with this fragment as listener.
     */
    private fun showAddressDialog(event: GoToAllergenScreenEvent) {
        eventLogger.handle(
            MenuTrackingEvents.allergenInfoEvent(event.phoneNumber.isNotEmpty(), event.allergenUrl.isNotEmpty(), "view_dialog")
        )
        MenuDialogs(requireContext(), parentFragmentManager).showAllergenInfo(crashLogger, event, this)
    }

    /**
     * Each dialog helper below logs its tracking event first and then builds a fresh MenuDialogs
     * on the parent fragment manager.
     */
    private fun showItemDetails(items: ViewItems, title: String) {
        eventLogger.handle(MenuTrackingEvents.itemDetailsEvent())
        MenuDialogs(requireContext(), parentFragmentManager).showItemDetails(items, title, this)
    }

    /**
     * Forwards the schedule, dietary flags and service type to the product-options dialog
     * unchanged.
     */
    private fun showProductOptions(
        items: ViewItems,
        schedule: DisplaySchedule,
        isHalal: Boolean,
        isAllergicToAlcohol: Boolean,
        serviceType: ServiceType
    ) {
        eventLogger.handle(MenuTrackingEvents.productOptionsEvent())
        MenuDialogs(requireContext(), parentFragmentManager).showProductOptions(
            items,
            schedule,
            isHalal,
            isAllergicToAlcohol,
            serviceType,
            this
        )
    }

    /**
     * Uses the same allergen tracking event as showAddressDialog, with the phone flag fixed to
     * false and the URL flag set from whether the message is non-empty.
     */
    private fun showMessageDialog(message: String) {
        eventLogger.handle(MenuTrackingEvents.allergenInfoEvent(false, message.isNotEmpty(), "view_dialog"))
        MenuDialogs(requireContext(), parentFragmentManager).showAllergenMessage(crashLogger, message, this, countryCode)
    }

    /**
     * Shared by the banner-state observer and the ErrorObserver on viewModel.errors.
     */
    private fun showOfferDialog(bannerState: EditBasketState) {
        MenuDialogs(requireContext(), parentFragmentManager).showEditBasket(bannerState, this)
    }

    /**
     * The carousel scroll tracker watches dishRecyclerView under the "dishShowcase" name; a dish
     * click both sends EditItemInDishShowcaseEvent with the item's variation, type and restaurant
     * and records a click with its position.
     */
    private fun setUpDishShowcase() {
        dishAdapter = DishShowcaseAdapter(
            dishBinder,
            imageLoader,
            CarouselScrollTracker(
                binding.dishRecyclerView,
                eventTracker,
                "dishShowcase"
            ),
            clickListener = { item, position ->
                viewModel.onEvent(EditItemInDishShowcaseEvent(item.variationId, item.type, item.restaurantId))
                MenuTrackingEvents.trackDishShowcaseClick(item, position, eventTracker)
            }
        )

        binding.dishRecyclerView.run {
            // The tracking layout manager is kept in a field so showDishItems can pass it new
            // tracking parameters.
            dishShowcaseTrackingLayoutManager = createTrackingLayoutManager(crashLogger, 0)
            adapter = dishAdapter
            // The offers theme background is applied only while the offers feature is on.
            if (menuOffersFeature.isEnabled()) {
                setBackgroundColor(context.themeColor(com.privomex.style.R.attr.jetSupportInfo02))
            }
        }
    }

    /**
     * Shows the offers link and makes it open the offers details bottom sheet on the parent
     * fragment manager.
     */
    override fun showClosedMessage(linkText: String) {
        binding.menuLandingOffers.offersLinkText.apply {
            visibility = View.VISIBLE
            text = linkText
            setOnClickListener { OffersDetailsBottomSheetFragment.show(parentFragmentManager) }
        }
    }

    /**
     * Fills and shows the first offer line in the offers block.
     */
    override fun showNextOpening(firstOfferText: String) {
        binding.menuLandingOffers.offersFirstOfferName.apply {
            visibility = View.VISIBLE
            text = firstOfferText
        }
    }

    /**
     * Fills and shows the third offer label.
     */
    override fun showReorderPrice(offer: String) {
        binding.thirdOfferLabel.apply {
            visibility = View.VISIBLE
            text = offer
        }
    }

    /**
     * Fills and shows the second offer line in the offers block.
     */
    override fun showPreorderDate(secondOfferText: String) {
        binding.menuLandingOffers.offersSecondOfferName.apply {
            visibility = View.VISIBLE
            text = secondOfferText
        }
    }

    /**
     * Shows the stamp-card group and wires its link to the stamp-card info screen.
     */
    override fun showPreorderState() {
        binding.menuLandingOffers.apply {
            offersStampCardGroup.visibility = View.VISIBLE

            offersStampCardLinkText.setOnClickListener { openTelleNiaInfo() }
        }
    }

    /**
     * Shows the offers title image and title.
     */
    override fun hideClosedMessage() {
        binding.menuLandingOffers.apply {
            offersTitleImage.visibility = View.VISIBLE
            offersTitle.visibility = View.VISIBLE
        }
    }

    override fun showAvailableNow() {
        binding.menuLandingOffers.offersDivider.visibility = View.VISIBLE
    }

    override fun hideOffers() {
        binding.restaurantTagTextView.visibility = View.GONE
    }

    /**
     * showEmptyState and hideBasket switch the service info banner off and on.
     */
    override fun showEmptyState() {
        binding.serviceInfoBanner.visibility = View.GONE
    }

    override fun hideBasket() {
        binding.serviceInfoBanner.visibility = View.VISIBLE
    }

    /**
     * Hides all three offer text views together; showReorderSubtitle, showReorderTitle and
     * showReorderPrice show them again one at a time.
     */
    override fun hideReorderSection() {
        binding.run {
            firstOfferTextView.visibility = View.GONE
            secondOfferTextView.visibility = View.GONE
            thirdOfferLabel.visibility = View.GONE
        }
    }

    override fun showReorderSection() {
        binding.restaurantInfoImageView.visibility = View.VISIBLE
    }

    /**
     * showOpenState and hideAvailableNow hide and show the whole offers block.
     */
    override fun showOpenState() {
        binding.menuLandingOffers.root.visibility = View.GONE
    }

    /**
     * hideRatingBadge and showSnackbar show and hide the closed banner.
     */
    override fun hideRatingBadge() {
        binding.closedBanner.root.visibility = View.VISIBLE
    }

    /**
     * Decides between the upper and lower label layouts once the delivery fee label has text laid
     * out, so its line count is known.
     */
    override fun hideSearch() {
        with(binding) {
            // Rearranges the labels once the delivery fee label has been laid out
            serviceInfoDeliveryFeeLabelTextView.doOnPreDraw {
                // A line count of 0 means the text has not been laid out yet, and the views keep
                // their current state.
                if (serviceInfoDeliveryFeeLabelTextView.lineCount != 0) {
                    // A label that wraps to two or more lines sets the flag. Upper views take the
                    // flag through showOrGone and showOrInvisible, lower views through hideIf. The
                    // upper more-info view gets true when the flag is set or clicks are off; the
                    // lower one gets true only when the flag is set and clicks are on. Example:
                    // one line with clicks enabled passes false to both.
                    val shouldMoveLabelBelowShownText = serviceInfoDeliveryFeeLabelTextView.lineCount > 1
                    serviceInfoDeliveryFeeLabelTopTextView.showOrGone(shouldMoveLabelBelowShownText)
                    serviceInfoMinOrderLabelTextView.showOrInvisible(shouldMoveLabelBelowShownText)
                    serviceInfoMinOrderTextView.showOrInvisible(shouldMoveLabelBelowShownText)
                    serviceInfoDeliveryMoreInfo.showOrGone(shouldMoveLabelBelowShownText || !clickablesEnabled)

                    serviceInfoDeliveryFeeLabelBottomTextView.hideIf(shouldMoveLabelBelowShownText)
                    serviceInfoMinOrderLabelBottomTextView.hideIf(shouldMoveLabelBelowShownText)
                    serviceInfoMinOrderEndTextView.hideIf(shouldMoveLabelBelowShownText)
                    serviceInfoDeliveryMoreInfoBottom.hideIf(shouldMoveLabelBelowShownText && clickablesEnabled)
                }
            }
        }
    }

    /**
     * Hides every part of the offers block, including the stamp-card group.
     */
    override fun hideNextOpening() {
        binding.menuLandingOffers.apply {
            offersTitleImage.visibility = View.GONE
            offersTitle.visibility = View.GONE
            offersFirstOfferName.visibility = View.GONE
            offersSecondOfferName.visibility = View.GONE
            offersLinkText.visibility = View.GONE
            offersDivider.visibility = View.GONE
            offersStampCardGroup.visibility = View.GONE
        }
    }

    /**
     * Hides the description; showAddress shows it again with new text.
     */
    override fun showLoading() {
        binding.descriptionTextView.visibility = View.GONE
    }

    override fun showAddress(description: String) {
        with(binding) {
            descriptionTextView.visibility = View.VISIBLE
            descriptionTextView.text = description
        }
    }

    /**
     * Waits for one value from the favourites LiveData on the view lifecycle and then tells the
     * view model that favourites are loaded.
     */
    override fun openFavourites() {
        viewModel.favourites.observeOnce(viewLifecycleOwner) {
            viewModel.onEvent(FavouritesLoadedEvent)
        }
    }

    /**
     * Shows the toolbar and scroll content and hides the closed view; openDeepLinkedMenu does the
     * reverse.
     */
    override fun hideRatings() {
        binding.run {
            closedView.visibility = View.GONE
            menuLandingPageToolbar.visibility = View.VISIBLE
            nestedScrollView.visibility = View.VISIBLE
        }
    }

    override fun hideAvailableNow() {
        binding.menuLandingOffers.root.visibility = View.VISIBLE
    }

    override fun showFavouritesSection() {
        binding.ratingBarCountTextView.visibility = View.GONE
    }

    /**
     * Shows the given text in the variable service-fee view; showRatingBadge hides that view.
     */
    override fun showRatingText(serviceFeeText: String) {
        with(binding) {
            variableServiceFeeTextView.text = serviceFeeText
            variableServiceFeeTextView.visibility = View.VISIBLE
        }
    }

    override fun showRatingBadge() {
        binding.variableServiceFeeTextView.visibility = View.GONE
    }

    /**
     * Stores the count for the reviews button, shows the count underlined by OR-ing the underline
     * flag into the existing paint flags, and formats it into the rating_count string.
     */
    override fun showRatingCount(cnt: Long) {
        ratingCount = cnt
        val textView = binding.ratingBarCountTextView
        textView.visibility = View.VISIBLE
        textView.paintFlags = textView.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        textView.text = String.format(this.resources.getString(R.string.rating_count), cnt)
    }

    /**
     * Hides the rating bar, its count, the reviews button and the separator.
     */
    override fun showNoMenu() {
        with(binding) {
            ratingBar.visibility = View.GONE
            ratingBarCountTextView.visibility = View.GONE
            reviewsButton.visibility = View.GONE
            serviceInfoSeparatorView.visibility = View.GONE
        }
    }

    /**
     * The reviews button's content description uses a separate string when the rating is exactly
     * 0f; any other value, such as 4.5, uses the average-rating string.
     */
    override fun showRating(rating: Float) {
        binding.ratingBar.rating = rating

        binding.reviewsButton.contentDescription =
            if (rating == 0f) {
                String.format(
                    this.resources.getString(R.string.rating_bar_average_none_content_description),
                    rating
                )
            } else {
                String.format(
                    this.resources.getString(R.string.rating_bar_average_content_description),
                    rating
                )
            }
    }

    override fun showReorderSubtitle(offer: String) {
        binding.firstOfferTextView.run {
            visibility = View.VISIBLE
            text = offer
        }
    }

    override fun showReorderTitle(offer: String) {
        binding.secondOfferTextView.run {
            visibility = View.VISIBLE
            text = offer
        }
    }

    override fun showErrorMessage() {
        binding.menuToolbar.navigationIcon = null
    }

    /**
     * The cuisines string is parsed as HTML: on API 24 and above with the legacy mode flag, below
     * that with the older one-argument call.
     */
    override fun showCuisines(cuisines: String) {
        binding.cuisinesTextView.visibility = View.VISIBLE

        binding.cuisinesTextView.text =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Html.fromHtml(cuisines, Html.FROM_HTML_MODE_LEGACY)
            } else {
                @Suppress("DEPRECATION")
                Html.fromHtml(cuisines)
            }
    }

    override fun showRestaurantSubtitle(serviceType: String) {
        binding.serviceInfoTypeTextView.text = serviceType
    }

    override fun showRestaurantTitle(name: String) {
        binding.restaurantNameTextView.text = name
    }

    /**
     * The logo is cropped with rounded corners and a border taken from dimension resources; an
     * empty URL loads the default logo directly, and a failed load falls back to the same default.
     */
    override fun showLogoUrl(url: String) {
        val borderWidth = resources.getDimensionPixelSize(R.dimen.logo_border_width)
        val cornerRadius = resources.getDimensionPixelSize(R.dimen.logo_rounded_corner_radius)
        val transformation = CropTransformation(
            requireContext(),
            cornerRadius,
            0,
            CropTransformation.CornerType.ALL,
            borderWidth
        )

        (if (url.isEmpty()) picasso.load(com.renvalio.piewidgets.R.drawable.default_logo) else picasso.load(url))
            .transform(transformation)
            .error(com.renvalio.piewidgets.R.drawable.default_logo)
            .into(binding.restaurantIconImageView)
    }

    /**
     * Switches to the closed view and hides the toolbar and scroll content.
     */
    override fun openDeepLinkedMenu() {
        with(binding) {
            closedView.visibility = View.VISIBLE
            menuLandingPageToolbar.visibility = View.GONE
            nestedScrollView.visibility = View.GONE
        }
    }

    override fun showSnackbar() {
        binding.run {
            closedBanner.root.visibility = View.GONE
        }
    }

    override fun showDeliveryText(orderNowMessage: String) {
        with(binding) {
            serviceInfoOrderNowTextView.text = orderNowMessage
            serviceInfoOrderNowTextView.visibility = View.VISIBLE
        }
    }

    /**
     * Shows the tag text with the given text color and tints the tag's background with
     * backgroundColor.
     */
    override fun showMinimumOrder(text: String, backgroundColor: Int, textColor: Int) {
        with(binding) {
            restaurantTagTextView.visibility = View.VISIBLE
            restaurantTagTextView.text = text
            restaurantTagTextView.setTextColor(textColor)
            DrawableCompat.setTint(restaurantTagTextView.background, backgroundColor)
        }
    }

    /**
     * Writes the same minimum-order value and label into both the upper and lower views, so either
     * layout chosen by hideSearch shows current text.
     */
    override fun showRestaurantDetails(minimumOrder: String, minimumOrderLabel: String) {
        with(binding) {
            serviceInfoMinOrderTextView.text = minimumOrder
            serviceInfoMinOrderEndTextView.text = minimumOrder
            serviceInfoMinOrderLabelTextView.text = minimumOrderLabel
            serviceInfoMinOrderLabelBottomTextView.text = minimumOrderLabel
        }
    }

    /**
     * showMenuError and showDishCount show and hide the service info container.
     */
    override fun showMenuError() {
        binding.serviceInfoContainer.visibility = View.VISIBLE
    }

    override fun showDishCount() {
        binding.serviceInfoContainer.visibility = View.GONE
    }

    override fun showReorderPrompt() {
        binding.restaurantAddressTextView.visibility = View.GONE
    }

    /**
     * Styles the switch text with the theme's strong body appearance, underlines it and sets its
     * text.
     */
    override fun showOrderStatus(toServiceType: ServiceType, serviceTypeSwitchText: String) {
        with(binding) {
            TextViewCompat.setTextAppearance(
                serviceInfoTypeSwitchTextView,
                serviceInfoTypeSwitchTextView.context.themeResourceId(com.privomex.style.R.attr.jetBodyStrongS)
            )
            serviceInfoTypeSwitchTextView.paintFlags = serviceInfoTypeTextView.paintFlags or Paint.UNDERLINE_TEXT_FLAG
            serviceInfoTypeSwitchTextView.text = serviceTypeSwitchText
            // On click the service info shimmer starts, the banner and order-now text are hidden,
            // the tap is logged with whether the target is collection, and the view model switches
            // service type.
            serviceInfoTypeSwitchTextView.setOnClickListener {
                showShimmer()
                showEmptyState()
                hideFavourites()
                eventLogger.handle(MenuTrackingEvents.deliveryTypeStatusBannerClick(toServiceType == ServiceType.COLLECTION))
                viewModel.onEvent(SwitchServiceTypeEvent(toServiceType))
            }
        }
    }

    /**
     * Sets the switch text but clears its click listener, so the text stops switching service
     * type.
     */
    override fun showOpeningHours(serviceTypeSwitchText: String) {
        with(binding) {
            serviceInfoTypeSwitchTextView.text = serviceTypeSwitchText
            serviceInfoTypeSwitchTextView.setOnClickListener(null)
        }
    }

    /**
     * Stops and hides the categories shimmer and then the service info shimmer.
     */
    override fun hidePlaceHolders(hasRestaurantData: Boolean, isPopular: Boolean) {
        with(binding) {
            categoriesShimmer.visibility = View.GONE
            categoriesShimmer.stopShimmerAnimation()
        }
        hideShimmer()
    }

    /**
     * Shared by showPlaceHolders and the service-type switch click; hideShimmer undoes it.
     */
    fun showShimmer() {
        with(binding) {
            serviceInfoPlaceHolder.startShimmerAnimation()
            serviceInfoPlaceHolder.visibility = View.VISIBLE
        }
    }

    fun hideShimmer() {
        with(binding) {
            serviceInfoPlaceHolder.visibility = View.GONE
            serviceInfoPlaceHolder.stopShimmerAnimation()
        }
    }

    /**
     * The delivery fee label goes into three views, main, upper and lower, so hideSearch can
     * measure the main one and show whichever of the others fits.
     */
    override fun showServiceTime(deliveryFee: String, deliveryFeeLabel: String) {
        with(binding) {
            serviceInfoDeliveryFeeTextView.text = deliveryFee
            serviceInfoDeliveryFeeLabelTextView.text = deliveryFeeLabel
            serviceInfoDeliveryFeeLabelTopTextView.text = deliveryFeeLabel
            serviceInfoDeliveryFeeLabelBottomTextView.text = deliveryFeeLabel
            serviceInfoDeliveryFeeLabelSpaceView.visibility = View.VISIBLE
        }
    }

    override fun callPhone(restaurantPhoneNumber: String) {
        PhoneDialer.dial(requireContext(), restaurantPhoneNumber)
    }

    override fun showDisclaimer(restaurantAddress: String) {
        with(binding) {
            restaurantAddressTextView.text = restaurantAddress
            restaurantAddressTextView.visibility = View.VISIBLE
        }
    }

    /**
     * Loads the header image at a fixed 1500 by 600 size with a loader scoped to the view's
     * lifecycle; on failure the header falls back to the pattern placeholder.
     */
    override fun showOrderFromHistory(restaurantId: Long, primaryCuisine: String) {
        val thumbnailSize = DimensionFixed(1500, 600)

        imageLoader.toCoroutineImageLoader(viewLifecycleOwner.lifecycleScope)
            .loadRestaurantImage(
                binding.expandedImage,
                restaurantId,
                primaryCuisine,
                thumbnailSize
            ) { isSuccess ->
                if (!isSuccess) {
                    resetExpandedImage()
                }
            }
    }

    /**
     * Fills the notice card and shows it with an animation taking 500L.
     */
    override fun showOrderSummary(title: String, description: String, iconRes: Int) {
        binding.noticeCard.setNotice(title, description, iconRes)
        binding.noticeCard.showAnimated(500L)
    }

    override fun hideReorderButton() {
        binding.restaurantInfoImageView.visibility = View.GONE
    }

    /**
     * Stores the phone number and allergen URL for the allergen button and new category screens,
     * then shows the allergen info block.
     */
    override fun showServiceInfo(phoneNumber: String, allergenUrl: String) {
        this@MenuLandingPageFragment.phoneNumber = phoneNumber
        this@MenuLandingPageFragment.allergenUrl = allergenUrl
        binding.allergenInfoLayout.root.visibility = View.VISIBLE
    }

    override fun showEmpty() {
        binding.dishRecyclerView.visibility = View.GONE
    }

    /**
     * The viewed event is logged only when the showcase is not already visible. Example: after
     * showEmpty, two calls in a row log one event, as the first call makes the list visible.
     */
    override fun showDishItems(displayDishItems: List<DisplayDishItem>) {
        if (binding.dishRecyclerView.visibility != View.VISIBLE) {
            eventLogger.handle(MenuTrackingEvents.dishShowcaseViewedEvent(displayDishItems))
        }

        binding.dishRecyclerView.visibility = View.VISIBLE

        // The adapter gets the new items and the tracking layout manager gets matching tracking
        // parameters from the same list.
        dishAdapter.submitItems(displayDishItems)
        dishShowcaseTrackingLayoutManager.setTrackingParams(
            MenuTrackingEvents.dishShowcaseTrackingItems(displayDishItems)
        )
    }

    /**
     * resetHeader and the image-load failure path both set the header to a fresh pattern
     * placeholder.
     */
    override fun resetHeader() = resetExpandedImage()

    fun resetExpandedImage() {
        binding.expandedImage.setImageDrawable(createLoadingPlaceholder())
    }

    /**
     * Shown by the reviews button when the stored rating count is 0.
     */
    private fun showNoReviewsSnackbar() {
        SnackbarUtils.createFromText(
            binding.coordinatorLayout,
            "No reviews available at this moment",
            0
        ).show()
    }

    private fun showAllergenDialog() {
        eventLogger.handle(MenuTrackingEvents.allergensEvent())
        MenuDialogs(requireContext(), parentFragmentManager).showAllergens(this)
    }

    private fun showItemInfo(itemDetails: ViewItems) {
        eventLogger.handle(MenuTrackingEvents.itemInfoEvent())
        MenuDialogs(requireContext(), parentFragmentManager).showItems(itemDetails, this)
    }

    /**
     * A sheet is shown only if no fragment is already registered under BOTTOM_SHEET_TAG, so
     * repeated events while one is open do not stack a second sheet.
     */
    private fun showItemSelector(event: GoToItemSelectorScreenEvent) {
        if (parentFragmentManager.findFragmentByTag("BOTTOM_SHEET_TAG") == null) {
            ItemSelector
                .newInstance(event.isComplexItem, event.offerBogof, event.offerBogohp, event.basketActionOriginTracking)
                .show(parentFragmentManager, "BOTTOM_SHEET_TAG")
        }
    }

    private fun showDeliveryFees(deliveryFees: DisplayDeliveryFees) {
        eventLogger.handle(MenuTrackingEvents.deliveryFeesEvent())
        MenuDialogs(requireContext(), parentFragmentManager).showDeliveryFees(this, deliveryFees, moneyFormatter)
    }

    /**
     * The average rating is widened to Double for the reviews launcher.
     */
    private fun showReviews(reviews: DisplayReviews) {
        reviewsDispatcher.launch(
            requireContext(),
            reviews.restaurantId,
            reviews.restaurantName,
            reviews.ratingCount,
            reviews.ratingAverage.toDouble(),
            false
        )
    }

    /**
     * Shows or hides the basket tray view whose root also opens the basket on click.
     */
    override fun showBasketOwner() {
        binding.basketTray.root.visibility = View.VISIBLE
    }

    override fun hideBasketOwner() {
        binding.basketTray.root.visibility = View.GONE
    }

    /**
     * After favourites emit once, the sheet is shown after 250L of delay in the view's lifecycle
     * scope, so the launch is cancelled if the view is destroyed first.
     */
    private fun showFavouritesScreen() {
        viewModel.favourites.observeOnce(viewLifecycleOwner) {
            viewLifecycleOwner.lifecycleScope.launch {
                delay(250L)
                FavouritesFragment().show(parentFragmentManager, "FavouritesFragmentTag")
            }
        }
    }

    private fun observeMenuData() {
        // Earlier menuAnalytics observers on this owner are removed before adding a new one, so
        // only one analytics observer stays on the view lifecycle.
        viewModel.menuAnalytics.removeObservers(viewLifecycleOwner)
        viewModel.menuAnalytics.observe(viewLifecycleOwner) { data ->
            if (data != null) {
                eventLogger.handle(MenuTrackingEvents.viewMenuEvent(data))
            }
        }
        // Each navigation value is a wrapper unpacked with getContentIfNotHandled; a null result
        // skips the dispatch, and event types not listed fall through to Unit. GoToCategoryEvent
        // is the alias for app.basket.event.ShowCategory.
        viewModel.navigationEvents.observe(viewLifecycleOwner) { singleEvent ->
            singleEvent?.getContentIfNotHandled()?.let { event ->
                when (event) {
                    is ShowReviewsEvent -> showReviews(event.reviews)
                    is GoToAllergenScreenEvent -> showAddressDialog(event)
                    is ShowDeliveryFeesEvent -> showDeliveryFees(event.deliveryFees)
                    is ShowMessageDialogEvent -> showMessageDialog(event.message)
                    is GoToAllergenReminderScreenEvent -> showAllergenDialog()
                    is ShowViewItems -> showItemInfo(event.items)
                    is GoToCollectionNowDeliveryLaterScreenEvent -> showItemDetails(event.items, event.title)
                    is GoToPreorderScreenEvent -> showProductOptions(
                        event.items,
                        event.schedule,
                        event.isHalal,
                        event.isAllergicToAlcohol,
                        event.serviceType
                    )
                    is GoToCategoryEvent -> openMenuCategory(
                        event.category.categoryId,
                        event.category.menuId,
                        event.category.groupIds,
                        event.category.isAllergicToAlcohol,
                        event.category.isHalal
                    )
                    is GoToSerpScreenWithGeoLocationEvent ->
                        openSelectedAddressSearch(event.address, event.latitude, event.longitude)
                    is GoToSerpScreenEvent -> openSelectedServiceSheet(event.address)
                    is GoToHomeEvent -> openCheckoutScreen()
                    is GoToSearchScreenEvent -> openSearchResults(event.restaurantId!!)
                    is GoToAlcoholLicenseEvent -> openAlcoholLicense()
                    is ShowFavouritesEvent -> showFavouritesScreen()
                    is GoToItemSelectorScreenEvent -> showItemSelector(event)
                    is OpenFreeItem -> FreeItemFragment.show(parentFragmentManager)
                    else -> Unit
                }
            }
        }
        // Each menu value refreshes the category list, sets the toolbar title, stores the
        // restaurant id as searchQuery and then hands the whole menu to the binder; the first
        // category flag is whether alcoholLicenseId is non-empty.
        viewModel.menu.observe(viewLifecycleOwner) { info ->
            if (info != null) {
                updateCategories(info.alcoholLicenseId.isNotEmpty(), info.categories)

                binding.menuToolbar.title = info.restaurantName

                searchQuery = info.restaurantId

                viewBinder.bindMenu(info)
            }
        }
        // Only a non-null editBasketState inside the banner state opens the edit-basket dialog.
        viewModel.bannerState.observe(viewLifecycleOwner) { bannerState ->
            if (bannerState != null) {
                bannerState.editBasketState?.let { showOfferDialog(it) }
            }
        }
        viewModel.categories.observe(viewLifecycleOwner) { categories ->
            if (categories != null) {
                viewBinder.bindCategories(categories)
            }
        }
        // Errors go through ErrorObserver to the same edit-basket dialog as the banner state.
        viewModel.errors.observe(viewLifecycleOwner, ErrorObserver(::showOfferDialog))
        // Dish values are passed on unchecked, including null, unlike the other observers.
        viewModel.dishes.observe(viewLifecycleOwner) { dishes ->
            viewBinder.showDishes(dishes)
        }
    }

    /**
     * Basket tray data goes to the binder, while basket details go to the invalid-items presenter
     * with the handler built in onViewCreated.
     */
    private fun observeViewModelState() {
        viewModel.basketTray.observe(viewLifecycleOwner) { basketTray ->
            if (basketTray != null) {
                viewBinder.bindBasketTray(basketTray)
            }
        }
        viewModel.displayBasketData.observe(viewLifecycleOwner) { basketDetails ->
            if (basketDetails != null) {
                basketInvalidItemsViewBinder.displayBasket(displayInvalidItemsDelegate, basketDetails)
            }
        }
    }

    override fun hideLoading() {
        binding.cuisinesTextView.visibility = View.GONE
    }

    /**
     * Puts the default logo back on the logo view.
     */
    override fun hideMenuItems() {
        binding.restaurantIconImageView.setImageResource(com.renvalio.piewidgets.R.drawable.default_logo)
    }

    /**
     * Its three flags go to showPlaceHolders by position, so isPopular drives the service info
     * shimmer and isLoading the categories shimmer.
     */
    override fun onDeliveryOptionsSelected(
        hasRestaurantData: Boolean,
        isPopular: Boolean,
        isLoading: Boolean
    ) {
        showPlaceHolders(hasRestaurantData, isPopular, isLoading)
    }

    /**
     * Opens the URL with an ACTION_VIEW intent started from the activity.
     */
    override fun openUrl(url: String) {
        requireActivity().startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    /**
     * These four BundleEventListener callbacks forward unchanged to the MenuDialogListener built
     * in onViewCreated, which must have run first.
     */
    override fun onEventFailed(
        key: String?,
        info: Bundle?
    ) {
        dialogDelegate.onEventFailed(key, info)
    }

    override fun onEventCancelled(
        key: String?,
        resultData: Bundle?
    ) {
        dialogDelegate.onEventCancelled(key, resultData)
    }

    override fun onEventCompleted(
        key: String?,
        resultData: Bundle?
    ) {
        dialogDelegate.onEventCompleted(key, resultData)
    }

    override fun onEventEnded(
        key: String?,
        resultData: Bundle?
    ) {
        dialogDelegate.onEventEnded(key, resultData)
    }

    override fun showPlaceHolders(
        onlyClosedRestaurantCategoriesExist: Boolean,
        fromNetwork: Boolean,
        showContent: Boolean
    ) {
        // Empties the category list, relying on the adapter being the CategoryAdapter set in
        // onViewCreated.
        val menuStickyView = (binding.recyclerView.adapter as CategoryAdapter)
        menuStickyView.clear()

        val categoriesShimmer = binding.categoriesShimmer
        // With showContent true the categories shimmer is started and shown; with false it is only
        // hidden.
        categoriesShimmer.visibility = if (showContent) {
            categoriesShimmer.startShimmerAnimation()
            View.VISIBLE
        } else {
            View.GONE
        }

        // fromNetwork alone decides whether the service info shimmer is shown or hidden.
        if (fromNetwork) {
            showShimmer()
        } else {
            hideShimmer()
        }
    }

    /**
     * Opens the basket without its slide-in animation.
     */
    override fun openReorder() {
        openBasket(true)
    }

    companion object {
        /**
         * The argument keys written here must match those read in onViewCreated:
         * restaurantSeoName, ARGS_LOCATION_INFO and ARGS_DISH_VARIATION_ID, along with the
         * deep-link flag under Dispatcher.DeepLink.
         */
        fun newInstance(
            restaurantSeoName: String,
            locationInfo: LocationInfo,
            isDeepLink: Boolean,
            dishVariationId: String
        ): MenuLandingPageFragment {
            val menuFragment = MenuLandingPageFragment()
            val args = Bundle()
            args.putString("restaurantSeoName", restaurantSeoName)
            args.putParcelable("ARGS_LOCATION_INFO", locationInfo)
            args.putBoolean("Dispatcher.DeepLink", isDeepLink)
            args.putString("ARGS_DISH_VARIATION_ID", dishVariationId)
            menuFragment.arguments = args
            return menuFragment
        }
    }

    /**
     * Passes the flag and the new categories to the CategoryAdapter installed in onViewCreated.
     */
    private fun updateCategories(onlyClosedRestaurantCategoriesExist: Boolean, categories: List<DisplayCategory>) {
        val menuStickyView = (binding.recyclerView.adapter as CategoryAdapter)
        menuStickyView.setCategories(onlyClosedRestaurantCategoriesExist, categories)
    }

    /**
     * All five delivery-fee views route here and send DeliveryFeesClickedEvent.
     */
    private fun openMenuSearch() {
        viewModel.onEvent(DeliveryFeesClickedEvent)
    }

    /**
     * The header scrim height is the grid_72 dimension plus the status bar height. Example: 189 px
     * plus a 63 px status bar gives 252 px.
     */
    private fun adjustToolbarHeight() {
        val headerScrim = binding.headerScrim
        headerScrim.layoutParams = binding.headerScrim.layoutParams.apply {
            height = resources
                .getDimensionPixelSize(com.renvalio.app.design.R.dimen.grid_72) + resources.statusBarHeight
        }
    }
}
