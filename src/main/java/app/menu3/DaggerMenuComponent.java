/*
 * Implements MenuComponent by building each menu screen's dependencies by hand and pushing them
 * into the target, through static injector setters or, for the offers sheet, direct field writes.
 * The Builder must receive both an Activity and an AppComponent before build(), which checks both
 * and then constructs the component. Each public inject method forwards to a private helper, and
 * most helpers also call menuViewModelFactory(), which assembles repositories, mappers and use
 * cases from appModule and from values read off the activity. The only state is the two final
 * fields, so the component caches no objects of its own.
 */
package app.menu3;

import android.app.Activity;

import app.accessibility.ConnectivityChecker;
import app.analytics4.EventConsumer;
import app.basket.BasketLoader;
import app.basket.MenuViewModelFactory;
import app.basket.UpdateOfferNotificationsDelegate;
import app.basket.mode.ServiceTypeResolver;
import app.basket.network.BasketServiceFactory;
import app.basket.ui.BasketItemsPresenter;
import app.basket.ui.BasketPresenter;
import app.basket.ui.BasketIconPresenter;
import app.basket.ui.BasketSyncPresenter;
import app.basket.ui.FavouritesTotalPresenter;
import app.basket.ui2.BasketFragmentInjector;
import app.basket.ui2.FavouritesFragmentInjector;
import app.basket.ui2.MenuActivityInjector;
import app.basket.ui2.MenuAgeVerificationInjector;
import app.basket.ui2.MenuAlcoholLicenseInjector;
import app.basket.ui2.MenuCategoryInjector;
import app.basket.ui2.MenuLandingPageInjector;
import app.basket.ui2.MenuSearchInjector;
import app.basket5.BasketItemLineBinder;
import app.basket5.CategoryItemBinder;
import app.basket5.CrossSellItemBinder;
import app.basket5.CrossSellSectionBinder;
import app.basket5.DishItemBinder;
import app.checkout.di4.GlobalHomeDispatcher;
import app.checkout.di4.RestaurantInfoLauncherImpl;
import app.checkout.di4.ReviewsLauncherImpl;
import app.checkout.di4.SerpLauncherImpl;
import app.checkout.errors.ErrorInfoMapper;
import app.checkout.state.ErrorMapper;
import app.crashlog.SystemClock2;
import app.deeplink5.DeepLinkRestaurantVisitedStore;
import app.deeplink5.DeepLinkVisitRecorder;
import app.di5.AppComponent;
import app.di6.NetworkModule;
import app.features2.BusyBannerFeature;
import app.features2.MenuBrandPopupsFeature;
import app.locale.LanguageTagProvider;
import app.menu.CrossSellMapper;
import app.menu.DisplayItemMapper;
import app.menu.RecommendationMapper;
import app.menu.ServiceTypeHintMapper;
import app.menu.ServiceTypeMapper;
import app.menu.basket.AddToBasketUseCase;
import app.menu.basket.BasketItemSelectorHandler;
import app.menu.basket.CrossSellUseCase;
import app.menu.basket.GetBasketUseCase;
import app.menu.basket.GetDishesUseCase;
import app.menu.basket.GetOfferNotificationsUseCase;
import app.menu.basket.RemoveFromBasketUseCase;
import app.menu.basket.ServiceTypeQueryUpdater;
import app.menu.basket.ShowDishesUseCase;
import app.menu.basket.SwitchServiceTypeUseCase;
import app.menu.basket.UpdateBasketUseCase;
import app.menu.di.MenuServiceFactory;
import app.menu.di.OfferNotificationsServiceFactory;
import app.menu.dialogs.DeliveryOfferFormatter;
import app.menu.dialogs.MenuTypeResolver;
import app.menu.dialogs.PerformanceTracker;
import app.menu.tracking.FreeItemPredicate;
import app.menu.tracking.PromotionEventTracker;
import app.menu.tracking.ReorderEventTracker;
import app.menu.ui.DeliveryFeeInfoDialogInjector;
import app.menu.viewmodel.DisplayItemsCombiner;
import app.menu.viewmodel.MenuSearchFilter;
import app.menu.viewmodel.MenuViewModelMapper;
import app.offers.mapper.BasketDealMapper;
import app.offers.mapper.BasketProductMapper;
import app.offers.mapper.DealMapper;
import app.offers.mapper.ProductMapper;
import app.serviceinfo.FactoryUtils;
import app.state.ObservableList;
import app.timeslots.DeliverySlotFinder;
import app.timeslots.PreorderAvailabilityChecker;
import app.timeslots.TimeAndDayFormatter;
import app.timeslots.TimeAndDayResolver;
import app.tracking4.MenuTracker;
import app.tracking4.TrackingEvents;
import basket.repository.BasketCache;
import basket.repository.BasketLogger;
import basket.repository.BasketRepository;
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
import features.MenuDynamicServiceFeature;
import features.MenuEtaFeature;
import features.MenuFreeDeliveryBannerFeature;
import features.MenuFreeItemFeature;
import features.MenuOffersFeature;
import features.MenuShowRestaurantAddressFeature;
import features.MenuStaticTextFeature;
import freeitem.DomainFreeItemMapper;
import freeitem.FreeItemCardMapper;
import freeitem.prefs.FreeItemStatePrefs;
import freeitem.prefs.LastBasketIdPrefs;
import freeitems.DomainItemTitleFormatter;
import freeitems.FreeDomainItemResolver;
import freeitems.FreeItemDeclineChecker;
import freeitems.FreeItemStateSaver;
import java.time.Clock;
import menu.dispatch.AllergenPopupDispatcher;
import menu.dispatch.CheckoutDispatcher2;
import menu.dispatch.MenuItemsDispatcher;
import menu.freeitem.FreeItemBasketUpdater;
import menu.freeitem.FreeItemDataUpdateDelegate;
import menu.mapper.BasketItemMapper;
import menu.mapper.BasketSummaryMapper;
import menu.mapper.CategoryCountMapper;
import menu.mapper.CheckoutDataMapper;
import menu.mapper.DealTextFormatter;
import menu.mapper.DisplayBasketMapper;
import menu.mapper.MenuErrorMapper;
import menu.mapper.MenuFreeDeliveryMapper;
import menu.mapper.MenuHeaderMapper;
import menu.mapper.MenuItemMapper2;
import menu.mapper.MenuMapper;
import menu.mapper.MenuOverrideMapper;
import menu.mapper.PrimaryTagMapper;
import menu.mapper.ProductItemMapper;
import menu.mapper.ServiceFeeMapper;
import menu.repository.MenuRepository;
import menu.repository.OfferNotificationsRepository;
import menu.repository.RecommendationsRepository;
import app.carousel.tracking.CarouselEventTracker;
import app.timers.TimerGroup;

