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
  private final Provider<GetAllCookiesPreferenceUseCase> settingsRepository;

  private final Provider<GetRequiredCookiesPreferenceUseCase> channelsRepository;

  private final Provider<GetCookiesPreferenceUseCase> categoriesRepository;

  private final Provider<ClearCookiesPreferenceUseCase> consentRepository;

  private final Provider<CrashReporter> analyticsTracker;

  private final Provider<ConsentAnalytics> sessionStore;

  private final Provider<ShouldShowCookiesDialogUseCase> userStore;

  private final Provider<OptionalTrackingManager> languageStore;

  private final Provider<DataConsentFeature> networkClient;

  /**
   * Providers are only stored here. None of them is asked for a value until get() runs.
   */
  public GlobalPreferencesFactory(
      Provider<GetAllCookiesPreferenceUseCase> settingsRepository,
      Provider<GetRequiredCookiesPreferenceUseCase> channelsRepository,
      Provider<GetCookiesPreferenceUseCase> categoriesRepository,
      Provider<ClearCookiesPreferenceUseCase> consentRepository,
      Provider<CrashReporter> analyticsTracker,
      Provider<ConsentAnalytics> sessionStore,
      Provider<ShouldShowCookiesDialogUseCase> userStore,
      Provider<OptionalTrackingManager> languageStore,
      Provider<DataConsentFeature> networkClient) {
    this.settingsRepository = settingsRepository;
    this.channelsRepository = channelsRepository;
    this.categoriesRepository = categoriesRepository;
    this.consentRepository = consentRepository;
    this.analyticsTracker = analyticsTracker;
    this.sessionStore = sessionStore;
    this.userStore = userStore;
    this.languageStore = languageStore;
    this.networkClient = networkClient;
  }

  public static GlobalPreferencesFactory create(
      Provider<GetAllCookiesPreferenceUseCase> settingsRepository,
      Provider<GetRequiredCookiesPreferenceUseCase> channelsRepository,
      Provider<GetCookiesPreferenceUseCase> categoriesRepository,
      Provider<ClearCookiesPreferenceUseCase> consentRepository,
      Provider<CrashReporter> analyticsTracker,
      Provider<ConsentAnalytics> sessionStore,
      Provider<ShouldShowCookiesDialogUseCase> userStore,
      Provider<OptionalTrackingManager> languageStore,
      Provider<DataConsentFeature> networkClient) {
    // Every parameter has a distinct type, so passing an argument in the wrong position fails to
    // compile instead of wiring the wrong dependency.
    return new GlobalPreferencesFactory(settingsRepository, channelsRepository, categoriesRepository, consentRepository, analyticsTracker, sessionStore, userStore, languageStore, networkClient);
  }

  /**
   * Builds from ready instances. Arguments go to NotificationPrefsViewModel in the same order as this
   * method's parameters.
   */
  public static NotificationPrefsViewModel newInstance(GetAllCookiesPreferenceUseCase settingsRepository,
      GetRequiredCookiesPreferenceUseCase channelsRepository,
      GetCookiesPreferenceUseCase categoriesRepository,
      ClearCookiesPreferenceUseCase consentRepository, CrashReporter analyticsTracker,
      ConsentAnalytics sessionStore, ShouldShowCookiesDialogUseCase userStore,
      OptionalTrackingManager languageStore, DataConsentFeature networkClient) {
    return new NotificationPrefsViewModel(settingsRepository, channelsRepository, categoriesRepository, consentRepository, analyticsTracker, sessionStore, userStore, languageStore, networkClient);
  }

  /**
   * Each call asks all nine providers once, in field order, and returns a new NotificationPrefsViewModel.
   * Whether dependencies are shared between calls depends only on what the providers return.
   */
  @Override
  public NotificationPrefsViewModel get() {
    return newInstance(settingsRepository.get(), channelsRepository.get(), categoriesRepository.get(), consentRepository.get(), analyticsTracker.get(), sessionStore.get(), userStore.get(), languageStore.get(), networkClient.get());
  }
}
