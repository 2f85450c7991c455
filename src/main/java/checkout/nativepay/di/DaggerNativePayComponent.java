/*
 * Exposes an AppComponent and an Activity as a NativePayComponent2. The private Builder collects
 * both through its setters, and build() checks them and constructs the component. Each provision
 * method then calls one AppComponent getter and passes the result through
 * checkNotNullFromComponent. activity() is the exception and returns the builder-supplied Activity
 * directly. Nothing is cached here, so every call reaches the AppComponent again.
 */
package checkout.nativepay.di;

import static app.serviceinfo.FactoryUtils.checkBuilderRequirement;
import static app.serviceinfo.FactoryUtils.checkNotNull;
import static app.serviceinfo.FactoryUtils.checkNotNullFromComponent;

import android.app.Activity;
import android.app.Application;

import com.renvalio.checkout.ui.nativepay.view.NativePayActivity;

import app.features2.GooglePayVoucherFeature;
import app.config.Country;
import app.analytics4.EventConsumer;
import app.dagger.order.FeatureFlagChecker;
import app.coroutines.DispatcherProvider;
import app.auth.SessionProvider;
import app.experiment.ExperimentManager;
import retrofit2.Retrofit;
import money.CurrencyService;
import features.config.RemoteConfig;
import app.log.StatsLogger;
import app.navigation2.Navigator;
import app.config.AppConfiguration;
import app.config2.NetworkConfig;
import app.features.FeatureStore;
import app.crashlog.CrashReporter;
import money.MoneyFormatter;
import app.prefs.AppPreferences;
import app.accessibility.ConnectivityChecker;
import app.fingerprint.FingerprintProvider;
import iconography.IconFactory;
import app.analytics5.FacebookAnalyticsTool;
import app.checkout.state.CheckoutStore;
import app.config2.CountryEnvironment;
import app.di5.AppComponent;

public final class DaggerNativePayComponent implements NativePayComponent2 {
  /**
   * Source of every provision except activity; set once in the constructor.
   */
  private final AppComponent dependencies;

  private final Activity activity;

  /**
   * Private, so instances come only from builder(), for example
   * builder().activity(a).dependencies(app).build().
   */
  private DaggerNativePayComponent(AppComponent dependencies, Activity activity) {

    this.activity = activity;
    this.dependencies = dependencies;
  }

  public static NativePayComponent2.NativePayComponentBuilder builder() {
    return new Builder();
  }

  @Override
  public void inject(NativePayActivity target) {
  }

  /**
   * Both setters pass their value through checkNotNull before storing it and return the same
   * builder for chaining; calling a setter twice keeps the last value.
   */
  private static final class Builder implements NativePayComponent2.NativePayComponentBuilder {
    private Activity activity;

    private AppComponent dependencies;

    @Override
    public Builder activity(Activity activity) {
      this.activity = checkNotNull(activity);
      return this;
    }

    @Override
    public Builder dependencies(AppComponent dependencies) {
      this.dependencies = checkNotNull(dependencies);
      return this;
    }

    @Override
    public NativePayComponent2 build() {
      // Both requirements are checked before construction; the class argument identifies which of
      // the two values is being checked.
      checkBuilderRequirement(activity, Activity.class);
      checkBuilderRequirement(dependencies, AppComponent.class);
      return new DaggerNativePayComponent(dependencies, activity);
    }
  }

  /**
   * Every provision below follows one pattern: call the AppComponent getter that returns the same
   * type, then wrap the result in checkNotNullFromComponent.
   */
  @Override
  public GooglePayVoucherFeature googlePayVoucherFeature() {
    return checkNotNullFromComponent(dependencies.getGooglePayVoucherFeature());
  }

  @Override
  public Country countryCode() {
    return checkNotNullFromComponent(dependencies.country());
  }

  @Override
  public Application application() {
    return checkNotNullFromComponent(dependencies.application());
  }

  @Override
  public EventConsumer eventLogger() {
    return checkNotNullFromComponent(dependencies.eventLogger());
  }

  @Override
  public FeatureFlagChecker checkoutAnalyticsTool() {
    return checkNotNullFromComponent(dependencies.featureFlagChecker());
  }

  @Override
  public DispatcherProvider keyValuePersistenceHelper() {
    return checkNotNullFromComponent(dependencies.dispatcherProvider());
  }

  @Override
  public SessionProvider featureToggle() {
    return checkNotNullFromComponent(dependencies.sessionProvider());
  }

  @Override
  public ExperimentManager dispatcher() {
    return checkNotNullFromComponent(dependencies.experimentManager());
  }

  @Override
  public Retrofit retrofit() {
    return checkNotNullFromComponent(dependencies.retrofit());
  }

  @Override
  public CurrencyService prettyDateFormatter() {
    return checkNotNullFromComponent(dependencies.getCurrencyService());
  }

  @Override
  public RemoteConfig networkStatus() {
    return checkNotNullFromComponent(dependencies.remoteConfig());
  }

  @Override
  public StatsLogger statsLogger() {
    return checkNotNullFromComponent(dependencies.statsLogger());
  }

  @Override
  public Navigator navigator() {
    return checkNotNullFromComponent(dependencies.navigator());
  }

  /**
   * Returned without checkNotNullFromComponent; this value already went through checkNotNull in
   * the builder's activity setter.
   */
  @Override
  public Activity activity() {
    return activity;
  }

  @Override
  public AppConfiguration countrySettings() {
    return checkNotNullFromComponent(dependencies.appConfiguration());
  }

  @Override
  public NetworkConfig sessionStore() {
    return checkNotNullFromComponent(dependencies.networkConfig());
  }

  @Override
  public FeatureStore eventTracker() {
    return checkNotNullFromComponent(dependencies.getFeatureStore());
  }

  @Override
  public CrashReporter crashLogger() {
    return checkNotNullFromComponent(dependencies.getCrashLogger());
  }

  @Override
  public MoneyFormatter moneyFormatter() {
    return checkNotNullFromComponent(dependencies.moneyFormatter());
  }

  @Override
  public AppPreferences appPreferences() {
    return checkNotNullFromComponent(dependencies.appPreferences());
  }

  @Override
  public ConnectivityChecker resourceProvider() {
    return checkNotNullFromComponent(dependencies.connectivityChecker());
  }

  /**
   * Supplies the FingerprintProvider from dependencies.fingerprintProvider(); go by the return
   * type, not the method name.
   */
  @Override
  public FingerprintProvider garsatiaIdProvider() {
    return checkNotNullFromComponent(dependencies.fingerprintProvider());
  }

  @Override
  public CountryEnvironment environment() {
    return checkNotNullFromComponent(dependencies.environment());
  }

  @Override
  public IconFactory iconographyFormatFactory() {
    return checkNotNullFromComponent(dependencies.getIconographyFormatFactory());
  }

  @Override
  public FacebookAnalyticsTool facebookAnalyticsTool() {
    return checkNotNullFromComponent(dependencies.getFacebookAnalyticsTool());
  }

  /**
   * Supplies the CheckoutStore that AppComponent returns from basketStore(), fetched anew on each
   * call.
   */
  @Override
  public CheckoutStore deepLinkHandler() {
    return checkNotNullFromComponent(dependencies.basketStore());
  }
}