/**
 * Wires the menu screen's activities, fragments and dialogs from the app-level AppComponent and
 * one Activity. Every private factory method builds a new object graph on each call, so two
 * injected screens never share an instance unless it comes from appModule.
 */
public final class DaggerMenuComponent implements MenuComponent {
	
	/**
	 * Source of every app-wide dependency used here; its getters are called again at each use, so
	 * whether two screens get the same object depends on AppComponent, not on this class.
	 */
	private final AppComponent appModule;
	
	/**
	 * The screen's activity: its Application backs BasketCache, it is the Context for several item
	 * binders, and MenuLaunchHelper reads launch values from it, such as the SEO name, intent
	 * payload and UTM campaign.
	 */
	private final Activity activity;
	
	/**
	 * Reached only through Builder.build(), after both arguments have passed
	 * FactoryUtils.checkRequired.
	 */
	private DaggerMenuComponent(AppComponent appComponent, Activity activityParam) {
		this.appModule = appComponent;
		this.activity = activityParam;
	}
	
	/**
	 * Returns a fresh Builder on each call; activity(...) and menuDependencies(...) must both be
	 * called before build(), in either order.
	 */
	public static MenuComponent.Builder builder() {
		return new Builder();
	}
	
	/**
	 * Every public inject method forwards to a private helper with a different name and discards
	 * the returned instance; the helper sets the dependencies in place on the object passed in.
	 */
	@Override public void injectMenuActivity(MenuActivity menuActivity) {
		injectMenuActivityMenu(menuActivity);
	}
	
	/**
	 * The item selector gets its own DisplayItemSelectorFactory as well as a menu view model
	 * factory from the helper.
	 */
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
	
	/**
	 * Forwards to a helper that sets only the crash and event loggers; this fragment gets no menu
	 * view model factory.
	 */
	@Override public void injectAlcoholLicenseFragment(MenuAlcoholLicenseFragment menuAlcoholLicenseFragment) {
		injectAlcoholLicenseFragment2(menuAlcoholLicenseFragment);
	}
	
	@Override public void injectAgeVerificationFragment(MenuAgeVerificationFragment menuAgeVerificationFragment) {
		injectAgeVerificationFragment2(menuAgeVerificationFragment);
	}
	
