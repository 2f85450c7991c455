package app.menu3;

import android.app.Activity;

import analytics.BasketTracker;
import analytics.CheckoutTracker;
import analytics.MenuActionTracker;
import analytics.MenuPageTracker;

import basketactions.CheckoutAction;
import basketactions.ClearBasketAction;
import basketactions.ProceedToCheckoutAction;

import basket.repository.BasketCache;
import basket.repository.BasketLogger;
import basket.repository.BasketRepository;

import app.basket.mode.ServiceTypeResolver;

import basketnetwork.BasketServiceFactory;

import basketrequests.AddItemRequestMapper;
import basketrequests.BasketItemFactory;
import basketrequests.RemoveItemRequestMapper;
import basketrequests.UpdateItemRequestMapper;

import app.basket.SelectionQuantityUpdater;

import basketui.BasketHeaderBinder;
import basketui.BasketItemsBinder;
import basketui.BasketLineFormatter;
import basketui.BasketPreviewBinder;
import basketui.BasketPromptBinder;
import basketui.CheckoutStateBinder;
import basketui.DeliveryStateBinder;
import basketui.DishListAdapterFactory;

import basketwidgets.BasketDialogBinder;
import basketwidgets.BasketEventTracker;
import basketwidgets.BasketTotalsBinder;
import basketwidgets.FavouritesListAdapter;
import basketwidgets.VoucherHolder;

import com.renvalio.basketapi.network.api.BasketService;
import com.renvalio.dispatcher.CheckoutDispatcher;
import com.renvalio.menu.network.api.MenuService;
import com.renvalio.menu.network.api.OfferNotificationsService;
import com.renvalio.menu.network.api.RecommendationsService;
import com.renvalio.menu.offers.offersdetails.OffersDetailsBottomSheetFragment;
import com.renvalio.menu.offers.tellenia.TelleNiaMoreInfoFragment;
import com.renvalio.menu.ui.BasketFragment;
import com.renvalio.menu.ui.FavouritesFragment;
import com.renvalio.menu.ui.FreeItemFragment;
import com.renvalio.menu.ui.ItemSelector;
import com.renvalio.menu.ui.MenuActivity;
import com.renvalio.menu.ui.MenuAgeVerificationFragment;
import com.renvalio.menu.ui.MenuAlcoholLicenseFragment;
import com.renvalio.menu.ui.MenuCategoryFragment;
import com.renvalio.menu.ui.MenuLandingPageFragment;
import com.renvalio.menu.ui.MenuSearchFragment;
import com.renvalio.menu.ui.widget.DeliveryFeeInfoDialog;

import app.config2.NetworkConfig;

import app.menu.ui.DeliveryFeeInfoDialogInjector;

import app.di5.AppComponent;

import menu.mapper.BasketItemMapper;
import domainmappers.LinkMapper;
import domainmappers.MenuDetailsMapper;
import domainmappers.MenuMapper;
import domainmappers.RecommendationItemMapper;
import domainmappers.RecommendationsMapper;
import domainmappers.TimeMapper;

import app.experiment2.AnnotationRoutingConverterFactory;

import formatting.MenuTextFormatter;

import menu.freeitem.FreeItemBasketUpdater;
import menu.freeitem.FreeItemDataUpdateDelegate;

import freeitem.DisplayFreeItemMapper;
import freeitem.DomainFreeItemMapper;
import freeitem.FreeItemCardMapper;

import freeitem.prefs.FreeItemStatePrefs;
import freeitem.prefs.LastBasketIdPrefs;

import freeitems.FirstFreeItemSelector;
import freeitems.FreeDomainItemResolver;
import freeitems.FreeItemDeclineChecker;
import freeitems.FreeItemSelector;
import freeitems.FreeItemStateLoader;
import freeitems.FreeItemStateSaver;
import freeitems.FreeItemTitleFormatter;
import freeitems.FreeItemsExtractor;

import javax.inject.Provider;

import app.serviceinfo.FactoryUtils;
import internal.MemoizedProvider;

import itemselector.AllergenBinder;
import itemselector.CaloriesBinder;
import itemselector.DividerBinder;
import itemselector.ItemHeaderBinder;
import itemselector.ItemImageBinder;
import itemselector.ItemNotesBinder;
import itemselector.ItemPriceBinder;
import itemselector.ItemQuantityBinder;
import itemselector.ItemSelectorViewBinder;
import itemselector.ModifierGroupBinder;
import itemselector.ModifierPriceBinder;
import itemselector.OptionAdapterFactory;
import itemselector.SpacerBinder;

import app.checkout.di4.GlobalHomeDispatcher;
import app.checkout.di4.LegalDispatcher;
import app.checkout.di4.RestaurantInfoLauncherImpl;
import app.checkout.di4.ReviewsLauncherImpl;
import app.checkout.di4.SerpLauncherImpl;

import mappers.CachedDishMapper;
import mappers.CategoryIdMapper;
import mappers.CategoryMapper;
import menu.mapper.CheckoutDataMapper;
import app.offers.mapper.DealMapper;
import mappers.DishPriceMapper;
import mappers.DishTagMapper;
import menu.mapper.MenuErrorMapper;
import menu.mapper.MenuFreeDeliveryMapper;
import menu.mapper.MenuHeaderMapper;
import mappers.MenuItemMapper;
import menu.mapper.MenuOverrideMapper;
import mappers.OptionGroupMapper;
import mappers.OptionMapper;
import menu.mapper.PrimaryTagMapper;
import menu.mapper.ProductItemMapper;
import app.offers.mapper.ProductMapper;
import mappers.SelectionRulesMapper;
import mappers.SelectionTextFormatter;
import menu.mapper.ServiceFeeMapper;

import menuevents.FavouritesEventTracker;
import menuevents.FreeItemEventMapper;
import menuevents.FreeItemEventTracker;

import menuhelpers.MenuNavigationHandler;
import menuhelpers.OfferFormatter;
import menuhelpers.PriceFormatter;

import app.basket.ui2.BasketFragmentInjector;
import app.basket.ui2.FavouritesFragmentInjector;
import app.basket.ui2.FreeItemFragmentInjector;
import app.basket.ui2.ItemSelectorInjector;
import app.basket.ui2.MenuActivityInjector;
import app.basket.ui2.MenuAgeVerificationInjector;
import app.basket.ui2.MenuAlcoholLicenseInjector;
import app.basket.ui2.MenuCategoryInjector;
import app.basket.ui2.MenuLandingPageInjector;
import app.basket.ui2.MenuSearchInjector;

import menuloaders.CategoryLoader;
import menuloaders.MenuLoader;
import menuloaders.SearchLoader;

import offercache.OfferCache;
import offercache.OfferCacheReader;
import offercache.OfferCacheWriter;
import offercache.RecommendationCacheReader;

import offerdetails.OffersDetailsInjector;

import okhttp3.OkHttpClient;

