/*
 * Wires the global notification preferences activity, its preferences fragment and the cookies
 * dialog from an AppComponent. initialize wraps each app component getter in a lazy provider and
 * composes them into a consumer repository, a notification preference view model provider and a
 * cookies consent view model provider. It then puts both providers into a two-entry map behind
 * DoubleCheck, so every injection shares one ViewModelFactoryMap. The Builder demands an activity
 * as well as the app component, yet the component keeps only the app component; the fragment and
 * the dialog also receive helper objects built anew on each inject call.
 */
package app.serviceinfo;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;

import androidx.lifecycle.ViewModel;

import analytics.AnalyticsTracker;
import app.accessibility.CountryBrandMapper;
import app.analytics4.AnalyticsFactory;
import app.analytics4.EventConsumer;
import app.analytics4.FacebookWrapper;
import app.analytics6.ConsentAnalyticsFactory;
import app.analytics6.PreferencesAnalyticsFactory;
import app.checkout.mapper.OrderFactory;
import app.checkout.mapper.SummaryFactory;
import app.config.Country;
import app.config2.NetworkConfig;
import app.consumer.repository.ConsumerRepository;
import app.consumer.repository.ConsumerRepositoryFactory;
import app.consumer2.ConsumerClientFactory;
import app.consumer2.ConsumerServiceFactory;
import app.cookies.CookiesPreferenceRepository;
import app.cookies.PreferencesFactory;
import app.cookies3.ShouldShowCookiesDialogUseCaseFactory;
import app.coroutines.DispatcherProvider;
import app.crashlog.CrashReporter;
import app.di5.AppComponent;
import app.features2.ConsentFactory;
import app.features2.DataConsentFeature;
import app.features2.Feature2;
import app.features2.LocationFactory;
import app.notifications2.CookiesDialogInjector;
import app.notifications2.GlobalPreferencesActivityInjector;
import app.notifications2.GlobalPreferencesFactory;
import app.notifications2.NotificationPreferenceViewModel;
import app.notifications2.NotificationPreferencesFragmentInjector;
import app.notifications2.NotificationPrefsViewModel;
import app.notifications2.PreferencesParamsFactory;
import app.prefs.AppPreferences;
import app.viewmodel.ViewModelFactoryMap;
import app.viewmodel.ViewModelFactoryMapFactory;
import consent.usecase.ClearCookiesPreferenceUseCaseFactory;
import consent.usecase.GetAllCookiesPreferenceUseCaseFactory;
import consent.usecase.GetCookiesPreferenceUseCase;
import consent.usecase.GetRequiredCookiesPreferenceUseCaseFactory;
import consumer.AddressesKongFeatureFactory;
import consumer.ConsumerKongFeatureFactory;
import notificationprefs.di.NotificationPreferencesComponent;
import retrofit2.Retrofit;

import com.renvalio.consumer.api.client.ConsumerClient;
import com.renvalio.notificationprefs.ui.CookiesDialogFragment;
import com.renvalio.notificationprefs.ui.GlobalNotificationPreferencesActivity;
import com.renvalio.notificationprefs.ui.NotificationPreferencesFragment;

import java.util.Map;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.MapProviderFactory;

/**
 * The notification preference screens' component (preferences activity and fragment, cookies
 * sheet): one ViewModelFactoryMap per component holding the notification preference and the
 * cookies consent view models, over the app component's bindings.
 */
public final class DaggerNotificationPreferencesComponent implements NotificationPreferencesComponent {
  /**
   * Kept past initialize because the dialog and fragment injections read country and feature
   * factory from it directly.
   */
  private final AppComponent appComponent;

  /**
   * Assigned only in initialize, which the constructor calls, so it is set before any inject
   * method can run.
   */
  private Provider<ViewModelFactoryMap> viewModelFactoryProvider;

  private DaggerNotificationPreferencesComponent(AppComponent appComponent) {
    this.appComponent = appComponent;
    // The field is assigned first; initialize itself works from its parameter, and the inject
    // methods later use the field.
    initialize(appComponent);
  }

  public static NotificationPreferencesComponent.Builder builder() {
    return new Builder();
  }