	/**
	 * The dialog receives only a money formatter.
	 */
	@Override public void injectDeliveryFeeInfoDialog(DeliveryFeeInfoDialog deliveryFeeInfoDialog) {
		injectDeliveryFeeMenu(deliveryFeeInfoDialog);
	}
	
	/**
	 * Forwards to a helper that injects nothing and returns the fragment unchanged.
	 */
	@Override public void injectTelleNiaMoreInfoFragment(TelleNiaMoreInfoFragment telleNiaMoreInfoFragment) {
		injectTelleNiaFragment(telleNiaMoreInfoFragment);
	}
	
	/**
	 * Forwards to the one helper that writes fields directly instead of going through a static
	 * injector class.
	 */
	@Override public void injectOffersDetailsFragment(OffersDetailsBottomSheetFragment offersDetailsBottomSheetFragment) {
		injectOffersDetailsFragment2(offersDetailsBottomSheetFragment);
	}
	

	/**
	 * The menu screen's view model factory: the menu, basket, recommendations and offer
	 * repositories over the app's network setup, and the mappers, use cases and dispatchers the
	 * view model runs. Each call builds a new graph; the view model itself is held per activity.
	 */
	private MenuViewModelFactory menuViewModelFactory() {
		// One event consumer for this graph, reused by the promotion tracker, the menu item
		// mapper, the view model mapper and the factory itself.
		EventConsumer log = appModule.getEventConsumer();
		// A single Clock feeds every time-dependent piece here (time resolvers, product and deal
		// mappers, both repositories, the factory), so all of them read one time source.
		Clock clock = ClockProvider.INSTANCE.provideClock();
		// Built once and shared by the cross-sell, service fee, free item and display item mappers
		// and by the menu repository, so all of them report through one tracker.
		MenuTracker tracker = menuTracker();
		// The same BasketCache object goes to the basket repository, ServiceTypeResolver and
		// BasketLoader, so all three work on one cache.
		BasketCache cache = new BasketCache(activity.getApplication(), appModule.getCheckoutStore());
		// Shared by the add, update, remove, switch-service-type and get-basket use cases.
		BasketRepository baskets = basketRepository(cache, clock);
		// Its service is built from the OkHttpClient rather than Retrofit; the repository is
		// shared by both CrossSellUseCase arguments and by GetDishesUseCase.
		RecommendationsRepository recommendations = new RecommendationsRepository(
				RecommendationsService.Companion.createService(appModule.getOkHttpClient(), appModule.getNetworkConfig(), appModule.getAnnotationRoutingConverterFactory()),
				appModule.getDispatcherProvider(), new TimeAndDayFormatter(new TimeAndDayResolver(clock)), appModule.getCountry(),
				new CrossSellMapper(new RecommendationMapper(), tracker));
		// Uses the app's Retrofit and network config, and feeds only GetOfferNotificationsUseCase
		// inside UpdateOfferNotificationsDelegate.
		OfferNotificationsRepository offers = new OfferNotificationsRepository(
				OfferNotificationsServiceFactory.INSTANCE.createOfferNotificationsService(appModule.getRetrofit(), appModule.getNetworkConfig()),
				appModule.getDispatcherProvider(), appModule.getCountry(), new LanguageTagProvider());
		// One tracker shared by FreeItemDataUpdateDelegate and FreeItemBasketUpdater.
		PromotionEventTracker promotions = new PromotionEventTracker(log, new FreeItemPredicate());
		// Shared by DisplayItemsCombiner and MenuSearchFilter, so combined and searched items are
		// mapped by one object.
		ProductItemMapper products = new ProductItemMapper(new DealTextFormatter());
		// A new, empty ObservableList on each call; this same ShowDishesUseCase is passed to the
		// factory and wrapped by GetDishesUseCase, so both act on one list.
		ShowDishesUseCase dishes = new ShowDishesUseCase(new ObservableList<>(), new menu.mapper.MenuItemMapper(log));
		// One feature object read by both CheckoutDispatcher2 and AllergenPopupDispatcher.
		MenuBrandPopupsFeature popups = new MenuBrandPopupsFeature(appModule.getFeatureFactory());
		// Both prefs objects wrap appPreferences, and the same pair is passed to both
		// FreeItemDeclineChecker and FreeItemStateSaver.
		LastBasketIdPrefs lastBasketId = new LastBasketIdPrefs(appModule.appPreferences());
		FreeItemStatePrefs freeItemState = new FreeItemStatePrefs(appModule.appPreferences());
		// Read once here for ServiceTypeResolver; menuTracker() reads the same value again from
		// the activity.
		String seoName = MenuLaunchHelper.Companion.getRestaurantSeoName(activity);
		// Arguments are positional, so their order must match MenuViewModelFactory's constructor
		// exactly; the two CrossSellUseCase values are separate objects over one recommendations
		// repository, each ProductMapper is a new instance over the same clock, and the deep link
		// recorder and its store each get a new SystemClock2 rather than the java.time Clock
		// above.
		return new MenuViewModelFactory(
				menuRepository(tracker, clock),
				new AddToBasketUseCase(baskets, new ProductMapper(clock), new DealMapper(clock, new ProductMapper(clock)), new pay.extensions.CoordinateConverter(), "menu"),
				new UpdateBasketUseCase(baskets, new BasketProductMapper(clock), new BasketDealMapper(clock, new ProductMapper(clock))),
				new RemoveFromBasketUseCase(baskets),
				new SwitchServiceTypeUseCase(baskets, new pay.extensions.CoordinateConverter()),
				new ServiceTypeQueryUpdater(new ServiceTypeMapper()),
				new CrossSellUseCase(recommendations), new CrossSellUseCase(recommendations),
				new BasketSummaryMapper(), new DisplayBasketMapper(new ServiceTypeMapper(), new BasketItemMapper()), new MenuHeaderMapper(), new MenuErrorMapper(),
				appModule.getCrashReporter(), log,
				new MenuItemMapper2(), new PerformanceTracker(appModule.getTimerGroup()), appModule.getCarouselEventTracker(), new DisplayItemsCombiner(products),
				new MenuSearchFilter(products), new DisplayItemMapper(), new UpdateOfferNotificationsDelegate(new GetOfferNotificationsUseCase(offers)),
				new MenuViewModelMapper(
						new CategoryCountMapper(),
						new MenuMapper(new MenuOverrideMapper(new PrimaryTagMapper(), new ServiceFeeMapper(tracker)), new MenuFreeDeliveryMapper(new MenuFreeDeliveryBannerFeature(appModule.getFeatureFactory()))),
						log, appModule.getCrashReporter()),
				dishes, new BasketItemSelectorHandler(new menu.mapper.DisplayItemMapper(tracker), appModule.getCrashReporter()),
				new DeepLinkVisitRecorder(new DeepLinkRestaurantVisitedStore(appModule.appPreferences(), new SystemClock2()), new SystemClock2()),
				new CheckoutDispatcher2(new CheckoutDataMapper(), popups, appModule.getFeatureFlagChecker()), new AllergenPopupDispatcher(popups, appModule.getFeatureFlagChecker()),
				new FreeItemDataUpdateDelegate(
						new MenuFreeItemFeature(appModule.getFeatureFactory()), new DomainFreeItemMapper(new DomainItemTitleFormatter()), new FreeDomainItemResolver(tracker),
						new FreeItemDeclineChecker(lastBasketId, freeItemState), promotions),
				new FreeItemBasketUpdater(new FreeItemCardMapper(), new FreeItemStateSaver(lastBasketId, freeItemState), promotions),
				new GetDishesUseCase(recommendations, dishes, appModule.getFeatureFlagChecker()), clock, appModule.getExperimentManager(),
				MenuLaunchHelper.Companion.getUtmCampaign(activity),
				new ServiceTypeResolver(cache, new ServiceTypeHintMapper(), MenuLaunchHelper.Companion.getIntentPayload(activity), seoName),
				new BasketLoader(new GetBasketUseCase(baskets), new ServiceTypeMapper(), cache),
				new MenuItemsDispatcher());
	}