import menu.repository.MenuRepository;
import menu.repository.OfferNotificationsRepository;
import menu.repository.RecommendationsRepository;

import app.schedule.DomainDishItem;

import servicemodule.MenuServiceFactory;
import servicemodule.OfferNotificationsServiceFactory;
import servicemodule.RecommendationsServiceFactory;

import session.UserSessionReader;

import sharing.ShareMenuLinkFactory;

import app.tellenia.StampCardUrls;
import tellenia.TelleNiaMoreInfoInjector;

import app.state.ObservableList;

import textspans.TextSpanFactory;

import time.TimeSource;

import tracking.BannerTracker;
import tracking.CategoryTracker;
import tracking.DishTracker;
import tracking.FreeItemTracker;
import tracking.InfoTracker;
import tracking.OfferTracker;
import tracking.SearchTracker;

import app.menu.basket.AddToBasketUseCase;
import usecases.BuildSelectionUseCase;
import app.menu.basket.GetBasketUseCase;
import usecases.GetCachedDishesUseCase;
import usecases.GetCrossSellUseCase;
import app.menu.basket.GetOfferNotificationsUseCase;
import usecases.GetRecommendationsUseCase;
import usecases.ObserveBasketUseCase;
import usecases.ParseMenuUseCase;
import app.menu.basket.RemoveFromBasketUseCase;
import usecases.SelectItemUseCase;
import app.menu.basket.UpdateBasketUseCase;

import viewmodel.BasketDelegate;
import app.basket.FreeItemViewModelFactory;
import viewmodel.ItemSelectorTracker;
import viewmodel.ItemSelectorViewModelFactory;
import app.basket.MenuViewModelFactory;
import viewmodel.OfferNotificationsDelegate;

import visits.RestaurantVisitRecorder;
import visits.RestaurantVisitedStore;

/**
 * Wires the menu screen's activities, fragments and dialogs from the app-level AppComponent and
 * one Activity. Apart from the two memoized providers set up in initialize(), every private
 * factory method builds a new object graph on each call. So two injected screens, or two arguments
 * of one constructor, never share an instance unless it comes from appModule or from a memoized
 * provider.
 */
public final class DaggerMenuComponent implements MenuComponent {
	
	/**
	 * Source of every app-wide dependency. Each accessor is read again every time a factory method
	 * runs, not once at construction.
	 */
	private final AppComponent appModule;
	
	/**
	 * The Activity this component was built for. Adapters, binders and the locale, tenant and
	 * string lookups all read from it, so the component should not outlive it.
	 */
	private final Activity activity;
	
	/**
	 * These five are assigned only in initialize(). They stay null until the constructor has run
	 * it, which is why nothing reads them before then.
	 */
	private Provider<OkHttpClient> okHttpClientProvider;
	
	private Provider<NetworkConfig> gatewayProvider;
	
	private Provider<AnnotationRoutingConverterFactory> converterFactoryProvider;
	
	private Provider<RecommendationsService> recommendationsServiceProvider;
	
	private Provider<ObservableList<DomainDishItem>> cacheProvider;
	
	/**
	 * Both fields are set before initialize() runs. initialize() itself uses only its parameters,
	 * but every factory method called later reads the fields.
	 */
	private DaggerMenuComponent(AppComponent appComponent, Activity activityParam) {
		this.appModule = appComponent;
		this.activity = activityParam;
		initialize(appComponent, activityParam);
	}
	
	/**
	 * The only way to create the component, since the constructor is private. The returned Builder
	 * must be given both an Activity and an AppComponent before build().
	 */
	public static MenuComponent.Builder builder() {
		return new Builder();
	}
	
	/**
	 * Order matters here. The three delegating providers must be assigned before they are handed
	 * to RecommendationsServiceFactory, or it would receive nulls.
	 */
	private void initialize(AppComponent appComponent, final Activity activityParam) {
		// These providers hold only the AppComponent. The client, config and converter factory are
		// fetched from it when get() is called, not now.
		this.okHttpClientProvider = new OkHttpClientProvider(appComponent);
		this.gatewayProvider = new GatewayProvider(appComponent);
		this.converterFactoryProvider = new ConverterFactoryProvider(appComponent);
		// The recommendations service is held behind a memoized provider. Every
		// RecommendationsRepository built by this component therefore takes its service from this
		// one provider, even though the repositories themselves are new each time.
		this.recommendationsServiceProvider = MemoizedProvider.memoize(RecommendationsServiceFactory.provideRecommendationsService(okHttpClientProvider, gatewayProvider, converterFactoryProvider));
		// The dish cache is the other memoized dependency. CacheProvider.get() re-reads
		// MenuLaunchHelper on every call, so the memoization happens here, not in CacheProvider.
		this.cacheProvider = MemoizedProvider.memoize(CacheProvider.getInstance());
	}
	
	/**
	 * Each public inject method delegates to a private helper that sets fields through the
	 * screen's Injector class and returns the same instance it was given.
	 */
	@Override public void injectMenuActivity(MenuActivity menuActivity) {
		injectMenuActivityMenu(menuActivity);
	}
	
	@Override public void injectItemSelector(ItemSelector itemSelector) {
		injectItemSelectorMenu(itemSelector);
	}
	
	@Override public void injectMenuLandingPageFragment(MenuLandingPageFragment menuLandingPageFragment) {
		injectMenuLandingPageFragment2(menuLandingPageFragment);
	}
	
	@Override public void injectMenuCategoryFragment(MenuCategoryFragment menuCategoryFragment) {
		injectMenuCategoryFragment2(menuCategoryFragment);
	}
	
	@Override public void injectBasketFragment(BasketFragment basketFragment) {
		injectBasketMenu(basketFragment);
	}
	
	@Override public void injectFavouritesFragment(FavouritesFragment favouritesFragment) {
		injectFavouritesMenu(favouritesFragment);
	}
	
	@Override public void injectFreeItemFragment(FreeItemFragment freeItemFragment) {
		injectFreeItemMenu(freeItemFragment);
	}
	
	@Override public void injectMenuSearchFragment(MenuSearchFragment menuSearchFragment) {
		injectMenuSearchFragment2(menuSearchFragment);
	}
	
	@Override public void injectAlcoholLicenseFragment(MenuAlcoholLicenseFragment menuAlcoholLicenseFragment) {
		injectAlcoholLicenseFragment2(menuAlcoholLicenseFragment);
	}
	
	@Override public void injectAgeVerificationFragment(MenuAgeVerificationFragment menuAgeVerificationFragment) {
		injectAgeVerificationFragment2(menuAgeVerificationFragment);
	}
	
	@Override public void injectDeliveryFeeInfoDialog(DeliveryFeeInfoDialog deliveryFeeInfoDialog) {
		injectDeliveryFeeMenu(deliveryFeeInfoDialog);
	}
	
	@Override public void injectTelleNiaMoreInfoFragment(TelleNiaMoreInfoFragment telleNiaMoreInfoFragment) {
		injectTelleNiaFragment(telleNiaMoreInfoFragment);
	}
	
