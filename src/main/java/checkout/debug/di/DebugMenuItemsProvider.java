package checkout.debug.di;

import app.debug.preference.AnalyticsLoggerPreference;
import app.debug.preference.ApiServerPreference;
import app.debug.preference.AppSettingsPreference;
import app.debug.preference.ClearDebugSettingsPreference;
import app.debug.preference.CountryPreference;
import app.debug.preference.CrashPreference;
import app.debug.preference.DebugPreference;
import app.debug.preference.BribeFenPreference;
import app.debug.preference.DemoPushNotificationPreference;
import app.debug.preference.DisplayMetricsPreference;
import app.debug.preference.ExperimentsApiPreference;
import app.debug.preference.ExpiredTokenPreference;
import app.debug.preference.FailRefreshTokenPreference;
import app.debug.preference.FeatureFlagsPreference;
import app.debug.preference.InvalidateTokenPreference;
import app.debug.preference.MockModePreference;
import app.debug.preference.OptimizelyPreference;
import app.debug.preference.ReleaseTrackPreference;
import app.debug.preference.ThemePreference;
import app.debug.preference.VersionPreference;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import java.util.Set;

/**
 * Supplies the debug screen's Set<DebugPreference> by resolving nineteen preference providers and
 * handing them to DebugModule.provideDebugPreferences. Field names do not match their types
 * (userSessionProvider holds a CountryPreference), so only type and position bind them.
 */
public final class DebugMenuItemsProvider implements Factory<Set<DebugPreference>> {
  private final DebugModule module;

  private final Provider<VersionPreference> settingsFactory;

  private final Provider<AnalyticsLoggerPreference> accountStore;

  private final Provider<CountryPreference> userSessionProvider;

  private final Provider<ApiServerPreference> settingsBinding;

  private final Provider<MockModePreference> debugFlagsStore;

  private final Provider<OptimizelyPreference> environmentStore;

  private final Provider<FeatureFlagsPreference> logStore;

  private final Provider<AppSettingsPreference> cacheStore;

  private final Provider<ClearDebugSettingsPreference> configProvider;

  private final Provider<CrashPreference> sessionStore;

  private final Provider<ExpiredTokenPreference> deepLinkStore;

  private final Provider<FailRefreshTokenPreference> localeStore;

  private final Provider<InvalidateTokenPreference> alarmBinder;

  private final Provider<DemoPushNotificationPreference> featureToggles;

  private final Provider<DisplayMetricsPreference> sharedPrefs;

  private final Provider<BribeFenPreference> serviceLocator;

  private final Provider<ReleaseTrackPreference> remoteConfigBinder;

  private final Provider<ThemePreference> userPrefs;

  private final Provider<ExperimentsApiPreference> webViewStore;

  /**
   * Parameter order is: version, analytics logger, country, API server, mock mode, Optimizely,
   * feature flags, app settings, clear debug settings, crash, expired token, fail refresh token,
   * invalidate token, demo push, display metrics, deeplink tester, release track, theme,
   * experiments API. DebugComponentImpl passes its fields in this order. All types differ, so a
   * misplaced argument fails to compile.
   */
  public DebugMenuItemsProvider(DebugModule module, Provider<VersionPreference> settingsFactory,
      Provider<AnalyticsLoggerPreference> accountStore,
      Provider<CountryPreference> userSessionProvider,
      Provider<ApiServerPreference> settingsBinding,
      Provider<MockModePreference> debugFlagsStore,
      Provider<OptimizelyPreference> environmentStore,
      Provider<FeatureFlagsPreference> logStore, Provider<AppSettingsPreference> cacheStore,
      Provider<ClearDebugSettingsPreference> configProvider,
      Provider<CrashPreference> sessionStore,
      Provider<ExpiredTokenPreference> deepLinkStore,
      Provider<FailRefreshTokenPreference> localeStore,
      Provider<InvalidateTokenPreference> alarmBinder,
      Provider<DemoPushNotificationPreference> featureToggles,
      Provider<DisplayMetricsPreference> sharedPrefs,
      Provider<BribeFenPreference> serviceLocator,
      Provider<ReleaseTrackPreference> remoteConfigBinder, Provider<ThemePreference> userPrefs,
      Provider<ExperimentsApiPreference> webViewStore) {
    this.module = module;
    this.settingsFactory = settingsFactory;
    this.accountStore = accountStore;
    this.userSessionProvider = userSessionProvider;
    this.settingsBinding = settingsBinding;
    this.debugFlagsStore = debugFlagsStore;
    this.environmentStore = environmentStore;
    this.logStore = logStore;
    this.cacheStore = cacheStore;
    this.configProvider = configProvider;
    this.sessionStore = sessionStore;
    this.deepLinkStore = deepLinkStore;
    this.localeStore = localeStore;
    this.alarmBinder = alarmBinder;
    this.featureToggles = featureToggles;
    this.sharedPrefs = sharedPrefs;
    this.serviceLocator = serviceLocator;
    this.remoteConfigBinder = remoteConfigBinder;
    this.userPrefs = userPrefs;
    this.webViewStore = webViewStore;
  }