	/**
	 * Creates a new tracker on each call from the stats logger plus the activity's SEO name and
	 * intent payload; menuViewModelFactory() calls it once, so one graph has one tracker.
	 */
	private MenuTracker menuTracker() {
		return new MenuTracker(appModule.getStatsLogger(), MenuLaunchHelper.Companion.getRestaurantSeoName(activity), MenuLaunchHelper.Companion.getIntentPayload(activity));
	}

	/**
	 * One TimeAndDayResolver drives both DeliverySlotFinder and PreorderAvailabilityChecker; this
	 * uses the app.menu MenuMapper and MenuItemMapper, not the menu.mapper classes with the same
	 * short names used elsewhere.
	 */
	private MenuRepository menuRepository(MenuTracker tracker, Clock clock) {
		TimeAndDayResolver resolver = new TimeAndDayResolver(clock);
		return new MenuRepository(
				MenuServiceFactory.INSTANCE.createMenuService(appModule.getRetrofit(), appModule.getNetworkConfig()),
				new app.menu.MenuMapper(new DeliverySlotFinder(resolver), new PreorderAvailabilityChecker(resolver), clock, new ServiceTypeMapper(), tracker),
				new app.menu.MenuItemMapper(tracker),
				appModule.getDispatcherProvider(), appModule.getNetworkConfig(), appModule.getCountry(), appModule.getConnectivityChecker(), tracker);
	}

