/*
 * Holds the static binding methods that the location factories delegate to. Each turns its inputs
 * into one location-related object, either by constructing a client or helper or by choosing an
 * implementation. Most construct a new object on every call, while provideErrorHandler and
 * provideGeocoder return whatever ErrorFactory.create and the resolver give back. No method keeps
 * state between calls.
 */
package app.location3;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import app.config.Country;
import app.factory.mapped.GooglePlacesRepository;
import app.geo.SavedAddressRepository;
import app.helpcentre.api.GeolocatorClient;
import app.helpcentre.api.GooglePlacesClient;
import app.helpcentre.api.Geolocator;
import app.helpcentre.api.HelpCentreApi;
import app.keyboard.KeyboardUtils;
import app.location.homeinput.HomeInputConfig;
import app.location.homeinput.HomeInputConfigResolver;
import app.location.search.DefaultLocationSource;
import app.location.search.LocationSearchSource;
import app.location.search.RecentSearchLocationProvider;
import app.location.search.UkLocationSource;
import factory.bot.GeolocationRepository;

import com.renvalio.error.ErrorFactory;
import com.renvalio.location.R;

/**
 * Dagger module providing Location's bindings.
 */
public abstract class LocationModule {

  static ErrorFactory provideErrorHandler(Application application) {
    return ErrorFactory.create(application);
  }

  static Geolocator provideAddressSearch(GeolocationRepository repository) {
    return new GeolocatorClient(repository);
  }

  static HelpCentreApi provideSuggestionsSearch(GooglePlacesRepository repository) {
    return new GooglePlacesClient(repository);
  }

  static KeyboardUtils provideKeyboardHelper(Activity activity) {
    // Fetches the InputMethodManager from the Activity's system services, and the cast assumes
    // INPUT_METHOD_SERVICE yields that type.
    return new KeyboardUtils((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE));
  }

  static HomeInputConfig provideGeocoder(HomeInputConfigResolver factory, Country country) {
    return factory.forCountry(country);
  }

  static RecentSearchLocationProvider provideFormatter(SavedAddressRepository repository) {
    return new RecentSearchLocationProvider(repository);
  }

  /**
   * The UK gets UkLocationSource, which takes no repository. Any other country gets
   * DefaultLocationSource over saved addresses with the international validation message. The
   * reference comparison means a null country takes the default branch without throwing.
   */
  static LocationSearchSource provideValidator(Country country, SavedAddressRepository repository) {
    if (Country.UK == country) {
      return new UkLocationSource();
    } else {
      return new DefaultLocationSource(repository, R.string.intl_validation_enter_location);
    }
  }
}