	@Override public void injectOffersDetailsFragment(OffersDetailsBottomSheetFragment offersDetailsBottomSheetFragment) {
		injectOffersDetailsFragment2(offersDetailsBottomSheetFragment);
	}
	
	/**
	 * A basket screen gets its own CheckoutDispatcher, view model factory and binders. None of
	 * them is shared with any other screen injected by this component.
	 */
	private BasketFragment injectBasketMenu(BasketFragment basketFragment) {
		BasketFragmentInjector.setBasketRepository(basketFragment, checkoutDispatcher());
		BasketFragmentInjector.setNetworkMonitor(basketFragment, new SerpLauncherImpl());
		BasketFragmentInjector.setFooterHolder(basketFragment, new GlobalHomeDispatcher());
		BasketFragmentInjector.setImageLoader(basketFragment, menuViewModelFactory());
		BasketFragmentInjector.setDialogBinder(basketFragment, basketDialogBinder());
		BasketFragmentInjector.setCheckoutState(basketFragment, checkoutStateBinder());
		BasketFragmentInjector.setBasketItems(basketFragment, basketItemsBinder());
		BasketFragmentInjector.setBasketHeader(basketFragment, basketHeaderBinder());
		BasketFragmentInjector.setDeliveryState(basketFragment, deliveryStateBinder());
		BasketFragmentInjector.setPromptBinder(basketFragment, basketPromptBinder());
		BasketFragmentInjector.setVoucherHolder(basketFragment, voucherHolder());
		BasketFragmentInjector.setTotalsBinder(basketFragment, new BasketTotalsBinder());
		BasketFragmentInjector.setEventTracker(basketFragment, new BasketEventTracker());
		// Values taken from appModule pass through checkNonNullValue just like every other
		// AppComponent accessor in this class.
		BasketFragmentInjector.setNavigator(basketFragment, FactoryUtils.checkNonNullValue(appModule.eventLogger()));
		BasketFragmentInjector.setMenuRepository(basketFragment, FactoryUtils.checkNonNullValue(appModule.crashLogger()));
		BasketFragmentInjector.setErrorState(basketFragment, FactoryUtils.checkNonNullValue(appModule.stateProvider()));
		BasketFragmentInjector.setPaymentState(basketFragment, FactoryUtils.checkNonNullValue(appModule.countryCode()));
		BasketFragmentInjector.setAnalytics(basketFragment, FactoryUtils.checkNonNullValue(appModule.moneyFormatter()));
		return basketFragment;
	}
	
	/**
	 * The delivery fee dialog needs only the app-wide money formatter, so injecting it builds no
	 * menu graph.
	 */
	private DeliveryFeeInfoDialog injectDeliveryFeeMenu(DeliveryFeeInfoDialog deliveryFeeInfoDialog) {
		DeliveryFeeInfoDialogInjector.setMoneyFormatter(deliveryFeeInfoDialog, FactoryUtils.checkNonNullValue(appModule.moneyFormatter()));
		return deliveryFeeInfoDialog;
	}
	
	/**
	 * menuViewModelFactory() here builds a complete, separate repository and use-case graph for
	 * this fragment.
	 */
	private FavouritesFragment injectFavouritesMenu(FavouritesFragment favouritesFragment) {
		FavouritesFragmentInjector.setAnalytics(favouritesFragment, FactoryUtils.checkNonNullValue(appModule.moneyFormatter()));
		FavouritesFragmentInjector.setImageLoader(favouritesFragment, menuViewModelFactory());
		FavouritesFragmentInjector.setFavouritesList(favouritesFragment, favouritesListAdapter());
		FavouritesFragmentInjector.setEventTracker(favouritesFragment, favouritesEventTracker());
		return favouritesFragment;
	}
	
	/**
	 * Free item screens get two view model factories. The free-item one is small, while
	 * menuViewModelFactory() builds the whole menu graph.
	 */
	private FreeItemFragment injectFreeItemMenu(FreeItemFragment freeItemFragment) {
		FreeItemFragmentInjector.setItemBinder(freeItemFragment, freeItemViewModelFactory());
		FreeItemFragmentInjector.setImageLoader(freeItemFragment, menuViewModelFactory());
		FreeItemFragmentInjector.setEventTracker(freeItemFragment, FactoryUtils.checkNonNullValue(appModule.imageLoader()));
		return freeItemFragment;
	}
	
	/**
	 * The view binder, option adapter and price formatter are all new for each ItemSelector
	 * injected.
	 */
	private ItemSelector injectItemSelectorMenu(ItemSelector itemSelector) {
		ItemSelectorInjector.setItemBinder(itemSelector, itemSelectorViewModelFactory());
		ItemSelectorInjector.setImageLoader(itemSelector, menuViewModelFactory());
		ItemSelectorInjector.setSelectionState(itemSelector, itemSelectorViewBinder());
		ItemSelectorInjector.setOptionAdapter(itemSelector, optionAdapterFactory());
		ItemSelectorInjector.setNavigator(itemSelector, FactoryUtils.checkNonNullValue(appModule.eventLogger()));
		ItemSelectorInjector.setEventTracker(itemSelector, FactoryUtils.checkNonNullValue(appModule.imageLoader()));
		ItemSelectorInjector.setPriceFormatter(itemSelector, priceFormatter());
		return itemSelector;
	}
	
	/**
	 * The activity receives only loggers and a navigation handler. It gets no view model factory,
	 * so injecting it does not construct the menu graph.
	 */
	private MenuActivity injectMenuActivityMenu(MenuActivity menuActivity) {
		MenuActivityInjector.setCrashLogger(menuActivity, FactoryUtils.checkNonNullValue(appModule.crashLogger()));
		MenuActivityInjector.setMenuNavigationHandler(menuActivity, menuNavigationHandler());
		MenuActivityInjector.setEventLogger(menuActivity, FactoryUtils.checkNonNullValue(appModule.eventLogger()));
		return menuActivity;
	}
	
	/**
	 * Age verification shares nothing with other fragments except what appModule itself returns.
	 */
	private MenuAgeVerificationFragment injectAgeVerificationFragment2(MenuAgeVerificationFragment menuAgeVerificationFragment) {
		MenuAgeVerificationInjector.setImageLoader(menuAgeVerificationFragment, menuViewModelFactory());
		MenuAgeVerificationInjector.setNavigator(menuAgeVerificationFragment, FactoryUtils.checkNonNullValue(appModule.eventLogger()));
		return menuAgeVerificationFragment;
	}
	
	/**
	 * Only appModule values are set here, so no menu objects are constructed.
	 */
	private MenuAlcoholLicenseFragment injectAlcoholLicenseFragment2(MenuAlcoholLicenseFragment menuAlcoholLicenseFragment) {
		MenuAlcoholLicenseInjector.setNavigator(menuAlcoholLicenseFragment, FactoryUtils.checkNonNullValue(appModule.eventLogger()));
		MenuAlcoholLicenseInjector.setMenuRepository(menuAlcoholLicenseFragment, FactoryUtils.checkNonNullValue(appModule.crashLogger()));
		return menuAlcoholLicenseFragment;
	}
	