	/**
	 * Takes the cache from the caller instead of creating one, so the repository shares it with
	 * the other cache users in menuViewModelFactory().
	 */
	private BasketRepository basketRepository(BasketCache cache, Clock clock) {
		return new BasketRepository(
				BasketServiceFactory.INSTANCE.createBasketService(appModule.getRetrofit(), appModule.getNetworkConfig()),
				cache, appModule.getDispatcherProvider(), clock, new ErrorMapper(), new BasketLogger(appModule.getStatsLogger()),
				new ErrorInfoMapper(appModule.getConnectivityChecker()), appModule.getCheckoutStore());
	}

	/**
	 * The activity gets only a crash logger, an event logger and a MenuTypeResolver, and no view
	 * model factory.
	 */
	private MenuActivity injectMenuActivityMenu(MenuActivity menuActivity) {
		MenuActivityInjector.setCrashLogger(menuActivity, appModule.getCrashReporter());
		MenuActivityInjector.setEventLogger(menuActivity, appModule.getEventConsumer());
		MenuActivityInjector.setMenuTypeResolver(menuActivity, new MenuTypeResolver(appModule.getFeatureFlagChecker()));
		return menuActivity;
	}

	/**
	 * Feature, launcher and dispatcher objects are created fresh per setter; the money formatter
	 * is fetched from appModule three times, for the formatter itself, the dish binder and the
	 * offer builder.
	 */
	private MenuLandingPageFragment injectMenuLandingPageFragment2(MenuLandingPageFragment fragment) {
		MenuLandingPageInjector.setBasketInvalidItemsViewBinder(fragment, new BasketItemsPresenter());
		MenuLandingPageInjector.setCountryCode(fragment, appModule.getCountry());
		MenuLandingPageInjector.setCrashLogger(fragment, appModule.getCrashReporter());
		MenuLandingPageInjector.setDishBinder(fragment, new DishItemBinder(activity, appModule.getMoneyFormatter()));
		MenuLandingPageInjector.setDynamicServiceFeeFeature(fragment, new MenuDynamicServiceFeature(appModule.getFeatureFactory()));
		MenuLandingPageInjector.setEventLogger(fragment, appModule.getEventConsumer());
		MenuLandingPageInjector.setEventTracker(fragment, appModule.getCarouselEventTracker());
		MenuLandingPageInjector.setFeatureFlagChecker(fragment, appModule.getFeatureFlagChecker());
		MenuLandingPageInjector.setToggleNavigator(fragment, new GlobalHomeDispatcher());
		MenuLandingPageInjector.setImageLoader(fragment, appModule.getImageLoader());
		MenuLandingPageInjector.setInfoDispatcher(fragment, new RestaurantInfoLauncherImpl());
		MenuLandingPageInjector.setMenuBusyBannerTextFeature(fragment, new BusyBannerFeature(appModule.getFeatureFactory(), appModule.getCountry()));
		MenuLandingPageInjector.setMenuEtaFeature(fragment, new MenuEtaFeature(appModule.getFeatureFactory()));
		MenuLandingPageInjector.setMenuOffersFeature(fragment, new MenuOffersFeature(appModule.getFeatureFactory()));
		MenuLandingPageInjector.setMenuShowRestaurantAddressFeature(fragment, new MenuShowRestaurantAddressFeature(appModule.getFeatureFactory()));
		MenuLandingPageInjector.setMenuViewModelFactory(fragment, menuViewModelFactory());
		MenuLandingPageInjector.setMoneyFormatter(fragment, appModule.getMoneyFormatter());
		MenuLandingPageInjector.setOfferBuilder(fragment, new DeliveryOfferFormatter(appModule.getMoneyFormatter()));
		MenuLandingPageInjector.setPicasso(fragment, appModule.picasso());
		MenuLandingPageInjector.setReviewsDispatcher(fragment, new ReviewsLauncherImpl());
		MenuLandingPageInjector.setSerpDispatcher(fragment, new SerpLauncherImpl());
		MenuLandingPageInjector.setStaticTextVariableServiceFeeFeature(fragment, new MenuStaticTextFeature(appModule.getFeatureFactory()));
		// The value comes from MenuLaunchHelper.getFromValueText; injectBasketMenu passes the same
		// helper's result to CrossSellSectionBinder.
		MenuLandingPageInjector.setMenuSearchUrl(fragment, MenuLaunchHelper.Companion.getFromValueText(activity));
		return fragment;
	}

