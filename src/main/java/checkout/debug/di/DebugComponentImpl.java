/*
 * Wires the debug settings screen: it builds a provider for every debug preference and for the
 * AppComponent values they need, then injects the resulting menu into a DebugFragment. A caller
 * gets a Builder from builder(), sets the PreferenceFragmentCompat and the AppComponent, and calls
 * build(). build() makes a new DebugModule and runs initialize once through the private
 * constructor. initialize hands the fragment provider to each preference's settings factory,
 * reaches AppComponent accessors through six nested provider classes, and ends by bundling all
 * nineteen preference providers into debugMenuItems. inject reads that memoized
 * Set<DebugPreference> and passes it to DebugFragmentInjector, so every fragment injected through
 * one component receives the same set.
 */
package checkout.debug.di;

import android.accounts.AccountManager;
import android.app.Application;

import androidx.preference.PreferenceFragmentCompat;

import app.account.AccountKeysProvider;
import app.analytics4.EventConsumer;
import app.checkout.di4.CacheProvider;
import app.checkout.di4.DefaultClientProvider;
import app.config.Country;
import app.config2.CountryEnvironment;
import app.debug.DebugFragmentInjector;
import app.debug.preference.AccountSettingsFactory;
import app.debug.preference.AnalyticsLoggerPreference;
import app.debug.preference.AnalyticsLoggerSettingsFactory;
import app.debug.preference.ApiServerPreference;
import app.debug.preference.ApiServerSettingsFactory;
import app.debug.preference.AppSettingsPreference;
import app.debug.preference.AppSettingsFactory;
import app.debug.preference.ClearDebugSettingsPreference;
import app.debug.preference.ClearDebugSettingsFactory;
import app.debug.preference.CountryPreference;
import app.debug.preference.CountrySettingsFactory;
import app.debug.preference.CrashPreference;
import app.debug.preference.CrashSettingsFactory;
import app.debug.preference.DebugPreference;
import app.debug.preference.BribeFenPreference;
import app.debug.preference.BribeFenSettingsFactory;
import app.debug.preference.DemoPushNotificationPreference;
import app.debug.preference.DemoPushNotificationSettingsFactory;
import app.debug.preference.DisplayMetricsPreference;
import app.debug.preference.DisplayMetricsSettingsFactory;
import app.debug.preference.ExperimentsApiPreference;
import app.debug.preference.ExperimentsApiSettingsFactory;
import app.debug.preference.ExpiredTokenPreference;
import app.debug.preference.ExpiredTokenSettingsFactory;
import app.debug.preference.FailRefreshTokenPreference;
import app.debug.preference.FailRefreshTokenSettingsFactory;
import app.debug.preference.FeatureFlagsPreference;
import app.debug.preference.FeatureFlagsSettingsFactory;
import app.debug.preference.InvalidateTokenPreference;
import app.debug.preference.MockModePreference;
import app.debug.preference.MockModeSettingsFactory;
import app.debug.preference.OptimizelyPreference;
import app.debug.preference.OptimizelySettingsFactory;
import app.debug.preference.ReleaseTrackPreference;
import app.debug.preference.ReleaseTrackSettingsFactory;
import app.debug.preference.ThemePreference;
import app.debug.preference.ThemeSettingsFactory;
import app.debug.preference.VersionPreference;
import app.debug.preference.VersionSettingsFactory;
import app.di5.AppComponent;
import com.renvalio.debug.DebugFragment;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import java.util.Set;

public final class DebugComponentImpl implements DebugComponent {
  /**
   * Made by InstanceFactory over the builder's fragment, so its get() always returns that same
   * object; every one of the nineteen preference factories receives it.
   */
  private Provider<PreferenceFragmentCompat> preferenceFragment;

  private Provider<VersionPreference> versionPreference;

  /**
   * Not wrapped in DoubleCheck, so each get() on it calls appComponent.eventLogger() again rather
   * than returning a stored value.
   */
  private Provider<EventConsumer> eventConsumer;

