/*
 * Produces the debug screen's Set<DebugPreference> on demand from nineteen preference providers.
 * create and the constructor only store the DebugModule and the providers, so nothing is resolved
 * until get(). get() calls each provider's get() in parameter order and passes the values to
 * provideDebugMenuItems. That method forwards them in the same order to
 * DebugModule.provideDebugPreferences and throws NullPointerException if the module returns null.
 * This class caches nothing itself; DebugComponentImpl wraps it in DoubleCheck, so the set is
 * built once per component.
 */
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
 * handing them to DebugModule.provideDebugPreferences. Field names follow their types
 * (countryPreference holds a CountryPreference); type and position bind them.
 */
public final class DebugMenuItemsProvider implements Factory<Set<DebugPreference>> {
  /**
   * The module whose provideDebugPreferences builds the set; in DebugComponentImpl this is the
   * DebugModule made by Builder.build. It is called again on every get().
   */
  private final DebugModule module;

  /**
   * The nineteen provider fields keep the same order as the parameters of the constructor and of
   * create, the parameters of provideDebugMenuItems and the arguments of the
   * provideDebugPreferences call. Adding or removing a preference means changing all of these
   * together with the matching field, factory call and create arguments in
   * DebugComponentImpl.initialize.
   */
  private final Provider<VersionPreference> versionPreference;

  private final Provider<AnalyticsLoggerPreference> analyticsLoggerPreference;

  private final Provider<CountryPreference> countryPreference;

  private final Provider<ApiServerPreference> apiServerPreference;

  private final Provider<MockModePreference> mockModePreference;

  private final Provider<OptimizelyPreference> optimizelyPreference;

  private final Provider<FeatureFlagsPreference> featureFlagsPreference;

  private final Provider<AppSettingsPreference> appSettingsPreference;

  private final Provider<ClearDebugSettingsPreference> clearDebugSettingsPreference;

  private final Provider<CrashPreference> crashPreference;

  private final Provider<ExpiredTokenPreference> expiredTokenPreference;

  private final Provider<FailRefreshTokenPreference> failRefreshTokenPreference;

  private final Provider<InvalidateTokenPreference> invalidateTokenPreference;

  private final Provider<DemoPushNotificationPreference> demoPushNotificationPreference;

  private final Provider<DisplayMetricsPreference> displayMetricsPreference;

  private final Provider<BribeFenPreference> bribeFenPreference;

  private final Provider<ReleaseTrackPreference> releaseTrackPreference;

  private final Provider<ThemePreference> themePreference;

  private final Provider<ExperimentsApiPreference> experimentsApiPreference;

  /**
   * Only stores the references; no provider is called or null-checked, so a null provider surfaces
   * as a NullPointerException on the first get(). Every parameter is a Provider of a different
   * type, and a Provider's type argument must match exactly, so two arguments in swapped positions
   * fail to compile rather than silently exchanging two preferences.
   */
  public DebugMenuItemsProvider(DebugModule module, Provider<VersionPreference> versionPreference,
      Provider<AnalyticsLoggerPreference> analyticsLoggerPreference,
      Provider<CountryPreference> countryPreference,
      Provider<ApiServerPreference> apiServerPreference,
      Provider<MockModePreference> mockModePreference,
      Provider<OptimizelyPreference> optimizelyPreference,
      Provider<FeatureFlagsPreference> featureFlagsPreference, Provider<AppSettingsPreference> appSettingsPreference,
      Provider<ClearDebugSettingsPreference> clearDebugSettingsPreference,
      Provider<CrashPreference> crashPreference,
      Provider<ExpiredTokenPreference> expiredTokenPreference,
      Provider<FailRefreshTokenPreference> failRefreshTokenPreference,
      Provider<InvalidateTokenPreference> invalidateTokenPreference,
      Provider<DemoPushNotificationPreference> demoPushNotificationPreference,
      Provider<DisplayMetricsPreference> displayMetricsPreference,
      Provider<BribeFenPreference> bribeFenPreference,
      Provider<ReleaseTrackPreference> releaseTrackPreference, Provider<ThemePreference> themePreference,
      Provider<ExperimentsApiPreference> experimentsApiPreference) {
    this.module = module;
    this.versionPreference = versionPreference;
    this.analyticsLoggerPreference = analyticsLoggerPreference;
    this.countryPreference = countryPreference;
    this.apiServerPreference = apiServerPreference;
    this.mockModePreference = mockModePreference;
    this.optimizelyPreference = optimizelyPreference;
    this.featureFlagsPreference = featureFlagsPreference;
    this.appSettingsPreference = appSettingsPreference;
    this.clearDebugSettingsPreference = clearDebugSettingsPreference;
    this.crashPreference = crashPreference;
    this.expiredTokenPreference = expiredTokenPreference;
    this.failRefreshTokenPreference = failRefreshTokenPreference;
    this.invalidateTokenPreference = invalidateTokenPreference;
    this.demoPushNotificationPreference = demoPushNotificationPreference;
    this.displayMetricsPreference = displayMetricsPreference;
    this.bribeFenPreference = bribeFenPreference;
    this.releaseTrackPreference = releaseTrackPreference;
    this.themePreference = themePreference;
    this.experimentsApiPreference = experimentsApiPreference;
  }