  @SuppressWarnings({"unchecked", "rawtypes"})
  private void initialize(final AppComponent app) {
    // Each lambda calls its app component getter every time get is invoked, so nothing is cached
    // at this layer, and later changes in the app component are seen.
    Provider<Country> country = () -> FactoryUtils.getValue(app.getCountry());
    Provider<Retrofit> retrofit = () -> FactoryUtils.getValue(app.getRetrofit());
    Provider<NetworkConfig> networkConfig = () -> FactoryUtils.getValue(app.getNetworkConfig());
    Provider<Feature2.FeatureFactory> features = () -> FactoryUtils.getValue(app.getFeatureFactory());
    Provider<Application> application = () -> FactoryUtils.getValue(app.getApplication());
    Provider<DispatcherProvider> dispatchers = () -> FactoryUtils.getValue(app.getDispatcherProvider());
    Provider<AppPreferences> preferences = () -> FactoryUtils.getValue(app.getAppPreferences());
    Provider<EventConsumer> eventConsumer = () -> FactoryUtils.getValue(app.getEventConsumer());
    Provider<SharedPreferences> sharedPreferences = () -> FactoryUtils.getValue(app.getSharedPreferences());
    Provider<GetCookiesPreferenceUseCase> getCookies = () -> FactoryUtils.getValue(app.getGetCookiesPreferenceUseCase());
    Provider<CrashReporter> crashReporter = () -> FactoryUtils.getValue(app.getCrashReporter());
    Provider<AnalyticsTracker> analyticsTracker = () -> FactoryUtils.getValue(app.getAnalyticsTracker());
    Provider<FacebookWrapper> facebook = () -> FactoryUtils.getValue(app.getFacebookWrapper());

    // The three feature-derived factories all draw on the same features provider, as in the
    // address book component.
    Provider<ConsumerClient> consumerClient = ConsumerClientFactory.create(country, retrofit, networkConfig,
        ConsumerKongFeatureFactory.create(features), AddressesKongFeatureFactory.create(features), ConsentFactory.create(features));
    Provider<ConsumerRepository> consumerRepository = ConsumerRepositoryFactory.create(consumerClient,
        ConsumerServiceFactory.create(application), dispatchers, preferences);
    // The raw Provider casts, permitted by the SuppressWarnings on initialize, pass the order and
    // summary providers without compile-time type checks; both are built over the same
    // consumerRepository provider.
    Provider<NotificationPreferenceViewModel> notificationPreferences = PreferencesParamsFactory.create(
        (Provider) OrderFactory.create(consumerRepository), (Provider) SummaryFactory.create(consumerRepository),
        PreferencesAnalyticsFactory.create(application, eventConsumer));
    // One cookies repository serves the three use cases that store and clear the choice.
    Provider<CookiesPreferenceRepository> cookiesRepository = PreferencesFactory.create(sharedPreferences, dispatchers);
    // getCookies and crashReporter each feed this factory twice, once directly and once through
    // ShouldShowCookiesDialogUseCaseFactory; location comes from the same features provider used
    // above.
    Provider<NotificationPrefsViewModel> cookies = GlobalPreferencesFactory.create(
        GetAllCookiesPreferenceUseCaseFactory.create(cookiesRepository),
        GetRequiredCookiesPreferenceUseCaseFactory.create(cookiesRepository), getCookies,
        ClearCookiesPreferenceUseCaseFactory.create(cookiesRepository), crashReporter,
        ConsentAnalyticsFactory.create(eventConsumer),
        ShouldShowCookiesDialogUseCaseFactory.create(getCookies, crashReporter),
        AnalyticsFactory.create(analyticsTracker, facebook), LocationFactory.create(features));
    // Keys are view model classes, and the declared size of 2 matches the two puts.
    Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModels =
        MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(2)
            .put(NotificationPreferenceViewModel.class, (Provider) notificationPreferences)
            .put(NotificationPrefsViewModel.class, (Provider) cookies)
            .build();
    // DoubleCheck memoizes the factory, so the activity, dialog and fragment injected by this
    // component receive the same ViewModelFactoryMap instance.
    this.viewModelFactoryProvider = DoubleCheck.provider(ViewModelFactoryMapFactory.create(viewModels));
  }

  @Override
  public void inject(GlobalNotificationPreferencesActivity activity) {
    // The activity receives only the shared factory; the first inject call on the component
    // triggers its creation.
    GlobalPreferencesActivityInjector.injectViewModelFactory(activity, viewModelFactoryProvider.get());
  }

  @Override
  public void inject(CookiesDialogFragment dialog) {
    CookiesDialogInjector.injectViewModelFactory(dialog, viewModelFactoryProvider.get());
    // A new CountryBrandMapper is made on every dialog injection, built from the country the app
    // component returns at that moment.
    CookiesDialogInjector.injectCountryBrandMapper(dialog, new CountryBrandMapper(FactoryUtils.getValue(appComponent.getCountry())));
  }

  @Override
  public void injectNotificationPreferencesFragment(NotificationPreferencesFragment fragment) {
    NotificationPreferencesFragmentInjector.injectViewModelFactory(fragment, viewModelFactoryProvider.get());
    // Likewise, each fragment injection gets its own DataConsentFeature over the current feature
    // factory.
    NotificationPreferencesFragmentInjector.injectDataConsentFeature(fragment,
        new DataConsentFeature(FactoryUtils.getValue(appComponent.getFeatureFactory())));
  }

  /**
   * Private, so callers reach it only through builder(), which returns it typed as the interface.
   */
  private static final class Builder implements NotificationPreferencesComponent.Builder {
    private Activity activity;

    private AppComponent appComponent;

    @Override
    public Builder setActivity(Activity activity) {
      // Stored only so that build can insist on it; it is never handed to the component.
      this.activity = FactoryUtils.checkNotNull(activity);
      return this;
    }

    @Override
    public Builder setDependencies(AppComponent appComponent) {
      this.appComponent = FactoryUtils.checkNotNull(appComponent);
      return this;
    }

    /**
     * Both fields are checked, yet only appComponent is passed to the constructor.
     */
    @Override
    public DaggerNotificationPreferencesComponent build() {
      FactoryUtils.checkNotNull(activity, Activity.class.getCanonicalName() + " must be set");
      FactoryUtils.checkNotNull(appComponent, AppComponent.class.getCanonicalName() + " must be set");
      return new DaggerNotificationPreferencesComponent(appComponent);
    }
  }
}
