/*
 * Builds the dependencies of the global map validation fragment from a parent activity-level
 * component and injects them into the fragment. The Builder needs the parent component and the
 * fragment and supplies a new PreferencesModule. The constructor then wires a chain of providers:
 * activity and country are read from the parent, the country feeds a map-center factory, that
 * feeds a configuration use case, and the resolved configuration is memoized for the life of this
 * component. inject sets five fragment fields in a fixed order. It creates most objects fresh on
 * each call, but the configuration is shared across calls.
 */
package app.inject;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import analytics.location.LocationAnalytics;
import app.checkout.di4.AppSettingsDispatcher;
import app.config.Country;
import app.di6.PreferencesModule;
import app.di6.AppPreferencesFactory;
import app.geo.CountryBoundsChecker;
import app.injection.context.AndroidLocationWrapper;
import app.injection.context.LocationErrorHandler;
import app.injection.context.LocationServiceProd;
import app.location.map.CountryMapCenter;
import app.location.map.CountryMapCenterFactory;
import app.location.map.MapModeController;
import app.location.map.MapValidationConfiguration;
import app.location.map.MapValidationFragmentInjector;
import app.location.map.ResolveMapValidationConfigurationUseCase;
import app.location.map.ResolveMapValidationConfigurationUseCaseFactory;
import app.location3.ErrorHandlerFactory;
import app.mapvalidation.MapValidationViewModelFactory;
import app.prefs.AppPreferences;

import com.renvalio.error.ErrorFactory;
import com.renvalio.location.ui.mapvalidation.GlobalMapValidationFragment;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import map.MapParamsFactory;

public final class MapValidationComponent implements MapValidationComponent2 {
  private final ActivityComponent2 component;

  /**
   * Created once per component by the Builder, and shared by every preferences store requested
   * through createAppPreferences.
   */
  private final PreferencesModule module;

  private Provider<Activity> activityProvider;

  private Provider<Country> countryProvider;

  private Provider<CountryMapCenter> countryMapCenterProvider;

  private Provider<ResolveMapValidationConfigurationUseCase> resolveMapValidationConfigurationUseCaseProvider;

  /**
   * Wrapped in DoubleCheck, so the configuration is resolved on the first get and the same
   * instance is returned afterwards, even across repeated inject calls.
   */
  private Provider<MapValidationConfiguration> mapValidationConfigurationProvider;

  private MapValidationComponent(PreferencesModule preferencesModuleParam,
      ActivityComponent2 componentParam, Fragment fragmentParam) {
    this.component = componentParam;
    this.module = preferencesModuleParam;
    // Must run after both fields above are set, because the providers it builds read from the
    // parent component.
    initialize(preferencesModuleParam, componentParam, fragmentParam);
  }

  public static MapValidationComponent2.Builder builder() {
    return new Builder();
  }

  private void initialize(final PreferencesModule preferencesModuleParam,
      final ActivityComponent2 componentParam, final Fragment fragmentParam) {
    // Calls the parent on each get instead of capturing the activity now, so a null from the
    // parent is only detected when the value is first needed.
    this.activityProvider = new ActivityProvider(componentParam);
    this.countryProvider = new ApplicationProvider(componentParam);
    // Each factory wraps the provider above it, so resolving the configuration pulls country, then
    // map center, then the use case.
    this.countryMapCenterProvider = CountryMapCenterFactory.create(countryProvider);
    this.resolveMapValidationConfigurationUseCaseProvider = ResolveMapValidationConfigurationUseCaseFactory.create(countryMapCenterProvider);
    // Lazy: nothing is resolved here; the first get happens when the view model factory is created
    // during injection.
    this.mapValidationConfigurationProvider = DoubleCheck.provider(ValidatorProvider.create(activityProvider, resolveMapValidationConfigurationUseCaseProvider));
  }

  private AndroidLocationWrapper createAndroidLocationWrapper() {
    // A new wrapper per call: the location service and the error handler each receive their own
    // instance around the same activity.
    return new AndroidLocationWrapper(Preconditions.checkNotNullFromComponent(component.getActivity()));
  }

  private CountryBoundsChecker createCountryBoundsChecker() {
    return new CountryBoundsChecker(Preconditions.checkNotNullFromComponent(component.getSharedComponent()));
  }

