/*
 * Dagger factory for NotificationPrefsViewModel, which depends on four cookie preference use
 * cases, crash reporting, consent analytics, the cookies dialog check, optional tracking and the
 * data consent feature. The constructor and create only store the nine providers; nothing is
 * resolved until get() runs, which resolves each provider and hands the results to newInstance.
 * Callers that already hold the instances can call newInstance directly and skip the providers.
 */
package app.notifications2;

import app.analytics4.OptionalTrackingManager;

import app.analytics6.ConsentAnalytics;

import app.cookies3.ShouldShowCookiesDialogUseCase;

import app.crashlog.CrashReporter;

import app.features2.DataConsentFeature;

import consent.usecase.ClearCookiesPreferenceUseCase;
import consent.usecase.GetAllCookiesPreferenceUseCase;
import consent.usecase.GetCookiesPreferenceUseCase;
import consent.usecase.GetRequiredCookiesPreferenceUseCase;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Supplies NotificationPrefsViewModel built from nine dependencies, each obtained through its own provider.
 */
public final class GlobalPreferencesFactory implements Factory<NotificationPrefsViewModel> {
  /**
   * Providers are stored as given without a null check, so a null provider surfaces only as a
   * NullPointerException when get() reaches it.
   */
  private final Provider<GetAllCookiesPreferenceUseCase> getAllCookiesPreferenceUseCase;

  private final Provider<GetRequiredCookiesPreferenceUseCase> getRequiredCookiesPreferenceUseCase;

  private final Provider<GetCookiesPreferenceUseCase> getCookiesPreferenceUseCase;

  private final Provider<ClearCookiesPreferenceUseCase> clearCookiesPreferenceUseCase;

  private final Provider<CrashReporter> crashReporter;

  private final Provider<ConsentAnalytics> consentAnalytics;

  private final Provider<ShouldShowCookiesDialogUseCase> shouldShowCookiesDialogUseCase;

  private final Provider<OptionalTrackingManager> optionalTrackingManager;

  private final Provider<DataConsentFeature> dataConsentFeature;

  /**
   * All nine parameter types differ, so swapping two arguments fails to compile instead of wiring
   * the wrong dependency.
   */
  public GlobalPreferencesFactory(
      Provider<GetAllCookiesPreferenceUseCase> getAllCookiesPreferenceUseCase,
      Provider<GetRequiredCookiesPreferenceUseCase> getRequiredCookiesPreferenceUseCase,
      Provider<GetCookiesPreferenceUseCase> getCookiesPreferenceUseCase,
      Provider<ClearCookiesPreferenceUseCase> clearCookiesPreferenceUseCase,
      Provider<CrashReporter> crashReporter,
      Provider<ConsentAnalytics> consentAnalytics,
      Provider<ShouldShowCookiesDialogUseCase> shouldShowCookiesDialogUseCase,
      Provider<OptionalTrackingManager> optionalTrackingManager,
      Provider<DataConsentFeature> dataConsentFeature) {
    this.getAllCookiesPreferenceUseCase = getAllCookiesPreferenceUseCase;
    this.getRequiredCookiesPreferenceUseCase = getRequiredCookiesPreferenceUseCase;
    this.getCookiesPreferenceUseCase = getCookiesPreferenceUseCase;
    this.clearCookiesPreferenceUseCase = clearCookiesPreferenceUseCase;
    this.crashReporter = crashReporter;
    this.consentAnalytics = consentAnalytics;
    this.shouldShowCookiesDialogUseCase = shouldShowCookiesDialogUseCase;
    this.optionalTrackingManager = optionalTrackingManager;
    this.dataConsentFeature = dataConsentFeature;
  }

  /**
   * Same result as calling the constructor; no provider is resolved here.
   */
  public static GlobalPreferencesFactory create(
      Provider<GetAllCookiesPreferenceUseCase> getAllCookiesPreferenceUseCase,
      Provider<GetRequiredCookiesPreferenceUseCase> getRequiredCookiesPreferenceUseCase,
      Provider<GetCookiesPreferenceUseCase> getCookiesPreferenceUseCase,
      Provider<ClearCookiesPreferenceUseCase> clearCookiesPreferenceUseCase,
      Provider<CrashReporter> crashReporter,
      Provider<ConsentAnalytics> consentAnalytics,
      Provider<ShouldShowCookiesDialogUseCase> shouldShowCookiesDialogUseCase,
      Provider<OptionalTrackingManager> optionalTrackingManager,
      Provider<DataConsentFeature> dataConsentFeature) {
    return new GlobalPreferencesFactory(getAllCookiesPreferenceUseCase, getRequiredCookiesPreferenceUseCase, getCookiesPreferenceUseCase, clearCookiesPreferenceUseCase, crashReporter, consentAnalytics, shouldShowCookiesDialogUseCase, optionalTrackingManager, dataConsentFeature);
  }

  /**
   * Builds from ready instances. Arguments go to NotificationPrefsViewModel in the same order as this
   * method's parameters.
   */
  public static NotificationPrefsViewModel newInstance(GetAllCookiesPreferenceUseCase getAllCookiesPreferenceUseCase,
      GetRequiredCookiesPreferenceUseCase getRequiredCookiesPreferenceUseCase,
      GetCookiesPreferenceUseCase getCookiesPreferenceUseCase,
      ClearCookiesPreferenceUseCase clearCookiesPreferenceUseCase, CrashReporter crashReporter,
      ConsentAnalytics consentAnalytics, ShouldShowCookiesDialogUseCase shouldShowCookiesDialogUseCase,
      OptionalTrackingManager optionalTrackingManager, DataConsentFeature dataConsentFeature) {
    return new NotificationPrefsViewModel(getAllCookiesPreferenceUseCase, getRequiredCookiesPreferenceUseCase, getCookiesPreferenceUseCase, clearCookiesPreferenceUseCase, crashReporter, consentAnalytics, shouldShowCookiesDialogUseCase, optionalTrackingManager, dataConsentFeature);
  }

  /**
   * Each call asks all nine providers once, in field order, and returns a new NotificationPrefsViewModel.
   * Whether dependencies are shared between calls depends only on what the providers return.
   */
  @Override
  public NotificationPrefsViewModel get() {
    // Arguments are evaluated left to right, so if one provider throws, the providers after it are
    // never asked and no view model is built.
    return newInstance(getAllCookiesPreferenceUseCase.get(), getRequiredCookiesPreferenceUseCase.get(), getCookiesPreferenceUseCase.get(), clearCookiesPreferenceUseCase.get(), crashReporter.get(), consentAnalytics.get(), shouldShowCookiesDialogUseCase.get(), optionalTrackingManager.get(), dataConsentFeature.get());
  }
}
