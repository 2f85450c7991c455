/*
 * Assigns each of the fragment's injected fields directly, with one static setter per field and no
 * check on the argument. A later call replaces the earlier value. If null is passed, the Kotlin
 * lateinit property then reads as uninitialized and throws when the fragment uses it. The fragment
 * relies on these having run in onAttach before onViewCreated reads any of them.
 */
package com.renvalio.location.ui.autocomplete;

/** Sets ChooseAddressFragment's injected fields (the setters app.location3.DaggerLocationComponent calls). */
public final class ChooseAddressFragmentInjector {
  /**
   * The geolocator arrives as dagger.Lazy, so it is only built when get() is first called; the
   * fragment keeps the wrapper, not the instance.
   */
  public static void injectGeolocator(ChooseAddressFragment instance, dagger.Lazy<app.helpcentre.api.Geolocator> geolocator) {
    instance.geolocator = geolocator;
  }

  public static void injectAddressRepository(ChooseAddressFragment instance, app.geo.SavedAddressRepository addressRepository) {
    instance.addressRepository = addressRepository;
  }

  public static void injectAddressFormatter(ChooseAddressFragment instance, app.location.ui.AddressFormatter addressFormatter) {
    instance.addressFormatter = addressFormatter;
  }

  /**
   * onSuggestionChosen calls get() on this wrapper for each place lookup, and dagger.Lazy returns
   * the same instance from every get().
   */
  public static void injectHelpCentreApi(ChooseAddressFragment instance, dagger.Lazy<app.helpcentre.api.HelpCentreApi> helpCentreApi) {
    instance.helpCentreApi = helpCentreApi;
  }

  /**
   * This handler decides which location errors the fragment hands over and which fall back to the
   * generic message.
   */
  public static void injectLocationErrorHandler(ChooseAddressFragment instance, app.injection.context.LocationErrorHandler locationErrorHandler) {
    instance.locationErrorHandler = locationErrorHandler;
  }

  /**
   * The fragment's lazy viewModel is built from this factory, so this setter must run before that
   * property is first read.
   */
  public static void injectViewModelFactory(ChooseAddressFragment instance, app.viewmodel.ViewModelFactoryMap viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectKeyboardUtils(ChooseAddressFragment instance, app.keyboard.KeyboardUtils keyboardUtils) {
    instance.keyboardUtils = keyboardUtils;
  }

  public static void injectPermissionHelper(ChooseAddressFragment instance, app.location.LocationPermissionChecker permissionHelper) {
    instance.permissionHelper = permissionHelper;
  }

  public static void injectAppSettingsDispatcher(ChooseAddressFragment instance, app.checkout.di4.AppSettingsDispatcher appSettingsDispatcher) {
    instance.appSettingsDispatcher = appSettingsDispatcher;
  }

  public static void injectAnalytics(ChooseAddressFragment instance, app.analytics4.Analytics analytics) {
    instance.analytics = analytics;
  }

  public static void injectAddressEventTracker(ChooseAddressFragment instance, app.location2.AddressEventTracker addressEventTracker) {
    instance.addressEventTracker = addressEventTracker;
  }

  public static void injectPostcodeRegexResolver(ChooseAddressFragment instance, app.tracking6.PostcodeRegexResolver postcodeRegexResolver) {
    instance.postcodeRegexResolver = postcodeRegexResolver;
  }

  public static void injectViewUtils(ChooseAddressFragment instance, app.account.feature.ViewUtils viewUtils) {
    instance.viewUtils = viewUtils;
  }

  public static void injectNetworkConfig(ChooseAddressFragment instance, app.config2.NetworkConfig networkConfig) {
    instance.networkConfig = networkConfig;
  }

  /**
   * This is the adapter that onViewCreated attaches to the search box and whose filter it runs for
   * empty text.
   */
  public static void injectSuggestionAdapter(ChooseAddressFragment instance, com.renvalio.location.data.autocomplete.SuggestionAdapter suggestionAdapter) {
    instance.suggestionAdapter = suggestionAdapter;
  }

  public static void injectSerpLauncher(ChooseAddressFragment instance, app.checkout.di4.SerpLauncherImpl serpLauncher) {
    instance.serpLauncher = serpLauncher;
  }

  public static void injectCountry(ChooseAddressFragment instance, app.config.Country country) {
    instance.country = country;
  }

  public static void injectConnectivityMonitor(ChooseAddressFragment instance, app.accessibility.ConnectivityChecker connectivityMonitor) {
    instance.connectivityMonitor = connectivityMonitor;
  }

  public static void injectCheckoutParams(ChooseAddressFragment instance, ui.autocomplete.CheckoutParams checkoutParams) {
    instance.checkoutParams = checkoutParams;
  }

  public static void injectHomeInputConfig(ChooseAddressFragment instance, app.location.homeinput.HomeInputConfig homeInputConfig) {
    instance.homeInputConfig = homeInputConfig;
  }

  public static void injectAccessibilityHelper(ChooseAddressFragment instance, app.accessibility.AccessibilityState accessibilityHelper) {
    instance.accessibilityHelper = accessibilityHelper;
  }
}