	/**
	 * Shares the categoryItemBinder() helper with the search fragment, though each call returns a
	 * separate binder.
	 */
	private MenuCategoryFragment injectMenuCategoryFragment2(MenuCategoryFragment fragment) {
		MenuCategoryInjector.setCountryCode(fragment, appModule.getCountry());
		MenuCategoryInjector.setCrashLogger(fragment, appModule.getCrashReporter());
		MenuCategoryInjector.setEventLogger(fragment, appModule.getEventConsumer());
		MenuCategoryInjector.setFeatureFlagChecker(fragment, appModule.getFeatureFlagChecker());
		MenuCategoryInjector.setToggleNavigator(fragment, new GlobalHomeDispatcher());
		MenuCategoryInjector.setImageLoader(fragment, appModule.getImageLoader());
		MenuCategoryInjector.setItemBinder(fragment, categoryItemBinder());
		MenuCategoryInjector.setMenuViewModelFactory(fragment, menuViewModelFactory());
		MenuCategoryInjector.setMoneyFormatter(fragment, appModule.getMoneyFormatter());
		MenuCategoryInjector.setSerpDispatcher(fragment, new SerpLauncherImpl());
		return fragment;
	}

	/**
	 * Unlike the category fragment, search gets a navigator from getNavigator2() and no serp
	 * dispatcher, toggle navigator or country code.
	 */
	private MenuSearchFragment injectMenuSearchFragment2(MenuSearchFragment fragment) {
		MenuSearchInjector.setCrashLogger(fragment, appModule.getCrashReporter());
		MenuSearchInjector.setEventLogger(fragment, appModule.getEventConsumer());
		MenuSearchInjector.setFeatureFlagChecker(fragment, appModule.getFeatureFlagChecker());
		MenuSearchInjector.setImageLoader(fragment, appModule.getImageLoader());
		MenuSearchInjector.setItemBinder(fragment, categoryItemBinder());
		MenuSearchInjector.setMenuViewModelFactory(fragment, menuViewModelFactory());
		MenuSearchInjector.setMoneyFormatter(fragment, appModule.getMoneyFormatter());
		MenuSearchInjector.setNavigator(fragment, appModule.getNavigator2());
		return fragment;
	}

	/**
	 * A new binder on each call, using the activity as its Context along with appModule's icon
	 * factory and money formatter.
	 */
	private CategoryItemBinder categoryItemBinder() {
		return new CategoryItemBinder(appModule.getIconFactory(), appModule.getMoneyFormatter(), activity);
	}