  private Provider<AnalyticsLoggerPreference> analyticsLoggerPreference;

  /**
   * Not memoized: each get() calls appComponent.country(), so its consumers see whatever Country
   * the AppComponent returns at the moment they ask.
   */
  private Provider<Country> country;

  private Provider<CountryPreference> countryPreference;

  private Provider<Set<CountryEnvironment>> countryEnvironments;

  private Provider<ApiServerPreference> apiServerPreference;

  private Provider<MockModePreference> mockModePreference;

  private Provider<OptimizelyPreference> optimizelyPreference;

  private Provider<FeatureFlagsPreference> featureFlagsPreference;

  private Provider<AppSettingsPreference> appSettingsPreference;

  private Provider<ClearDebugSettingsPreference> clearDebugSettingsPreference;

  private Provider<CrashPreference> crashPreference;

  private Provider<ExpiredTokenPreference> expiredTokenPreference;

  private Provider<FailRefreshTokenPreference> failRefreshTokenPreference;

  private Provider<AccountManager> accountManager;

  private Provider<String> accountType;

  private Provider<Application> application;

  /**
   * Memoized, so the store is built from Application and Country on the first get(), and
   * invalidateTokenPreference reuses that same store afterwards.
   */
  private Provider<AccountKeysProvider> accountKeysProvider;

  private Provider<InvalidateTokenPreference> invalidateTokenPreference;

  private Provider<DemoPushNotificationPreference> demoPushNotificationPreference;

  private Provider<DisplayMetricsPreference> displayMetricsPreference;

  private Provider<BribeFenPreference> bribeFenPreference;

  private Provider<ReleaseTrackPreference> releaseTrackPreference;

  private Provider<ThemePreference> themePreference;

  private Provider<ExperimentsApiPreference> experimentsApiPreference;

  /**
   * Memoized, so the nineteen preference providers are reached only on the first get(); later
   * inject calls on the same component reuse that Set.
   */
  private Provider<Set<DebugPreference>> debugMenuItems;

  /**
   * Returns a fresh Builder on each call; both fragment(...) and dependencies(...) must be called
   * on it before build().
   */
  public static DebugComponent.DebugComponentBuilder builder() {
    return new Builder();
  }

