/*
 * Dagger member-injection helpers for LocationFragment. Each static method writes one dependency
 * straight into the matching field of the given fragment, so those fields must be public for this
 * package to reach them. The methods do not depend on each other and can run in any order. Each
 * call overwrites what the field held, and none of them checks for null arguments or for a
 * fragment that was already injected.
 */
package app.location2;

import app.analytics4.EventConsumer;
import app.checkout.di4.AppSettingsRoute;
import app.checkout.di4.SerpLauncherImpl;
import app.config2.CountryEnvironment;
import app.dagger.order.FeatureFlagChecker;
import app.injection.context.LocationErrorHandler;
import app.location.homeinput.HomeInputConfig;
import app.location4.LocationSearchAddressHelper;
import com.renvalio.error.ErrorFactory;
import com.renvalio.location.ui.searchbox.LocationFragment;
import ui.autocomplete.SourceChecker;

public final class LocationFragmentInjector {
  public static void injectAppSettingsDispatcher(LocationFragment instance, AppSettingsRoute appSettingsDispatcher) {
    instance.appSettingsDispatcher = appSettingsDispatcher;
  }

  public static void injectErrorFactory(LocationFragment instance, ErrorFactory errorFactory) {
    instance.errorFactory = errorFactory;
  }

  public static void injectCountryEnvironment(LocationFragment instance, CountryEnvironment countryEnvironment) {
    instance.countryEnvironment = countryEnvironment;
  }

  public static void injectEventConsumer(LocationFragment instance, EventConsumer eventConsumer) {
    instance.eventConsumer = eventConsumer;
  }

  public static void injectFeatureFlagChecker(LocationFragment instance, FeatureFlagChecker featureFlagChecker) {
    instance.featureFlagChecker = featureFlagChecker;
  }

  public static void injectInputConfig(LocationFragment instance, HomeInputConfig inputConfig) {
    instance.inputConfig = inputConfig;
  }

  public static void injectLocationError(LocationFragment instance, LocationErrorHandler locationError) {
    instance.locationError = locationError;
  }

  public static void injectLocationSearchAddressFeatureHandler(LocationFragment instance,
      LocationSearchAddressHelper locationSearchAddressFeatureHandler) {
    instance.locationSearchAddressFeatureHandler = locationSearchAddressFeatureHandler;
  }

  /**
   * Takes the concrete SerpLauncherImpl rather than an interface, so callers must supply that
   * class.
   */
  public static void injectSerpDispatcher(LocationFragment instance, SerpLauncherImpl serpDispatcher) {
    instance.serpDispatcher = serpDispatcher;
  }

  public static void injectSuggestionSourceChecker(LocationFragment instance, SourceChecker suggestionSourceChecker) {
    instance.suggestionSourceChecker = suggestionSourceChecker;
  }

  /**
   * LocationViewModelFactory is not imported: it stands in this class's own package.
   */
  public static void injectViewModelFactory(LocationFragment instance, LocationViewModelFactory viewModelFactory) {
    // As with the other methods, a later call replaces the factory the fragment holds.
    instance.viewModelFactory = viewModelFactory;
  }
}