	/**
	 * BasketPresenter and BasketSummaryBinder each get their own BasketSpanFormatter;
	 * GlobalHomeDispatcher and SerpLauncherImpl are created fresh here, as in the landing page.
	 */
	private BasketFragment injectBasketMenu(BasketFragment fragment) {
		BasketFragmentInjector.setBasketInvalidItemsViewBinder(fragment, new BasketItemsPresenter());
		BasketFragmentInjector.setBasketItemBinder(fragment, new BasketItemLineBinder(activity, appModule.getMoneyFormatter()));
		BasketFragmentInjector.setBasketProgressViewBinder(fragment, new BasketSyncPresenter());
		BasketFragmentInjector.setBasketViewBinder(fragment, new BasketPresenter(appModule.getMoneyFormatter(), new app.basket5.BasketSpanFormatter()));
		BasketFragmentInjector.setBrandedCrossSellItemBinder(fragment, new CrossSellItemBinder(appModule.getMoneyFormatter(), appModule.getImageLoader()));
		BasketFragmentInjector.setCountryCode(fragment, appModule.getCountry());
		BasketFragmentInjector.setCrashLogger(fragment, appModule.getCrashReporter());
		// Built from two activity launch values: the from-value text and the default cross-sell
		// title.
		BasketFragmentInjector.setCrossSellBinder(fragment, new CrossSellSectionBinder(appModule.getMoneyFormatter(),
				MenuLaunchHelper.Companion.getFromValueText(activity), MenuLaunchHelper.Companion.getCrossSellDefaultTitle(activity)));
		BasketFragmentInjector.setEventLogger(fragment, appModule.getEventConsumer());
		BasketFragmentInjector.setEventTracker(fragment, appModule.getCarouselEventTracker());
		BasketFragmentInjector.setToggleNavigator(fragment, new GlobalHomeDispatcher());
		BasketFragmentInjector.setMenuViewModelFactory(fragment, menuViewModelFactory());
		BasketFragmentInjector.setMoneyFormatter(fragment, appModule.getMoneyFormatter());
		BasketFragmentInjector.setSerpDispatcher(fragment, new SerpLauncherImpl());
		BasketFragmentInjector.setServiceTypeSwitchBinder(fragment, new BasketIconPresenter(appModule.getIconFactory()));
		BasketFragmentInjector.setBasketSummaryBinder(fragment, new app.basket5.BasketSummaryBinder(appModule.getMoneyFormatter(),
				new app.basket5.BasketSpanFormatter(), appModule.getEventConsumer(), new app.money.Dispatcher()));
		BasketFragmentInjector.setBrandedCrossSellBinder(fragment, new app.basket5.BrandedCrossSellBinder(MenuLaunchHelper.Companion.getBrandedCrossSellDefaultTitle(activity)));
		// A checkout dispatcher separate from the CheckoutDispatcher2 inside the view model
		// factory; both customer-details flag objects read the feature factory, and the ANZ one
		// also reads the country.
		BasketFragmentInjector.setCheckoutDispatcher(fragment, new com.renvalio.dispatcher.CheckoutDispatcher(appModule.getFeatureFlagChecker(), appModule.getCountry(),
				appModule.getNavigator(), appModule.getSessionProvider(), new app.features2.NewCustomerDetailsFlags(appModule.getFeatureFactory()),
				new app.features2.NewCustomerDetailsAnzFlags(appModule.getFeatureFactory(), appModule.getCountry())));
		return fragment;
	}

	private DeliveryFeeInfoDialog injectDeliveryFeeMenu(DeliveryFeeInfoDialog dialog) {
		DeliveryFeeInfoDialogInjector.injectMoneyFormatter(dialog, appModule.getMoneyFormatter());
		return dialog;
	}

	/**
	 * Favourites get a total-button presenter, a reorder tracker over the event consumer, a menu
	 * view model factory and the money formatter.
	 */
	private FavouritesFragment injectFavouritesMenu(FavouritesFragment fragment) {
		FavouritesFragmentInjector.setButtonBinder(fragment, new FavouritesTotalPresenter(appModule.getMoneyFormatter()));
		FavouritesFragmentInjector.setFavouritesTracker(fragment, new ReorderEventTracker(appModule.getEventConsumer()));
		FavouritesFragmentInjector.setMenuViewModelFactory(fragment, menuViewModelFactory());
		FavouritesFragmentInjector.setMoneyFormatter(fragment, appModule.getMoneyFormatter());
		return fragment;
	}

	/**
	 * The free item fragment gets two factories: its own FreeItemViewModelFactory built from free
	 * item selectors and extractors, and the menu view model factory.
	 */
	private FreeItemFragment injectFreeItemMenu(FreeItemFragment fragment) {
		app.basket.ui2.FreeItemFragmentInjector.setViewModelFactory(fragment, new app.basket.FreeItemViewModelFactory(new freeitems.FirstFreeItemSelector(),
				new freeitems.FreeItemSelector(appModule.getCrashReporter()), new freeitems.FreeItemsExtractor(),
				new freeitem.DisplayFreeItemMapper(appModule.getCrashReporter()), new freeitems.OptionalTextExtractor()));
		app.basket.ui2.FreeItemFragmentInjector.setImageLoader(fragment, appModule.getImageLoader());
		app.basket.ui2.FreeItemFragmentInjector.setMenuViewModelFactory(fragment, menuViewModelFactory());
		return fragment;
	}