  /**
   * Statement order matters. Fields start out null, and each factory receives the provider field
   * as it stands at that call. A field must therefore be assigned before the first statement that
   * passes it. preferenceFragment, eventConsumer, countryEnvironments and application are each assigned inside
   * the call that first uses them.
   */
  private void initialize(final DebugModule module, final AppComponent appComponent,
      final PreferenceFragmentCompat fragmentParam) {
    // For example, moving the mockModePreference statement above this one would hand
    // MockModeSettingsFactory a null preferenceFragment instead of the fragment provider.
    this.versionPreference = DoubleCheck.provider(VersionSettingsFactory.create((preferenceFragment = InstanceFactory.create(fragmentParam))));
    this.analyticsLoggerPreference = DoubleCheck.provider(AnalyticsLoggerSettingsFactory.create(preferenceFragment, ((AnalyticsLoggerSettingsFactory_EventConsumerProvider)(eventConsumer = new AnalyticsLoggerSettingsFactory_EventConsumerProvider(appComponent)))));
    // Must come before countryPreference, featureFlagsPreference and accountKeysProvider, which
    // all receive this one country instance.
    this.country = new CountrySettingsFactory_CountryProvider(appComponent);
    this.countryPreference = DoubleCheck.provider(CountrySettingsFactory.create(preferenceFragment, (Provider)DefaultClientProvider.getInstance(), country));
    // CacheProvider.getInstance() is also passed to clearDebugSettingsPreference and
    // releaseTrackPreference further down.
    this.apiServerPreference = DoubleCheck.provider(ApiServerSettingsFactory.create(preferenceFragment, ((ApiServerSettingsFactory_CountryEnvironmentSetProvider)(countryEnvironments = new ApiServerSettingsFactory_CountryEnvironmentSetProvider(appComponent))), (Provider)CacheProvider.getInstance()));
    this.mockModePreference = DoubleCheck.provider(MockModeSettingsFactory.create(preferenceFragment));
    this.optimizelyPreference = DoubleCheck.provider(OptimizelySettingsFactory.create(preferenceFragment));
    this.featureFlagsPreference = DoubleCheck.provider(FeatureFlagsSettingsFactory.create(preferenceFragment, country));
    this.appSettingsPreference = DoubleCheck.provider(AppSettingsFactory.create(preferenceFragment));
    // Unlike most fields, this one and the next three are stored without DoubleCheck.b. The same
    // holds for invalidateTokenPreference, demoPushNotificationPreference, displayMetricsPreference,
    // bribeFenPreference and experimentsApiPreference. Keep each field's wrapping as it is when
    // reordering.
    this.clearDebugSettingsPreference = ClearDebugSettingsFactory.create(preferenceFragment, (Provider)CacheProvider.getInstance());
    this.crashPreference = CrashSettingsFactory.create(preferenceFragment);
    this.expiredTokenPreference = ExpiredTokenSettingsFactory.create(preferenceFragment);
    this.failRefreshTokenPreference = FailRefreshTokenSettingsFactory.create(preferenceFragment);
    this.accountManager = new AccountSettingsFactory_AccountManagerProvider(appComponent);
    this.accountType = new AccountSettingsFactory_AccountTypeProvider(appComponent);
    // application is assigned inline here. The raw local holds the same object as
    // accountKeysProvider, so the field and the preference built next share one provider.
    Provider settingsStoreProvider = this.accountKeysProvider = DoubleCheck.provider(SettingsStoreProvider.create(module, application = new AccountSettingsFactory_ApplicationProvider(appComponent), country));
    // invalidateTokenPreference is built from accountManager, accountType and the settings
    // store. All three must already be assigned.
    this.invalidateTokenPreference = AccountSettingsFactory.create(preferenceFragment, accountManager, accountType, settingsStoreProvider);
    this.demoPushNotificationPreference = DemoPushNotificationSettingsFactory.create(preferenceFragment);
    this.displayMetricsPreference = DisplayMetricsSettingsFactory.create(preferenceFragment);
    this.bribeFenPreference = BribeFenSettingsFactory.create(preferenceFragment);
    this.releaseTrackPreference = DoubleCheck.provider(ReleaseTrackSettingsFactory.create(preferenceFragment, (Provider)CacheProvider.getInstance()));
    this.themePreference = DoubleCheck.provider(ThemeSettingsFactory.create(preferenceFragment));
    this.experimentsApiPreference = ExperimentsApiSettingsFactory.create(preferenceFragment);
    // Must stay last: it captures all nineteen preference fields as they stand now, so any field
    // assigned after this statement would reach DebugMenuItemsProvider as null. The arguments
    // follow DebugMenuItemsProvider.create's parameter order.
    this.debugMenuItems = DoubleCheck.provider(DebugMenuItemsProvider.create(module, this.versionPreference, this.analyticsLoggerPreference, this.countryPreference, this.apiServerPreference, this.mockModePreference, this.optimizelyPreference, this.featureFlagsPreference, this.appSettingsPreference, this.clearDebugSettingsPreference, this.crashPreference, this.expiredTokenPreference, this.failRefreshTokenPreference, this.invalidateTokenPreference, this.demoPushNotificationPreference, this.displayMetricsPreference, this.bribeFenPreference, this.releaseTrackPreference, this.themePreference, this.experimentsApiPreference));
  }

  /**
   * debugMenuItems.get() resolves every preference provider and runs
   * DebugModule.provideDebugPreferences on the first call only; an exception from any of them
   * propagates out of inject. The same fragment object it was given is returned.
   */
  private DebugFragment injectFragment(DebugFragment instance) {
    DebugFragmentInjector.injectDebugPreferences(instance, debugMenuItems.get());

    return instance;
  }