	/**
	 * A new SerpLauncherImpl and GlobalHomeDispatcher are created on every category fragment
	 * injection.
	 */
	private MenuCategoryFragment injectMenuCategoryFragment2(MenuCategoryFragment menuCategoryFragment) {
		MenuCategoryInjector.setMenuNavigator(menuCategoryFragment, FactoryUtils.checkNonNullValue(appModule.menuNavigator()));
		MenuCategoryInjector.setViewModelFactory(menuCategoryFragment, menuViewModelFactory());
		MenuCategoryInjector.setDishListAdapterFactory(menuCategoryFragment, dishListAdapterFactory());
		MenuCategoryInjector.setMoneyFormatter(menuCategoryFragment, FactoryUtils.checkNonNullValue(appModule.moneyFormatter()));
		MenuCategoryInjector.setEventLogger(menuCategoryFragment, FactoryUtils.checkNonNullValue(appModule.eventLogger()));
		MenuCategoryInjector.setCrashLogger(menuCategoryFragment, FactoryUtils.checkNonNullValue(appModule.crashLogger()));
		MenuCategoryInjector.setSerpLauncher(menuCategoryFragment, new SerpLauncherImpl());
		MenuCategoryInjector.setGlobalHomeDispatcher(menuCategoryFragment, new GlobalHomeDispatcher());
		MenuCategoryInjector.setImageLoader(menuCategoryFragment, FactoryUtils.checkNonNullValue(appModule.imageLoader()));
		MenuCategoryInjector.setCountryCode(menuCategoryFragment, FactoryUtils.checkNonNullValue(appModule.countryCode()));
		return menuCategoryFragment;
	}
	
	/**
	 * The landing page receives the widest set of dependencies. tenant() and the trackers are each
	 * looked up or constructed again during this call.
	 */
	private MenuLandingPageFragment injectMenuLandingPageFragment2(MenuLandingPageFragment menuLandingPageFragment) {
		MenuLandingPageInjector.setEventLogger(menuLandingPageFragment, FactoryUtils.checkNonNullValue(appModule.eventLogger()));
		MenuLandingPageInjector.setStateProvider(menuLandingPageFragment, FactoryUtils.checkNonNullValue(appModule.stateProvider()));
		MenuLandingPageInjector.setCrashLogger(menuLandingPageFragment, FactoryUtils.checkNonNullValue(appModule.crashLogger()));
		MenuLandingPageInjector.setRestaurantInfoLauncher(menuLandingPageFragment, new RestaurantInfoLauncherImpl());
		MenuLandingPageInjector.setReviewsLauncher(menuLandingPageFragment, new ReviewsLauncherImpl());
		MenuLandingPageInjector.setSerpLauncher(menuLandingPageFragment, new SerpLauncherImpl());
		MenuLandingPageInjector.setGlobalHomeDispatcher(menuLandingPageFragment, new GlobalHomeDispatcher());
		MenuLandingPageInjector.setBasketPreviewBinder(menuLandingPageFragment, basketPreviewBinder());
		MenuLandingPageInjector.setBasketEventTracker(menuLandingPageFragment, new BasketEventTracker());
		MenuLandingPageInjector.setPicasso(menuLandingPageFragment, FactoryUtils.checkNonNullValue(appModule.picasso()));
		MenuLandingPageInjector.setImageLoader(menuLandingPageFragment, FactoryUtils.checkNonNullValue(appModule.imageLoader()));
		MenuLandingPageInjector.setViewModelFactory(menuLandingPageFragment, menuViewModelFactory());
		MenuLandingPageInjector.setOfferFormatter(menuLandingPageFragment, offerFormatter());
		MenuLandingPageInjector.setMoneyFormatter(menuLandingPageFragment, FactoryUtils.checkNonNullValue(appModule.moneyFormatter()));
		MenuLandingPageInjector.setMenuPageTracker(menuLandingPageFragment, menuPageTracker());
		MenuLandingPageInjector.setMenuNavigator(menuLandingPageFragment, FactoryUtils.checkNonNullValue(appModule.menuNavigator()));
		MenuLandingPageInjector.setCountryCode(menuLandingPageFragment, FactoryUtils.checkNonNullValue(appModule.countryCode()));
		MenuLandingPageInjector.setCategoryTracker(menuLandingPageFragment, categoryTracker());
		MenuLandingPageInjector.setSearchTracker(menuLandingPageFragment, searchTracker());
		MenuLandingPageInjector.setBannerTracker(menuLandingPageFragment, bannerTracker());
		MenuLandingPageInjector.setOfferTracker(menuLandingPageFragment, offerTracker());
		MenuLandingPageInjector.setTenant(menuLandingPageFragment, tenant());
		MenuLandingPageInjector.setInfoTracker(menuLandingPageFragment, infoTracker());
		return menuLandingPageFragment;
	}
	
	/**
	 * The search fragment gets its own menu graph through menuViewModelFactory(), independent of
	 * the landing and category fragments.
	 */
	private MenuSearchFragment injectMenuSearchFragment2(MenuSearchFragment menuSearchFragment) {
		MenuSearchInjector.setMenuNavigator(menuSearchFragment, FactoryUtils.checkNonNullValue(appModule.menuNavigator()));
		MenuSearchInjector.setViewModelFactory(menuSearchFragment, menuViewModelFactory());
		MenuSearchInjector.setSearchAnalytics(menuSearchFragment, FactoryUtils.checkNonNullValue(appModule.searchAnalytics()));
		MenuSearchInjector.setDishListAdapterFactory(menuSearchFragment, dishListAdapterFactory());
		MenuSearchInjector.setMoneyFormatter(menuSearchFragment, FactoryUtils.checkNonNullValue(appModule.moneyFormatter()));
		MenuSearchInjector.setEventLogger(menuSearchFragment, FactoryUtils.checkNonNullValue(appModule.eventLogger()));
		MenuSearchInjector.setCrashLogger(menuSearchFragment, FactoryUtils.checkNonNullValue(appModule.crashLogger()));
		MenuSearchInjector.setImageLoader(menuSearchFragment, FactoryUtils.checkNonNullValue(appModule.imageLoader()));
		return menuSearchFragment;
	}
	
	/**
	 * The offer details sheet gets a menu view model factory and offer formatter that are separate
	 * from the landing page's.
	 */
	private OffersDetailsBottomSheetFragment injectOffersDetailsFragment2(OffersDetailsBottomSheetFragment offersDetailsBottomSheetFragment) {
		OffersDetailsInjector.setViewModelFactory(offersDetailsBottomSheetFragment, menuViewModelFactory());
		OffersDetailsInjector.setOfferFormatter(offersDetailsBottomSheetFragment, offerFormatter());
		return offersDetailsBottomSheetFragment;
	}
	