  /**
   * Static factory used by DebugComponentImpl.initialize; it does exactly what the constructor
   * does and adds no checks of its own.
   */
  public static DebugMenuItemsProvider create(DebugModule module,
      Provider<VersionPreference> versionPreference,
      Provider<AnalyticsLoggerPreference> analyticsLoggerPreference,
      Provider<CountryPreference> countryPreference,
      Provider<ApiServerPreference> apiServerPreference,
      Provider<MockModePreference> mockModePreference,
      Provider<OptimizelyPreference> optimizelyPreference,
      Provider<FeatureFlagsPreference> featureFlagsPreference, Provider<AppSettingsPreference> appSettingsPreference,
      Provider<ClearDebugSettingsPreference> clearDebugSettingsPreference,
      Provider<CrashPreference> crashPreference,
      Provider<ExpiredTokenPreference> expiredTokenPreference,
      Provider<FailRefreshTokenPreference> failRefreshTokenPreference,
      Provider<InvalidateTokenPreference> invalidateTokenPreference,
      Provider<DemoPushNotificationPreference> demoPushNotificationPreference,
      Provider<DisplayMetricsPreference> displayMetricsPreference,
      Provider<BribeFenPreference> bribeFenPreference,
      Provider<ReleaseTrackPreference> releaseTrackPreference, Provider<ThemePreference> themePreference,
      Provider<ExperimentsApiPreference> experimentsApiPreference) {
    return new DebugMenuItemsProvider(module, versionPreference, analyticsLoggerPreference, countryPreference, apiServerPreference, mockModePreference, optimizelyPreference, featureFlagsPreference, appSettingsPreference, clearDebugSettingsPreference, crashPreference, expiredTokenPreference, failRefreshTokenPreference, invalidateTokenPreference, demoPushNotificationPreference, displayMetricsPreference, bribeFenPreference, releaseTrackPreference, themePreference, experimentsApiPreference);
  }

  /**
   * Lets a caller that already holds the nineteen resolved preferences build the set without
   * providers. The module's result is returned as the same reference; checkNotNullFromProvides
   * throws only when it is null, so an empty set passes through unchanged.
   */
  public static Set<DebugPreference> provideDebugMenuItems(DebugModule module,
      VersionPreference versionPreference, AnalyticsLoggerPreference analyticsLoggerPreference,
      CountryPreference countryPreference, ApiServerPreference apiServerPreference,
      MockModePreference mockModePreference, OptimizelyPreference optimizelyPreference,
      FeatureFlagsPreference featureFlagsPreference, AppSettingsPreference appSettingsPreference,
      ClearDebugSettingsPreference clearDebugSettingsPreference, CrashPreference crashPreference,
      ExpiredTokenPreference expiredTokenPreference, FailRefreshTokenPreference failRefreshTokenPreference,
      InvalidateTokenPreference invalidateTokenPreference, DemoPushNotificationPreference demoPushNotificationPreference,
      DisplayMetricsPreference displayMetricsPreference, BribeFenPreference bribeFenPreference,
      ReleaseTrackPreference releaseTrackPreference, ThemePreference themePreference,
      ExperimentsApiPreference experimentsApiPreference) {
    return Preconditions.checkNotNullFromProvides(module.provideDebugPreferences(versionPreference, analyticsLoggerPreference, countryPreference, apiServerPreference, mockModePreference, optimizelyPreference, featureFlagsPreference, appSettingsPreference, clearDebugSettingsPreference, crashPreference, expiredTokenPreference, failRefreshTokenPreference, invalidateTokenPreference, demoPushNotificationPreference, displayMetricsPreference, bribeFenPreference, releaseTrackPreference, themePreference, experimentsApiPreference));
  }

  /**
   * Java evaluates the arguments left to right, so versionPreference is resolved first and
   * experimentsApiPreference last; if one provider throws, the ones after it are never called and
   * no set is built. Each call resolves all nineteen again and calls the module again, returning
   * whatever set the module builds that time.
   */
  @Override
  public Set<DebugPreference> get() {
    return provideDebugMenuItems(module, versionPreference.get(), analyticsLoggerPreference.get(), countryPreference.get(), apiServerPreference.get(), mockModePreference.get(), optimizelyPreference.get(), featureFlagsPreference.get(), appSettingsPreference.get(), clearDebugSettingsPreference.get(), crashPreference.get(), expiredTokenPreference.get(), failRefreshTokenPreference.get(), invalidateTokenPreference.get(), demoPushNotificationPreference.get(), displayMetricsPreference.get(), bribeFenPreference.get(), releaseTrackPreference.get(), themePreference.get(), experimentsApiPreference.get());
  }
}
