/*
 * Wires the gift-card screens: the builder demands an AppComponent and an Activity, the
 * constructor runs initialize once to build a provider graph, and the inject methods push the
 * resulting ViewModelFactoryMap, plus a MoneyFormatter for the success screen, into the activity
 * and two fragments. Retrofit, network config and country come from the AppComponent through small
 * provider classes; they feed the gift-card redeemer, then the apply-code use case, then the
 * redemption view model. Three view-model providers are gathered into a map keyed by class, from
 * which the factory map is built.
 */
package app.giftcards.injection;

import android.app.Activity;

import androidx.lifecycle.ViewModel;

import com.renvalio.giftcards.ui.acivity.GiftCardsActivity;
import com.renvalio.giftcards.ui.fragment.redemption.GiftCardsRedemptionFragment;
import com.renvalio.giftcards.ui.fragment.success.GiftCardsSuccessFragment;

import java.util.Map;

import app.checkout.di4.ConfigProvider;
import app.checkout.di4.GlobalHomeDispatcherFactory;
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
import app.viewmodel.ViewModelFactoryMapFactory;
import giftcards.GiftCardRedeemer;
import giftcards.redemption.ApplyCodeUseCase;
import giftcards.redemption.ApplyCodeUseCaseFactory;
import giftcards.redemption.GiftCardsRedemptionFragmentInjector;
import giftcards.redemption.GiftCardsRedemptionFragmentViewModel;
import giftcards.redemption.GiftCardsRedemptionViewModelFactory;
import giftcards.redemption.RedemptionPresenterModule;

import javax.inject.Provider;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;
import dagger.internal.SingleCheck;

import retrofit2.Retrofit;

public final class GiftCardsComponent implements  GiftCardsComponent2 {
  private final AppComponent appComponent;

  /**
   * These provider fields cannot be final because Java lets only the constructor, not a method it
   * calls, assign final fields; initialize sets each one exactly once.
   */
  private Provider<NetworkConfig> networkConfigProvider;

  private Provider<Country> countryProvider;

  private Provider<Retrofit> retrofitProvider;

  private Provider<GiftCardRedeemer> giftCardRedeemerProvider;

  private Provider<ApplyCodeUseCase> useCaseProvider;

  private Provider<GiftCardsRedemptionFragmentViewModel> giftCardsRedemptionFragmentViewModelProvider;

  private Provider<GiftCardsActivityViewModel> viewModelFactory;

  private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelMapProvider;

  private Provider<ViewModelFactoryMap> viewModelFactoryMapProvider;

  private GiftCardsComponent(AppComponent appComponent, Activity activity) {
    this.appComponent = appComponent;
    initialize(appComponent, activity);
  }

  public static GiftCardsComponent2.Builder builder() {
    return new GiftCardsComponentBuilder();
  }

  private void initialize(final AppComponent appComponent, Activity activity) {
    // Raw casts adapt the shared singleton factories to the provider parameters that create
    // declares.
    this.viewModelFactory = GiftCardsPresenterFactory.create((Provider) ConfigProvider.getInstance(), (Provider) GlobalHomeDispatcherFactory.getInstance());
    // These three providers are assigned before the redeemer factory receives them, because it
    // stores the references passed at that moment; an unassigned field would reach it as null.
    this.retrofitProvider = new RetrofitProvider(appComponent);
    this.networkConfigProvider = new NetworkConfigProvider(appComponent);
    this.countryProvider = new CountryProvider(appComponent);
    this.giftCardRedeemerProvider = RedemptionRepositoryFactory.create(retrofitProvider, networkConfigProvider, countryProvider);
    this.useCaseProvider = ApplyCodeUseCaseFactory.create((giftCardRedeemerProvider));
    this.giftCardsRedemptionFragmentViewModelProvider = GiftCardsRedemptionViewModelFactory.create(RedemptionPresenterModule.providePresenterResolver(), useCaseProvider);
    // Sized for three entries keyed by view-model class: a lookup by
    // GiftCardsActivityViewModel.class, for example, reaches the provider from
    // GiftCardsPresenterFactory, while the success view model comes from the shared
    // SingletonFactory instance.
    this.viewModelMapProvider =
        MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(3).put(GiftCardsActivityViewModel.class, (Provider) viewModelFactory).put(GiftCardsRedemptionFragmentViewModel.class, (Provider) giftCardsRedemptionFragmentViewModelProvider).put(GiftCardsSuccessViewModel.class, (Provider) SingletonFactory.getInstance()).build();
    // SingleCheck keeps the first ViewModelFactoryMap it creates, so the activity and both
    // fragments injected through this component receive the same object.
    this.viewModelFactoryMapProvider = SingleCheck.provider(ViewModelFactoryMapFactory.create(viewModelMapProvider));
  }

  private GiftCardsActivity bindActivity(GiftCardsActivity activity) {
    GiftCardsActivityInjector.injectViewModelFactoryMap(activity, viewModelFactoryMapProvider.get());
    return activity;
  }

  private GiftCardsRedemptionFragment bindRedemptionFragment(GiftCardsRedemptionFragment fragment) {
    GiftCardsRedemptionFragmentInjector.injectViewModelFactory(fragment,viewModelFactoryMapProvider.get());
    return fragment;
  }

  private GiftCardsSuccessFragment bindSuccessFragment(GiftCardsSuccessFragment fragment) {
    GiftCardsSuccessFragmentInjector.injectViewModelFactory(fragment, viewModelFactoryMapProvider.get());
    // The formatter is read from the AppComponent at each inject call, and
    // checkNotNullFromComponent throws if it returns null rather than injecting null.
    GiftCardsSuccessFragmentInjector.injectMoneyFormatter(fragment, Preconditions.checkNotNullFromComponent(appComponent.getMoneyFormatter()));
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
   * Defers reading the network config until get() and throws if the AppComponent returns null; the
   * country and Retrofit providers below follow the same pattern.
   */
  private  static final class NetworkConfigProvider implements Provider<NetworkConfig> {
    private final AppComponent appComponent;

    NetworkConfigProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public NetworkConfig get() {
      return Preconditions.checkNotNullFromComponent(appComponent.getNetworkConfig());
    }
  }

  private  static final class CountryProvider implements Provider<Country> {
    private final AppComponent appComponent;

    CountryProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Country get() {
      return Preconditions.checkNotNullFromComponent(appComponent.getCountry());
    }
  }

  private  static final class RetrofitProvider implements Provider<Retrofit> {
    private final AppComponent appComponent;

    RetrofitProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Retrofit get() {
      return Preconditions.checkNotNullFromComponent(appComponent.getRetrofit());
    }
  }

  private  static final class GiftCardsComponentBuilder implements GiftCardsComponent2.Builder {
    private AppComponent appComponent;

    private Activity activity;

    @Override
    public GiftCardsComponent2 build() {
      // build() throws if either activity or appComponent was never set; the two setters already
      // reject a null argument.
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new GiftCardsComponent(appComponent, activity);
    }

    @Override
    public GiftCardsComponentBuilder activity(Activity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public GiftCardsComponentBuilder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