	/**
	 * StampCardUrls is built from the country code and stamp cards config at injection time.
	 */
	private TelleNiaMoreInfoFragment injectTelleNiaFragment(TelleNiaMoreInfoFragment telleNiaMoreInfoFragment) {
		TelleNiaMoreInfoInjector.setLegalDispatcher(telleNiaMoreInfoFragment, new LegalDispatcher());
		TelleNiaMoreInfoInjector.setCrashLogger(telleNiaMoreInfoFragment, FactoryUtils.checkNonNullValue(appModule.crashLogger()));
		TelleNiaMoreInfoInjector.setNetworkConfig(telleNiaMoreInfoFragment, FactoryUtils.checkNonNullValue(appModule.networkConfig()));
		TelleNiaMoreInfoInjector.setStampCardUrls(telleNiaMoreInfoFragment, stampCardUrls());
		return telleNiaMoreInfoFragment;
	}
	
	/**
	 * The delivery text is resolved from the activity each time a binder is built.
	 */
	private DeliveryStateBinder deliveryStateBinder() {
		return new DeliveryStateBinder(deliveryText());
	}
	
	/**
	 * Each call wraps MenuModuleProvider.provide() in a new OfferCache. The reader, writer and
	 * recommendation reader therefore each hold a distinct OfferCache instance.
	 */
	private OfferCache offerCache() {
		return new OfferCache(MenuModuleProvider.provide());
	}
	
	private BasketPromptBinder basketPromptBinder() {
		return new BasketPromptBinder(FactoryUtils.checkNonNullValue(appModule.moneyFormatter()), FactoryUtils.checkNonNullValue(appModule.imageLoader()));
	}
	
	private PriceFormatter priceFormatter() {
		return new PriceFormatter(FactoryUtils.checkNonNullValue(appModule.currencyFormatter()));
	}
	
	private RemoveFromBasketUseCase removeFromBasketUseCase() {
		return new RemoveFromBasketUseCase(basketRepository(), updateItemRequestMapper(), removeItemRequestMapper());
	}
	
	private OptionAdapterFactory optionAdapterFactory() {
		return new OptionAdapterFactory(FactoryUtils.checkNonNullValue(appModule.moneyFormatter()));
	}
	
	private RemoveItemRequestMapper removeItemRequestMapper() {
		return new RemoveItemRequestMapper(MenuModuleProvider.provide(), basketItemFactory());
	}
	
	/**
	 * Its checkout and basket trackers are newly constructed for each dispatcher.
	 */
	private CheckoutDispatcher checkoutDispatcher() {
		return new CheckoutDispatcher(FactoryUtils.checkNonNullValue(appModule.menuNavigator()), FactoryUtils.checkNonNullValue(appModule.countryCode()), FactoryUtils.checkNonNullValue(appModule.checkoutLauncher()), FactoryUtils.checkNonNullValue(appModule.orderingNavigator()), checkoutTracker(), basketTracker());
	}
	
	private OfferNotificationsDelegate offerNotificationsDelegate() {
		return new OfferNotificationsDelegate(getOfferNotificationsUseCase());
	}
	
	private ProceedToCheckoutAction proceedToCheckoutAction() {
		return new ProceedToCheckoutAction(new CheckoutDataMapper(), menuActionTracker(), FactoryUtils.checkNonNullValue(appModule.menuNavigator()));
	}
	
	private UpdateItemRequestMapper updateItemRequestMapper() {
		return new UpdateItemRequestMapper(MenuModuleProvider.provide());
	}
	
	private BasketTracker basketTracker() {
		return new BasketTracker(FactoryUtils.checkNonNullValue(appModule.tracker()), FactoryUtils.checkNonNullValue(appModule.countryCode()));
	}
	
	private ItemPriceBinder itemPriceBinder() {
		return new ItemPriceBinder(FactoryUtils.checkNonNullValue(appModule.moneyFormatter()));
	}
	
	private CheckoutTracker checkoutTracker() {
		return new CheckoutTracker(FactoryUtils.checkNonNullValue(appModule.tracker()));
	}
	
	private DishListAdapterFactory dishListAdapterFactory() {
		return new DishListAdapterFactory(FactoryUtils.checkNonNullValue(appModule.textResources()), FactoryUtils.checkNonNullValue(appModule.moneyFormatter()), activity);
	}
	
	private ItemQuantityBinder itemQuantityBinder() {
		return new ItemQuantityBinder(FactoryUtils.checkNonNullValue(appModule.moneyFormatter()), activity);
	}
	
	private BasketHeaderBinder basketHeaderBinder() {
		// The title and subtitle are looked up from the activity when the binder is built, not
		// when it binds.
		return new BasketHeaderBinder(FactoryUtils.checkNonNullValue(appModule.moneyFormatter()), basketTitle(), basketSubtitle());
	}
	
	private ItemSelectorViewBinder itemSelectorViewBinder() {
		// The constructor takes eleven binders positionally. Reordering these arguments must match
		// the ItemSelectorViewBinder signature exactly, because several of them are built alike
		// from the money formatter.
		return new ItemSelectorViewBinder(itemHeaderBinder(), itemQuantityBinder(), itemPriceBinder(), modifierPriceBinder(), modifierGroupBinder(), itemNotesBinder(), allergenBinder(), caloriesBinder(), new DividerBinder(), new ItemImageBinder(), new SpacerBinder());
	}
	
	/**
	 * The loader and saver below each create their own FreeItemStatePrefs and LastBasketIdPrefs
	 * over the same appModule storage.
	 */
	private FreeItemStateLoader freeItemStateLoader() {
		return new FreeItemStateLoader(freeItemStatePrefs(), lastBasketIdPrefs());
	}
	
	private GetRecommendationsUseCase getRecommendationsUseCase() {
		return new GetRecommendationsUseCase(recommendationsRepository());
	}
	
	private ItemSelectorViewModelFactory itemSelectorViewModelFactory() {
		return new ItemSelectorViewModelFactory(productItemMapper(), itemSelectorTracker(), new BasketItemMapper(), optionGroupMapper(), new OptionMapper(), FactoryUtils.checkNonNullValue(appModule.eventLogger()));
	}
	
	private AllergenBinder allergenBinder() {
		return new AllergenBinder(FactoryUtils.checkNonNullValue(appModule.moneyFormatter()));
	}
	
	private MenuActionTracker menuActionTracker() {
		return new MenuActionTracker(FactoryUtils.checkNonNullValue(appModule.tracker()));
	}
	
	private CaloriesBinder caloriesBinder() {
		return new CaloriesBinder(FactoryUtils.checkNonNullValue(appModule.moneyFormatter()));
	}
	