	private ItemSelector injectItemSelectorMenu(ItemSelector itemSelector) {
		// One SelectionRules instance is handed to DisplayItemMapper2, DisplayItemButtonMapper and
		// the selector factory, so all three apply the same rules object.
		menu.mapper.SelectionRules rules = new menu.mapper.SelectionRules();
		app.basket.ui2.ItemSelectorInjector.setViewModelFactory(itemSelector, new app.basket.DisplayItemSelectorFactory(
				new menu.mapper.DisplayItemMapper2(rules), new app.basket.SelectionQuantityUpdater(appModule.getEventConsumer()),
				new app.menu.DisplayItemMapper(), new menu.mapper.DisplayItemButtonMapper(rules), rules, appModule.getEventConsumer()));
		app.basket.ui2.ItemSelectorInjector.setItemSelectorBinder(itemSelector, basketItemBinder());
		app.basket.ui2.ItemSelectorInjector.setButtonsBinder(itemSelector, new basket.view.ItemSelectorButtonPresenter(appModule.getMoneyFormatter()));
		app.basket.ui2.ItemSelectorInjector.setEventLogger(itemSelector, appModule.getEventConsumer());
		app.basket.ui2.ItemSelectorInjector.setImageLoader(itemSelector, appModule.getImageLoader());
		app.basket.ui2.ItemSelectorInjector.setMenuViewModelFactory(itemSelector, menuViewModelFactory());
		// A different PerformanceTracker from the one inside menuViewModelFactory(), though both
		// wrap appModule's timer group.
		app.basket.ui2.ItemSelectorInjector.setPerformanceTracker(itemSelector, new PerformanceTracker(appModule.getTimerGroup()));
		return itemSelector;
	}

	/**
	 * Fetches the money formatter once and passes it to each sub-binder that takes one; the
	 * activity is the Context for the details, variation header and modifier header binders.
	 */
	private basket.view.BasketItemBinder basketItemBinder() {
		money.MoneyFormatter money = appModule.getMoneyFormatter();
		return new basket.view.BasketItemBinder(new basket.view.MenuItemDetailsPresenter(money, activity, appModule.getIconFactory()),
				new basket.view.VariationHeaderBinder(money, activity), new basket.view.VariationBinder(money),
				new basket.view.ModifierSingleBinder(money), new basket.view.ModifierMultipleBinder(money),
				new basket.view.ModifierHeaderBinder(money, activity), new basket.view.BasketItemPresenter(money),
				new basket.view.DeletableBasketItemPresenter(money), new basket.view.QuantityModifierBinder(),
				new basket.view.MissedItemsReminderBinder(), new basket.view.RemoveItemBinder());
	}

	/**
	 * Age verification gets only the event logger and a menu view model factory.
	 */
	private MenuAgeVerificationFragment injectAgeVerificationFragment2(MenuAgeVerificationFragment fragment) {
		MenuAgeVerificationInjector.setEventLogger(fragment, appModule.getEventConsumer());
		MenuAgeVerificationInjector.setMenuViewModelFactory(fragment, menuViewModelFactory());
		return fragment;
	}

	private MenuAlcoholLicenseFragment injectAlcoholLicenseFragment2(MenuAlcoholLicenseFragment fragment) {
		MenuAlcoholLicenseInjector.setCrashLogger(fragment, appModule.getCrashReporter());
		MenuAlcoholLicenseInjector.setEventLogger(fragment, appModule.getEventConsumer());
		return fragment;
	}

	/**
	 * Writes the fields directly rather than through an injector class, which requires both fields
	 * to be accessible from this package.
	 */
	private OffersDetailsBottomSheetFragment injectOffersDetailsFragment2(OffersDetailsBottomSheetFragment fragment) {
		fragment.menuViewModelFactory = menuViewModelFactory();
		// The same kind of formatter as the landing page's offer builder, built fresh here.
		fragment.offerBuilder = new DeliveryOfferFormatter(appModule.getMoneyFormatter());
		return fragment;
	}

	private TelleNiaMoreInfoFragment injectTelleNiaFragment(TelleNiaMoreInfoFragment fragment) {
		return fragment;
	}
	
	/**
	 * Mutable collector for the two inputs; both fields stay null until their setter runs, and
	 * build() passes each to FactoryUtils.checkRequired before use.
	 */
	private static final class Builder implements MenuComponent.Builder {
		
		private Activity activity;
		
		private AppComponent appComponent;
		
		@Override
		public MenuComponent build() {
			// The activity is checked before the app component; each build() call creates a new
			// component, so one Builder can produce several components over the same inputs.
			FactoryUtils.checkRequired(activity, Activity.class);
			FactoryUtils.checkRequired(appComponent, AppComponent.class);
			return new DaggerMenuComponent(appComponent, activity);
		}
		
		@Override
		public Builder activity(Activity activity) {
			// Passes the argument through FactoryUtils.checkNonNull before storing it; returning
			// this lets the two setters be chained.
			this.activity = FactoryUtils.checkNonNull(activity);
			return this;
		}
		
		@Override
		public Builder menuDependencies(AppComponent appComponent) {
			// Same check as activity(); calling it again replaces the stored component.
			this.appComponent = FactoryUtils.checkNonNull(appComponent);
			return this;
		}
	}
}