  /**
   * The public entry point into the graph; the fragment that injectFragment returns is dropped
   * because the caller already holds it.
   */
  @Override
  public void inject(DebugFragment fragment) {
    injectFragment(fragment);
  }

  /**
   * Private, so components are made only through Builder.build, which has already rejected a
   * missing fragment or AppComponent; the module is the new DebugModule from that build.
   */
  private DebugComponentImpl(DebugModule module, AppComponent appComponent,
      final PreferenceFragmentCompat fragmentParam) {

    initialize(module, appComponent, fragmentParam);
  }

  /**
   * Like the five nested providers below, this keeps the AppComponent and calls one of its
   * accessors on every get(), throwing NullPointerException if that returns null. The Application
   * goes only to SettingsStoreProvider.
   */
  private static final class AccountSettingsFactory_ApplicationProvider implements Provider<Application> {
    private final AppComponent appComponent;

    AccountSettingsFactory_ApplicationProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Application get() {
      return Preconditions.checkNotNullFromComponent(appComponent.application());
    }
  }

  /**
   * The account type String goes only to AccountSettingsFactory, for invalidateTokenPreference.
   */
  private static final class AccountSettingsFactory_AccountTypeProvider implements Provider<String> {
    private final AppComponent appComponent;

    AccountSettingsFactory_AccountTypeProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public String get() {
      return Preconditions.checkNotNullFromComponent(appComponent.accountType());
    }
  }

  /**
   * The AccountManager goes only to AccountSettingsFactory, for invalidateTokenPreference.
   */
  private static final class AccountSettingsFactory_AccountManagerProvider implements Provider<AccountManager> {
    private final AppComponent appComponent;

    AccountSettingsFactory_AccountManagerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public AccountManager get() {
      return Preconditions.checkNotNullFromComponent(appComponent.getAccountManager());
    }
  }

  /**
   * Feeds only ApiServerSettingsFactory; the set is fetched from the AppComponent again on every
   * get().
   */
  private static final class ApiServerSettingsFactory_CountryEnvironmentSetProvider implements Provider<Set<CountryEnvironment>> {
    private final AppComponent appComponent;

    ApiServerSettingsFactory_CountryEnvironmentSetProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Set<CountryEnvironment> get() {
      return Preconditions.checkNotNullFromComponent(appComponent.getCountryEnvironments());
    }
  }

  /**
   * Backs the country field shared by countryPreference, featureFlagsPreference and the settings
   * store.
   */
  private static final class CountrySettingsFactory_CountryProvider implements Provider<Country> {
    private final AppComponent appComponent;

    CountrySettingsFactory_CountryProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Country get() {
      return Preconditions.checkNotNullFromComponent(appComponent.country());
    }
  }

  /**
   * Backs eventConsumer, reading appComponent.eventLogger(); it feeds only
   * AnalyticsLoggerSettingsFactory.
   */
  private static final class AnalyticsLoggerSettingsFactory_EventConsumerProvider implements Provider<EventConsumer> {
    private final AppComponent appComponent;

    AnalyticsLoggerSettingsFactory_EventConsumerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public EventConsumer get() {
      return Preconditions.checkNotNullFromComponent(appComponent.eventLogger());
    }
  }

  /**
   * Collects the two required inputs. Each setter rejects null at once with NullPointerException;
   * the setters may be called in any order or repeated, and the last value wins.
   */
  private static final class Builder implements DebugComponent.DebugComponentBuilder {
    private PreferenceFragmentCompat fragment;

    private AppComponent appComponent;

    @Override
    public DebugComponent build() {
      // Throws IllegalStateException naming the missing type if either setter was never called;
      // the fragment is checked first.
      Preconditions.checkBuilderRequirement(fragment, PreferenceFragmentCompat.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      // Each build creates a new DebugModule, so two components never share a module, and their
      // memoized preferences and menu sets stay separate.
      return new DebugComponentImpl(new DebugModule(), appComponent, fragment);
    }

    @Override
    public Builder dependencies(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    @Override
    public Builder fragment(PreferenceFragmentCompat fragment) {
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }
  }
}