	private MenuPageTracker menuPageTracker() {
		return new MenuPageTracker(FactoryUtils.checkNonNullValue(appModule.tracker()), FactoryUtils.checkNonNullValue(appModule.countryCode()));
	}
	
	private RestaurantVisitedStore restaurantVisitedStore() {
		return new RestaurantVisitedStore(FactoryUtils.checkNonNullValue(appModule.storage()), ConfigProvider.getConfig());
	}
	
	private BannerTracker bannerTracker() {
		return new BannerTracker(FactoryUtils.checkNonNullValue(appModule.tracker()));
	}
	
	private RestaurantVisitRecorder restaurantVisitRecorder() {
		return new RestaurantVisitRecorder(restaurantVisitedStore(), ConfigProvider.getConfig());
	}
	
	private CategoryTracker categoryTracker() {
		return new CategoryTracker(FactoryUtils.checkNonNullValue(appModule.tracker()));
	}
	
	private BasketPreviewBinder basketPreviewBinder() {
		return new BasketPreviewBinder(activity, FactoryUtils.checkNonNullValue(appModule.moneyFormatter()));
	}
	
	private DishTracker dishTracker() {
		return new DishTracker(FactoryUtils.checkNonNullValue(appModule.tracker()));
	}
	
	private CategoryMapper categoryMapper() {
		return new CategoryMapper(new TimeMapper(), new CategoryIdMapper());
	}
	
	private FreeItemTracker freeItemTracker() {
		return new FreeItemTracker(FactoryUtils.checkNonNullValue(appModule.tracker()));
	}
	
	private CachedDishMapper cachedDishMapper() {
		return new CachedDishMapper(FactoryUtils.checkNonNullValue(appModule.eventLogger()));
	}
	
	/**
	 * language() and country() are re-read from the activity on every call. Each mapper that needs
	 * a formatter gets a fresh one.
	 */
	private MenuTextFormatter menuTextFormatter() {
		return new MenuTextFormatter(FactoryUtils.checkNonNullValue(appModule.appConfiguration()), language(), country());
	}
	
	private MenuHeaderMapper menuHeaderMapper() {
		return new MenuHeaderMapper(menuTextFormatter());
	}
	
	private InfoTracker infoTracker() {
		return new InfoTracker(FactoryUtils.checkNonNullValue(appModule.tracker()));
	}
	
	private OptionGroupMapper optionGroupMapper() {
		return new OptionGroupMapper(new OptionMapper());
	}
	
	/**
	 * Each call builds a new MenuService, mappers and formatter. Two menu view model factories
	 * never share a repository.
	 */
	private MenuRepository menuRepository() {
		return new MenuRepository(menuService(), menuMapper(), menuDetailsMapper(), FactoryUtils.checkNonNullValue(appModule.coroutineDispatchers()), FactoryUtils.checkNonNullValue(appModule.networkConfig()), FactoryUtils.checkNonNullValue(appModule.countryCode()), FactoryUtils.checkNonNullValue(appModule.session()),
				menuTextFormatter());
	}
	
	private PrimaryTagMapper primaryTagMapper() {
		return new PrimaryTagMapper(menuTextFormatter());
	}
	
	private OfferCacheReader offerCacheReader() {
		return new OfferCacheReader(offerCache());
	}
	
	private ItemSelectorTracker itemSelectorTracker() {
		return new ItemSelectorTracker(FactoryUtils.checkNonNullValue(appModule.eventLogger()));
	}
	
	private MenuService menuService() {
		return MenuServiceFactory.provideMenuService(FactoryUtils.checkNonNullValue(appModule.serviceBuilder()), FactoryUtils.checkNonNullValue(appModule.networkConfig()));
	}
	
	private ProductItemMapper productItemMapper() {
		return new ProductItemMapper(new OptionMapper());
	}
	
	private OfferTracker offerTracker() {
		return new OfferTracker(FactoryUtils.checkNonNullValue(appModule.tracker()));
	}
	
	private ProductMapper productMapper() {
		return new ProductMapper(new DishPriceMapper());
	}
	
	private SearchTracker searchTracker() {
		return new SearchTracker(FactoryUtils.checkNonNullValue(appModule.tracker()));
	}
	
	private CategoryLoader categoryLoader() {
		return new CategoryLoader(productMapper());
	}
	
	/**
	 * Building this factory constructs the full menu graph. That includes several separate
	 * BasketRepository instances, one each for the add, remove, observe and update use cases and
	 * one for the basket delegate.
	 */
	private MenuViewModelFactory menuViewModelFactory() {
		return new MenuViewModelFactory(menuRepository(), addToBasketUseCase(), removeFromBasketUseCase(), observeBasketUseCase(), updateBasketUseCase(), selectItemUseCase(), getRecommendationsUseCase(), new BuildSelectionUseCase(), new DealMapper(), categoryMapper(), new MenuFreeDeliveryMapper(),
				new MenuErrorMapper(), FactoryUtils.checkNonNullValue(appModule.crashLogger()), FactoryUtils.checkNonNullValue(appModule.eventLogger()), new MenuOverrideMapper(), priceFormatter(), FactoryUtils.checkNonNullValue(appModule.stateProvider()), categoryLoader(), searchLoader(),
				new BasketItemMapper(), offerNotificationsDelegate(), menuLoader(), getCachedDishesUseCase(), parseMenuUseCase(), restaurantVisitRecorder(), proceedToCheckoutAction(), checkoutAction(), freeItemBasketUpdater(), freeItemDataUpdateDelegate(), getCrossSellUseCase(), MenuModuleProvider.provide(), FactoryUtils.checkNonNullValue(appModule.timeProvider()), tenant(),
				shareMenuLinkFactory(), basketDelegate(), new ClearBasketAction());
	}
	
	private MenuItemMapper menuItemMapper() {
		return new MenuItemMapper(selectionRulesMapper(), serviceFeeMapper());
	}
	
	private ItemNotesBinder itemNotesBinder() {
		return new ItemNotesBinder(FactoryUtils.checkNonNullValue(appModule.moneyFormatter()), activity);
	}
	
	private MenuLoader menuLoader() {
		return new MenuLoader(new DishTagMapper(), menuItemMapper(), FactoryUtils.checkNonNullValue(appModule.eventLogger()), FactoryUtils.checkNonNullValue(appModule.crashLogger()));
	}
	
	private ModifierGroupBinder modifierGroupBinder() {
		return new ModifierGroupBinder(FactoryUtils.checkNonNullValue(appModule.moneyFormatter()));
	}
	
	private SelectionRulesMapper selectionRulesMapper() {
		return new SelectionRulesMapper(new SelectionTextFormatter(), menuHeaderMapper());
	}
	
	private ModifierPriceBinder modifierPriceBinder() {
		return new ModifierPriceBinder(FactoryUtils.checkNonNullValue(appModule.moneyFormatter()));
	}
	
	private ServiceFeeMapper serviceFeeMapper() {
		return new ServiceFeeMapper(dishTracker());
	}
	
