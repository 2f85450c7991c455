/*
 * Wires the dependencies of RestaurantInfoActivity by hand, in the manner of a Dagger component:
 * each inject call builds a fresh object graph and hands each piece to the activity through
 * ActivityInjector. Most objects are created anew on every call by factory methods that take
 * shared services from the AppComponent, each passed through FactoryUtils.checkNotNull. The
 * hygiene service differs: initialize wraps its factory in DoubleCheck, so one instance is reused
 * for the life of the component. A component is built only through builder(), which requires both
 * a Context and an AppComponent.
 */
package app.restaurantinfo.di;

import android.content.Context;

import app.common.ActivityInjector;
import app.config2.NetworkConfig;
import app.di5.AppComponent;
import dagger.internal.DoubleCheck;
import app.serviceinfo.FactoryUtils;
import app.injection.MobileServicesChecker;
import app.network2.HygieneServiceFactory;
import app.network2.RestaurantServiceFactory;
import javax.inject.Provider;
import app.rating.RatingEndpoints;
import app.restaurant.display2.DisplayOpeningTimesMapper;
import app.restaurant.display2.DisplayRestaurantMapper;
import app.repository.HygieneDataSource;
import app.repository.RestaurantInfoDataSource;
import app.restaurantinfo.RestaurantInfoPresenter;
import app.servicetype.ServiceTypeParser;
import com.renvalio.restaurantinfo.network.api.HygieneService;
import com.renvalio.restaurantinfo.network.api.RestaurantInfoService;
import com.renvalio.restaurantinfo.ui.RestaurantInfoActivity;
import okhttp3.OkHttpClient;
import restaurantinfo.repository.HygieneRepository;
import restaurantinfo.repository.RestaurantInfoRepository;
import restaurantinfo.viewmodel.RestaurantInfoViewModelFactory;

public final class RestaurantInfoComponent implements RestaurantInfoComponent2 {
  private final AppComponent appModule;

  private final Context context;

  /**
   * These three providers are set by initialize, which the constructor calls, and are null until
   * then.
   */
  private Provider<OkHttpClient> okHttpClientProvider;

  private Provider<NetworkConfig> configProvider;

  private Provider<HygieneService> hygieneServiceProvider;

  private RestaurantInfoComponent(AppComponent appModuleParam, Context contextParam) {
    this.appModule = appModuleParam;
    this.context = contextParam;
    // initialize must run before any factory method, since createHygieneRepository reads
    // hygieneServiceProvider.
    initialize(appModuleParam, contextParam);

  }

  public static RestaurantInfoComponent2.Builder builder() {
    return new ComponentBuilder();
  }

  private DisplayOpeningTimesMapper createDisplayOpeningTimesMapper() {
    // Each mapper gets its own ServiceTypeParser and takes the clock from ClockProvider2, not from
    // AppComponent.
    return new DisplayOpeningTimesMapper(new ServiceTypeParser(), ClockProvider2.provideClock());
  }

  private DisplayRestaurantMapper createDisplayRestaurantMapper() {
    return new DisplayRestaurantMapper(createDisplayOpeningTimesMapper());
  }

  private HygieneDataSource createHygieneDataSource() {
    return new HygieneDataSource(createHygieneRepository());
  }

  private RestaurantInfoDataSource createRestaurantInfoDataSource() {
    return new RestaurantInfoDataSource(createRestaurantInfoRepository());
  }

  private HygieneRepository createHygieneRepository() {
    // The hygiene service comes from the cached provider, while the other arguments are fetched
    // from AppComponent on every call.
    return new HygieneRepository(FactoryUtils.checkNotNull(appModule.getCoroutineContexts()), FactoryUtils.checkNotNull(appModule.getCrashLogger()), FactoryUtils.checkNotNull(appModule.getCountry()), hygieneServiceProvider.get());
  }

  private RestaurantInfoPresenter createRestaurantInfoPresenter() {
    return new RestaurantInfoPresenter(context, FactoryUtils.checkNotNull(appModule.getAppConfiguration()), createMobileServicesChecker());
  }

  private MobileServicesChecker createMobileServicesChecker() {
    return new MobileServicesChecker(FactoryUtils.checkNotNull(appModule.getApplicationContext()));
  }

  private RestaurantInfoRepository createRestaurantInfoRepository() {
    return new RestaurantInfoRepository(createRestaurantInfoService(), FactoryUtils.checkNotNull(appModule.getCoroutineContexts()), FactoryUtils.checkNotNull(appModule.getNetworkConfig()), FactoryUtils.checkNotNull(appModule.getCountry()), FactoryUtils.checkNotNull(appModule.getCrashLogger()));
  }