  /**
   * Equivalent to the constructor, as a static entry point.
   */
  public static DebugMenuItemsProvider create(DebugModule module,
      Provider<VersionPreference> settingsFactory,
      Provider<AnalyticsLoggerPreference> accountStore,
      Provider<CountryPreference> userSessionProvider,
      Provider<ApiServerPreference> settingsBinding,
      Provider<MockModePreference> debugFlagsStore,
      Provider<OptimizelyPreference> environmentStore,
      Provider<FeatureFlagsPreference> logStore, Provider<AppSettingsPreference> cacheStore,
      Provider<ClearDebugSettingsPreference> configProvider,
      Provider<CrashPreference> sessionStore,
      Provider<ExpiredTokenPreference> deepLinkStore,
      Provider<FailRefreshTokenPreference> localeStore,
      Provider<InvalidateTokenPreference> alarmBinder,
      Provider<DemoPushNotificationPreference> featureToggles,
      Provider<DisplayMetricsPreference> sharedPrefs,
      Provider<BribeFenPreference> serviceLocator,
      Provider<ReleaseTrackPreference> remoteConfigBinder, Provider<ThemePreference> userPrefs,
      Provider<ExperimentsApiPreference> webViewStore) {
    return new DebugMenuItemsProvider(module, settingsFactory, accountStore, userSessionProvider, settingsBinding, debugFlagsStore, environmentStore, logStore, cacheStore, configProvider, sessionStore, deepLinkStore, localeStore, alarmBinder, featureToggles, sharedPrefs, serviceLocator, remoteConfigBinder, userPrefs, webViewStore);
  }

  /**
   * Only passes the preferences through. How equal entries collapse and what order the menu shows
   * are decided by provideDebugPreferences and the set it returns.
   */
  public static Set<DebugPreference> provideDebugMenuItems(DebugModule module,
      VersionPreference settingsFactory, AnalyticsLoggerPreference accountStore,
      CountryPreference userSessionProvider, ApiServerPreference settingsBinding,
      MockModePreference debugFlagsStore, OptimizelyPreference environmentStore,
      FeatureFlagsPreference logStore, AppSettingsPreference cacheStore,
      ClearDebugSettingsPreference configProvider, CrashPreference sessionStore,
      ExpiredTokenPreference deepLinkStore, FailRefreshTokenPreference localeStore,
      InvalidateTokenPreference alarmBinder, DemoPushNotificationPreference featureToggles,
      DisplayMetricsPreference sharedPrefs, BribeFenPreference serviceLocator,
      ReleaseTrackPreference remoteConfigBinder, ThemePreference userPrefs,
      ExperimentsApiPreference webViewStore) {
    return Preconditions.checkNotNullFromProvides(module.provideDebugPreferences(settingsFactory, accountStore, userSessionProvider, settingsBinding, debugFlagsStore, environmentStore, logStore, cacheStore, configProvider, sessionStore, deepLinkStore, localeStore, alarmBinder, featureToggles, sharedPrefs, serviceLocator, remoteConfigBinder, userPrefs, webViewStore));
  }

  /**
   * Resolves all nineteen providers on every call, in parameter order. A throw from any one skips
   * the rest and the module call. DebugComponentImpl reaches this through debugMenuItems.get()
   * when a fragment is injected.
   */
  @Override
  public Set<DebugPreference> get() {
    return provideDebugMenuItems(module, settingsFactory.get(), accountStore.get(), userSessionProvider.get(), settingsBinding.get(), debugFlagsStore.get(), environmentStore.get(), logStore.get(), cacheStore.get(), configProvider.get(), sessionStore.get(), deepLinkStore.get(), localeStore.get(), alarmBinder.get(), featureToggles.get(), sharedPrefs.get(), serviceLocator.get(), remoteConfigBinder.get(), userPrefs.get(), webViewStore.get());
  }
}