  private LocationServiceProd createLocationServiceProd() {
    return new LocationServiceProd(createAndroidLocationWrapper(), createAppPreferences());
  }

  private LocationErrorHandler createLocationErrorHandler() {
    // The error handler and the location service share no objects; each gets its own dispatcher,
    // wrapper and preferences store.
    return new LocationErrorHandler(Preconditions.checkNotNullFromComponent(component.getActivity()),
        new AppSettingsDispatcher(), createAndroidLocationWrapper(), createAppPreferences());
  }

  private LocationAnalytics createLocationAnalytics() {
    return new LocationAnalytics(Preconditions.checkNotNullFromComponent(component.getEventLogger()));
  }

  private ErrorFactory createErrorFactory() {
    // Built from the application context, not the activity, unlike the location wrapper and error
    // handler.
    return ErrorHandlerFactory.provideErrorHandler(Preconditions.checkNotNullFromComponent(component.getApplication()));
  }

  private MapValidationViewModelFactory createMapValidationViewModelFactory() {
    // The first call to mapValidationConfigurationProvider.get triggers resolution, which needs the activity from
    // the parent component.
    return new MapValidationViewModelFactory(createCountryBoundsChecker(), Preconditions.checkNotNullFromComponent(component.getLocationComponent()), new MapParamsFactory(), createLocationAnalytics(), Preconditions.checkNotNullFromComponent(component.getMapComponent()), mapValidationConfigurationProvider.get());
  }

  /**
   * Not cached: createLocationServiceProd and createLocationErrorHandler each request their own
   * preferences store from the one module.
   */
  private AppPreferences createAppPreferences() {
    return AppPreferencesFactory.providePreferencesStore(module, Preconditions.checkNotNullFromComponent(component.getApplication()));
  }

  private GlobalMapValidationFragment injectFragment(
      GlobalMapValidationFragment globalMapValidationFragment) {
    // The view model factory is injected last, and it is the only step that reads the memoized
    // configuration; the four earlier steps only build fresh objects.
    MapValidationFragmentInjector.injectMapModeController(globalMapValidationFragment, new MapModeController());
    MapValidationFragmentInjector.injectLocationService(globalMapValidationFragment, createLocationServiceProd());
    MapValidationFragmentInjector.injectLocationServiceErrors(globalMapValidationFragment, createLocationErrorHandler());
    MapValidationFragmentInjector.injectErrorFactory(globalMapValidationFragment, createErrorFactory());
    MapValidationFragmentInjector.injectMapValidationViewModelFactory(globalMapValidationFragment, createMapValidationViewModelFactory());
    return globalMapValidationFragment;
  }

  @Override
  public void inject(GlobalMapValidationFragment validationFragment) {
    injectFragment(validationFragment);
  }

  private static final class Builder implements MapValidationComponent2.Builder {
    private ActivityComponent2 component;

    private Fragment fragment;

    @Override
    public Builder setComponent(ActivityComponent2 component) {
      this.component = Preconditions.checkNotNull(component);
      return this;
    }

    @Override
    public Builder setFragment(Fragment fragment) {
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public MapValidationComponent2 build() {
      // Both values are required even though the fragment is then passed only to initialize;
      // leaving either unset makes build throw.
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      Preconditions.checkBuilderRequirement(component, ActivityComponent2.class);
      // A new PreferencesModule is made here, so two components never share one module.
      return new MapValidationComponent(new PreferencesModule(), component, fragment);
    }
  }

  private static final class ActivityProvider implements Provider<Activity> {
    private final ActivityComponent2 component;

    ActivityProvider(ActivityComponent2 componentParam) {
      this.component = componentParam;
    }

    @Override
    public Activity get() {
      // Read lazily, so this fails only if the parent returns null when the configuration is first
      // resolved.
      return Preconditions.checkNotNullFromComponent(component.getActivity());
    }
  }

  private static final class ApplicationProvider implements Provider<Country> {
    private final ActivityComponent2 component;

    ApplicationProvider(ActivityComponent2 componentParam) {
      this.component = componentParam;
    }

    @Override
    public Country get() {
      // Despite the class name, this supplies the parent's Country value, which
      // CountryMapCenterFactory consumes.
      return Preconditions.checkNotNullFromComponent(component.getSharedComponent());
    }
  }
}