	/**
	 * Resolved from the activity on each call rather than cached in this component.
	 */
	private String language() {
		return LanguageProvider.provide(activity);
	}
	
	private SearchLoader searchLoader() {
		return new SearchLoader(productMapper());
	}
	
	/**
	 * Also passed to AddToBasketUseCase and ShareMenuLinkFactory, each of which reads it
	 * separately when constructed.
	 */
	private String country() {
		return CountryProvider.provide(activity);
	}
	
	private RecommendationsMapper recommendationsMapper() {
		return new RecommendationsMapper(new RecommendationItemMapper(), menuTextFormatter());
	}
	
	/**
	 * The landing page fragment and the menu view model factory each trigger their own lookup.
	 */
	private String tenant() {
		return TenantProvider.provide(activity);
	}
	
	private FreeItemCardMapper freeItemCardMapper() {
		return new FreeItemCardMapper(FactoryUtils.checkNonNullValue(appModule.crashLogger()));
	}
	
	private String basketTitle() {
		return BasketTitleProvider.provide(activity);
	}
	
	private MenuDetailsMapper menuDetailsMapper() {
		return new MenuDetailsMapper(menuTextFormatter());
	}
	
	private String basketSubtitle() {
		return BasketSubtitleProvider.provide(activity);
	}
	
	private DomainFreeItemMapper domainFreeItemMapper() {
		return new DomainFreeItemMapper(new FreeItemsExtractor());
	}
	
	private String deliveryText() {
		return StringProvider.getString(activity);
	}
	
	/**
	 * The reader and writer passed here are backed by two different OfferCache instances (see
	 * offerCache()).
	 */
	private MenuMapper menuMapper() {
		return new MenuMapper(offerCacheReader(), offerCacheWriter(), MenuModuleProvider.provide(), new TimeMapper(), menuTextFormatter());
	}
	
	private OfferFormatter offerFormatter() {
		return new OfferFormatter(FactoryUtils.checkNonNullValue(appModule.moneyFormatter()));
	}
	
	private UserSessionReader userSessionReader() {
		return new UserSessionReader(FactoryUtils.checkNonNullValue(appModule.session()));
	}
	
	private OfferNotificationsRepository offerNotificationsRepository() {
		return new OfferNotificationsRepository(offerNotificationsService(), FactoryUtils.checkNonNullValue(appModule.coroutineDispatchers()), FactoryUtils.checkNonNullValue(appModule.countryCode()), new TimeSource());
	}
	
	private FavouritesListAdapter favouritesListAdapter() {
		return new FavouritesListAdapter(FactoryUtils.checkNonNullValue(appModule.moneyFormatter()));
	}
	
	private OfferNotificationsService offerNotificationsService() {
		return OfferNotificationsServiceFactory.provideOfferNotificationsService(FactoryUtils.checkNonNullValue(appModule.serviceBuilder()), FactoryUtils.checkNonNullValue(appModule.networkConfig()));
	}
	
	private FavouritesEventTracker favouritesEventTracker() {
		return new FavouritesEventTracker(FactoryUtils.checkNonNullValue(appModule.eventLogger()));
	}
	
	private GetOfferNotificationsUseCase getOfferNotificationsUseCase() {
		return new GetOfferNotificationsUseCase(offerNotificationsRepository());
	}
	
	private FreeItemTitleFormatter freeItemTitleFormatter() {
		return new FreeItemTitleFormatter(menuTextFormatter());
	}
	
	private OfferCacheWriter offerCacheWriter() {
		return new OfferCacheWriter(offerCache());
	}
	
	private FreeItemStatePrefs freeItemStatePrefs() {
		return new FreeItemStatePrefs(FactoryUtils.checkNonNullValue(appModule.storage()));
	}
	
	/**
	 * The service comes from the memoized provider, while the cache reader and mapper are new for
	 * each repository.
	 */
	private RecommendationsRepository recommendationsRepository() {
		return new RecommendationsRepository(recommendationsServiceProvider.get(), FactoryUtils.checkNonNullValue(appModule.coroutineDispatchers()), recommendationCacheReader(), FactoryUtils.checkNonNullValue(appModule.countryCode()), recommendationsMapper());
	}
	
	private AddItemRequestMapper addItemRequestMapper() {
		return new AddItemRequestMapper(MenuModuleProvider.provide(), basketItemFactory());
	}
	
	private LastBasketIdPrefs lastBasketIdPrefs() {
		return new LastBasketIdPrefs(FactoryUtils.checkNonNullValue(appModule.storage()));
	}
	
	private RecommendationCacheReader recommendationCacheReader() {
		return new RecommendationCacheReader(offerCache());
	}
	
	private FreeItemDataUpdateDelegate freeItemDataUpdateDelegate() {
		return new FreeItemDataUpdateDelegate(new DisplayFreeItemMapper(), freeItemStateSaver(), freeItemEventTracker());
	}
	
	private FreeItemEventTracker freeItemEventTracker() {
		return new FreeItemEventTracker(FactoryUtils.checkNonNullValue(appModule.eventLogger()), new FreeItemEventMapper());
	}
	
	private ObserveBasketUseCase observeBasketUseCase() {
		return new ObserveBasketUseCase(basketRepository());
	}
	
	private BasketItemFactory basketItemFactory() {
		return new BasketItemFactory(MenuModuleProvider.provide());
	}
	
	private FreeItemViewModelFactory freeItemViewModelFactory() {
		return new FreeItemViewModelFactory(new FreeItemSelector(), freeDomainItemResolver(), new FirstFreeItemSelector(), freeItemCardMapper(), new FreeItemDeclineChecker());
	}
	
	private FreeItemStateSaver freeItemStateSaver() {
		return new FreeItemStateSaver(freeItemStatePrefs(), lastBasketIdPrefs());
	}
	
	private AddToBasketUseCase addToBasketUseCase() {
		return new AddToBasketUseCase(basketRepository(), basketItemFactory(), addItemRequestMapper(), new SelectionQuantityUpdater(), country());
	}
	
	private GetBasketUseCase getBasketUseCase() {
		return new GetBasketUseCase(basketRepository());
	}
	
	private MenuNavigationHandler menuNavigationHandler() {
		return new MenuNavigationHandler(FactoryUtils.checkNonNullValue(appModule.menuNavigator()));
	}
	
	private CheckoutAction checkoutAction() {
		return new CheckoutAction(menuActionTracker(), FactoryUtils.checkNonNullValue(appModule.menuNavigator()));
	}
	
	/**
	 * This builds its own RecommendationsRepository and GetCachedDishesUseCase in addition to the
	 * ones menuViewModelFactory() passes directly.
	 */
	private GetCrossSellUseCase getCrossSellUseCase() {
		return new GetCrossSellUseCase(recommendationsRepository(), getCachedDishesUseCase(), FactoryUtils.checkNonNullValue(appModule.menuNavigator()));
	}
	