  private RestaurantInfoViewModelFactory createRestaurantInfoViewModelFactory() {
    // Builds two data sources and a mapper, each over a freshly built repository or mapper chain,
    // so two inject calls share no repositories.
    return new RestaurantInfoViewModelFactory(createRestaurantInfoDataSource(), createHygieneDataSource(), createDisplayRestaurantMapper());
  }

  private RestaurantInfoService createRestaurantInfoService() {
    // Unlike the hygiene service, the restaurant info service is built again from AppComponent's
    // Retrofit for every repository.
    return RestaurantServiceFactory.create(FactoryUtils.checkNotNull(appModule.getRetrofit()));
  }

  private RestaurantInfoActivity injectActivity(RestaurantInfoActivity instance) {
    // Fields are set on the given activity in place, and the same instance is returned.
    ActivityInjector.injectViewModelFactory(instance, createRestaurantInfoViewModelFactory());
    ActivityInjector.injectInfoBinder(instance, createRestaurantInfoPresenter());
    ActivityInjector.injectFeatureFlagManager(instance, FactoryUtils.checkNotNull(appModule.getFeatureFlagManager()));
    ActivityInjector.injectCrashLogger(instance, FactoryUtils.checkNotNull(appModule.getCrashLogger()));
    ActivityInjector.injectIconFactory(instance, FactoryUtils.checkNotNull(appModule.getIconographyFormatFactory()));
    ActivityInjector.injectEventLogger(instance, FactoryUtils.checkNotNull(appModule.getEventLogger()));
    ActivityInjector.injectPicasso(instance, FactoryUtils.checkNotNull(appModule.picasso()));
    // RatingEndpoints is constructed here directly instead of being taken from AppComponent.
    ActivityInjector.injectRatingEndpoints(instance, new RatingEndpoints());
    ActivityInjector.injectCountryCode(instance, FactoryUtils.checkNotNull(appModule.getCountry()));
    return instance;
  }

  @Override
  public void inject(RestaurantInfoActivity activity) {
    injectActivity(activity);
  }

  private void initialize(final AppComponent appModuleParam, final Context contextParam) {
    // Both providers ask AppComponent again on each get, so they return whatever it supplies at
    // that moment.
    this.configProvider = new CoreConfigProvider(appModuleParam);

    this.okHttpClientProvider = new OkHttpClientProvider(appModuleParam);

    // DoubleCheck makes the hygiene service lazy and cached: the first get builds it from the
    // network config and HTTP client, and later calls reuse that instance.
    this.hygieneServiceProvider = DoubleCheck.provider(HygieneServiceFactory.create(configProvider, okHttpClientProvider));
  }

  private static final class ComponentBuilder implements RestaurantInfoComponent2.Builder {
    private Context context;

    private AppComponent appModule;

    @Override
    public RestaurantInfoComponent2 build() {
      // Both setters must be called before build; a missing one is reported through
      // checkBuilderRequirement.
      FactoryUtils.checkBuilderRequirement(context, Context.class);
      FactoryUtils.checkBuilderRequirement(appModule, AppComponent.class);
      return new RestaurantInfoComponent(appModule, context);
    }

    @Override
    public ComponentBuilder context(Context context) {
      // The argument passes through checkBuilderInstance before it is stored, and the builder
      // returns itself for chaining.
      this.context = FactoryUtils.checkBuilderInstance(context);
      return this;
    }

    @Override
    public ComponentBuilder appComponent(AppComponent appModule) {
      this.appModule = FactoryUtils.checkBuilderInstance(appModule);
      return this;
    }
  }

  /**
   * Adapts AppComponent.getNetworkConfig to a Provider so that HygieneServiceFactory can take it.
   */
  private static final class CoreConfigProvider implements Provider<NetworkConfig> {
    private final AppComponent appModule;

    CoreConfigProvider(AppComponent appModuleParam) {
      this.appModule = appModuleParam;
    }

    @Override
    public NetworkConfig get() {
      return FactoryUtils.checkNotNull(appModule.getNetworkConfig());
    }
  }

  private static final class OkHttpClientProvider implements Provider<OkHttpClient> {
    private final AppComponent appModule;

    OkHttpClientProvider(AppComponent appModuleParam) {
      this.appModule = appModuleParam;
    }

    @Override
    public OkHttpClient get() {
      return FactoryUtils.checkNotNull(appModule.getOkHttpClient());
    }
  }
}
