package app.giftcards.injection;

import android.app.Activity;

import androidx.lifecycle.ViewModel;

import com.renvalio.giftcards.ui.acivity.GiftCardsActivity;
import com.renvalio.giftcards.ui.fragment.redemption.GiftCardsRedemptionFragment;
import com.renvalio.giftcards.ui.fragment.success.GiftCardsSuccessFragment;

import java.util.Map;

import app.checkout.di4.ConfigProvider;
import app.checkout.di4.SessionProvider;
import app.config.Country;
import app.config2.NetworkConfig;
import app.di.giftcards.GiftCardsSuccessFragmentInjector;
import app.di.giftcards.GiftCardsSuccessViewModel;
import app.di.giftcards.SingletonFactory;
import app.di5.AppComponent;
import app.giftcards.GiftCardsActivityInjector;
import app.giftcards.GiftCardsActivityViewModel;
import app.giftcards.GiftCardsPresenterFactory;
import app.viewmodel.ViewModelFactoryMap;
import app.viewmodel.ViewModelFactoryMapModule;
import giftcards.GiftCardRedeemer;
import giftcards.redemption.ApplyCodeUseCase;
import giftcards.redemption.ApplyCodeUseCaseFactory;
import giftcards.redemption.GiftCardsRedemptionFragmentInjector;
import giftcards.redemption.GiftCardsRedemptionViewModel;
import giftcards.redemption.GiftCardsRedemptionViewModelFactory;
import giftcards.redemption.RedemptionPresenterModule;

import mb0.a_2;
import na0.g_2;
import na0.h_2;
import na0.k_2;

import retrofit2.Retrofit;

/**
 * Wires the gift card screens. All three injection targets share one view model factory map, built
 * once in initialize().
 */
public final class GiftCardsComponent implements  GiftCardsComponent2 {
  private final AppComponent appComponent;

  private a_2<NetworkConfig> gatewayProvider;

  private a_2<Country> configProvider;

  private a_2<Retrofit> retrofitProvider;

  private a_2<GiftCardRedeemer> repositoryProvider;

  private a_2<ApplyCodeUseCase> useCaseProvider;

  private a_2<GiftCardsRedemptionViewModel> sessionProvider;

  private a_2<GiftCardsActivityViewModel> viewModelFactory;

  private a_2<Map<Class<? extends ViewModel>, a_2<ViewModel>>> viewModelMapProvider;

  private a_2<ViewModelFactoryMap> injectorProvider;

  private GiftCardsComponent(AppComponent appComponent, Activity activity) {
    this.appComponent = appComponent;
    initialize(appComponent, activity);
  }

  public static GiftCardsComponent2.Builder builder() {
    return new GiftCardsComponentBuilder();
  }

  /**
   * The order matters. Each provider is created before anything that takes it: the repository
   * needs retrofit, network config and country; the use case needs the repository. The redemption
   * view model needs the use case, the map needs all three view model providers, and the injector
   * needs the map.
   */
  private void initialize(final AppComponent appComponent, Activity activity) {
    this.viewModelFactory = GiftCardsPresenterFactory.create(ConfigProvider.getInstance(), SessionProvider.getInstance());
    this.retrofitProvider = new RetrofitProvider(appComponent);
    this.gatewayProvider = new NetworkConfigProvider(appComponent);
    this.configProvider = new CountryProvider(appComponent);
    this.repositoryProvider = RedemptionRepositoryFactory.create(retrofitProvider, gatewayProvider, configProvider);
    this.useCaseProvider = ApplyCodeUseCaseFactory.create((repositoryProvider));
    this.sessionProvider = GiftCardsRedemptionViewModelFactory.create(RedemptionPresenterModule.providePresenterResolver(), useCaseProvider);
    // Maps each view model class to the provider that creates it. A view model class missing from
    // this map cannot be created through the factory.
    this.viewModelMapProvider =
        g_2.b(3).c(GiftCardsActivityViewModel.class, viewModelFactory).c(GiftCardsRedemptionViewModel.class, sessionProvider).c(GiftCardsSuccessViewModel.class, SingletonFactory.getInstance()).b();
    this.injectorProvider = k_2.a(ViewModelFactoryMapModule.provideFactory(viewModelMapProvider));
  }

  private GiftCardsActivity bindActivity(GiftCardsActivity activity) {
    GiftCardsActivityInjector.injectNavigator(activity, injectorProvider.get());
    return activity;
  }

  private GiftCardsRedemptionFragment bindRedemptionFragment(GiftCardsRedemptionFragment fragment) {
    GiftCardsRedemptionFragmentInjector.injectNavigator(fragment,injectorProvider.get());
    return fragment;
  }

  /**
   * The success fragment gets the shared view model factory plus one more value taken from
   * appComponent at injection time.
   */
  private GiftCardsSuccessFragment bindSuccessFragment(GiftCardsSuccessFragment fragment) {
    GiftCardsSuccessFragmentInjector.injectNavigatorAction(fragment, injectorProvider.get());
    GiftCardsSuccessFragmentInjector.injectNavigator(fragment, h_2.d(appComponent.r()));
    return fragment;
  }

  @Override
  public void inject(GiftCardsActivity target) {
    bindActivity(target);
  }

  @Override
  public void inject(GiftCardsRedemptionFragment target) {
    bindRedemptionFragment(target);
  }

  @Override
  public void inject(GiftCardsSuccessFragment target) {
    bindSuccessFragment(target);
  }

  /**
   * Each get() asks appComponent again rather than keeping the value from construction time.
   * CountryProvider and RetrofitProvider below work the same way.
   */
  private  static final class NetworkConfigProvider implements a_2<NetworkConfig> {
    private final AppComponent appComponent;

    NetworkConfigProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public NetworkConfig get() {
      return h_2.d(appComponent.o());
    }
  }

  private  static final class CountryProvider implements a_2<Country> {
    private final AppComponent appComponent;

    CountryProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Country get() {
      return h_2.d(appComponent.a());
    }
  }

  private  static final class RetrofitProvider implements a_2<Retrofit> {
    private final AppComponent appComponent;

    RetrofitProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Retrofit get() {
      return h_2.d(appComponent.h());
    }
  }

  /**
   * Set both activity and appComponent before build(). The component is built only from the values
   * stored here.
   */
  private  static final class GiftCardsComponentBuilder implements GiftCardsComponent2.Builder {
    private AppComponent appComponent;

    private Activity activity;

    @Override
    public GiftCardsComponent2 build() {
      h_2.a(activity, Activity.class);
      h_2.a(appComponent, AppComponent.class);
      return new GiftCardsComponent(appComponent, activity);
    }

    @Override
    public GiftCardsComponentBuilder activity(Activity activity) {
      this.activity = h_2.b(activity);
      return this;
    }

    @Override
    public GiftCardsComponentBuilder appComponent(AppComponent appComponent) {
      this.appComponent = h_2.b(appComponent);
      return this;
    }
  }
}