	private FreeDomainItemResolver freeDomainItemResolver() {
		return new FreeDomainItemResolver(FactoryUtils.checkNonNullValue(appModule.crashLogger()));
	}
	
	/**
	 * Each BasketCache is new, but it wraps the same appModule preferences and basket preferences.
	 */
	private BasketCache basketCache() {
		return new BasketCache(FactoryUtils.checkNonNullValue(appModule.preferences()), FactoryUtils.checkNonNullValue(appModule.basketPreferences()));
	}
	
	private ItemHeaderBinder itemHeaderBinder() {
		return new ItemHeaderBinder(FactoryUtils.checkNonNullValue(appModule.moneyFormatter()), activity, FactoryUtils.checkNonNullValue(appModule.textResources()));
	}
	
	private ShareMenuLinkFactory shareMenuLinkFactory() {
		return new ShareMenuLinkFactory(basketCache(), new LinkMapper(), country(), language());
	}
	
	private BasketItemsBinder basketItemsBinder() {
		return new BasketItemsBinder(activity, FactoryUtils.checkNonNullValue(appModule.moneyFormatter()));
	}
	
	private BasketDialogBinder basketDialogBinder() {
		return new BasketDialogBinder(FactoryUtils.checkNonNullValue(appModule.textResources()));
	}
	
	private BasketDelegate basketDelegate() {
		return new BasketDelegate(getBasketUseCase(), new TimeMapper(), basketCache());
	}
	
	private FreeItemBasketUpdater freeItemBasketUpdater() {
		return new FreeItemBasketUpdater(freeItemTracker(), domainFreeItemMapper(), freeItemTitleFormatter(), freeItemStateLoader(), freeItemEventTracker());
	}
	
	private BasketLogger basketLogger() {
		return new BasketLogger(FactoryUtils.checkNonNullValue(appModule.appConfiguration()));
	}
	
	/**
	 * Every use case built here reads the same memoized dish list, while the mapper is new each
	 * time.
	 */
	private GetCachedDishesUseCase getCachedDishesUseCase() {
		return new GetCachedDishesUseCase(cacheProvider.get(), cachedDishMapper());
	}
	
	/**
	 * A new repository, service, cache and logger are built on every call. Shared basket state can
	 * only travel through the appModule-provided preferences and whatever
	 * MenuModuleProvider.provide() returns.
	 */
	private BasketRepository basketRepository() {
		return new BasketRepository(basketService(), basketCache(), FactoryUtils.checkNonNullValue(appModule.coroutineDispatchers()), MenuModuleProvider.provide(), new ServiceTypeResolver(), basketLogger(), userSessionReader(), FactoryUtils.checkNonNullValue(appModule.basketPreferences()));
	}
	
	private ParseMenuUseCase parseMenuUseCase() {
		return new ParseMenuUseCase(primaryTagMapper(), FactoryUtils.checkNonNullValue(appModule.crashLogger()));
	}
	
	private BasketService basketService() {
		return BasketServiceFactory.provideBasketService(FactoryUtils.checkNonNullValue(appModule.serviceBuilder()), FactoryUtils.checkNonNullValue(appModule.networkConfig()));
	}
	
	private StampCardUrls stampCardUrls() {
		return new StampCardUrls(FactoryUtils.checkNonNullValue(appModule.countryCode()), FactoryUtils.checkNonNullValue(appModule.telleNiaConfig()));
	}
	
	private CheckoutStateBinder checkoutStateBinder() {
		return new CheckoutStateBinder(FactoryUtils.checkNonNullValue(appModule.moneyFormatter()), new BasketLineFormatter(), FactoryUtils.checkNonNullValue(appModule.eventLogger()), new TextSpanFactory());
	}
	
	private SelectItemUseCase selectItemUseCase() {
		return new SelectItemUseCase(new TimeMapper());
	}
	
	private VoucherHolder voucherHolder() {
		return new VoucherHolder(FactoryUtils.checkNonNullValue(appModule.moneyFormatter()), new BasketLineFormatter());
	}
	
	private UpdateBasketUseCase updateBasketUseCase() {
		return new UpdateBasketUseCase(basketRepository(), new SelectionQuantityUpdater());
	}
	
	/**
	 * Delegates to AppComponent on every get(). It holds no client of its own.
	 */
	private static final class OkHttpClientProvider implements Provider<OkHttpClient> {
		
		private final AppComponent appComponent;
		
		OkHttpClientProvider(AppComponent appComponent) {
			this.appComponent = appComponent;
		}
		
		@Override
		public OkHttpClient get() {
			OkHttpClient okHttpClient = appComponent.okHttpClient();
			return FactoryUtils.checkNonNullValue(okHttpClient);
		}
	}
	
	/**
	 * Supplies the NetworkConfig from AppComponent on each get(). This is the value the
	 * recommendations service factory receives as its config.
	 */
	private static final class GatewayProvider implements Provider<NetworkConfig> {
		
		private final AppComponent appComponent;
		
		GatewayProvider(AppComponent appComponent) {
			this.appComponent = appComponent;
		}
		
		@Override
		public NetworkConfig get() {
			NetworkConfig networkConfig = appComponent.networkConfig();
			return FactoryUtils.checkNonNullValue(networkConfig);
		}
	}
	
	/**
	 * Obtained through AppComponent.gson(), whose declared type here is
	 * AnnotationRoutingConverterFactory.
	 */
	private static final class ConverterFactoryProvider implements Provider<AnnotationRoutingConverterFactory> {
		
		private final AppComponent appComponent;
		
		ConverterFactoryProvider(AppComponent appComponent) {
			this.appComponent = appComponent;
		}
		
		@Override
		public AnnotationRoutingConverterFactory get() {
			AnnotationRoutingConverterFactory annotationRoutingFormatFactory = appComponent.gson();
			return FactoryUtils.checkNonNullValue(annotationRoutingFormatFactory);
		}
	}
	
	/**
	 * Collects the two required inputs. Both setters just store a value, so they may be called in
	 * any order and more than once, with the last value kept.
	 */
	private static final class Builder implements MenuComponent.Builder {
		
		private Activity activity;
		
		private AppComponent appComponent;
		
		@Override
		public MenuComponent build() {
			// Both fields are checked before construction. A builder given only one of them never
			// yields a component.
			FactoryUtils.checkRequired(activity, Activity.class);
			FactoryUtils.checkRequired(appComponent, AppComponent.class);
			return new DaggerMenuComponent(appComponent, activity);
		}
		
		@Override
		public Builder activity(Activity activity) {
			// Null is rejected at the setter, so build() can only fail for a value that was never
			// set.
			this.activity = FactoryUtils.checkNonNull(activity);
			return this;
		}
		
		@Override
		public Builder menuDependencies(AppComponent appComponent) {
			// The AppComponent is stored as-is and becomes the component's appModule.
			this.appComponent = FactoryUtils.checkNonNull(appComponent);
			return this;
		}
	}
}
