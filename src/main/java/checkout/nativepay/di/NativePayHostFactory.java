/*
 * Builds a NativePayView from an Activity and its View together with validation, icons, money
 * formatting, the order and checkout dispatchers, navigation, and the country environment and
 * country. create and the constructor only keep the ten providers; get() resolves them in field
 * order and hands the values to provideHost. provideHost forwards them unchanged to
 * NativePayPresenterModule.INSTANCE.createNativePayView and throws NullPointerException on a null
 * result.
 */
package checkout.nativepay.di;

import android.app.Activity;
import android.view.View;

import app.checkout.di4.OrdersDispatcher;
import app.checkout.presenter.NativePayView;
import app.config.Country;
import app.config2.CountryEnvironment;
import money.MoneyFormatter;
import iconography.IconFactory;
import app.navigation2.Navigator;
import app.validation2.ValidationManager;
import com.renvalio.dispatcher.CheckoutDispatcher;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies the NativePayView through NativePayPresenterModule.createNativePayView from ten
 * providers. The names follow the types (countryEnvironment holds a CountryEnvironment,
 * country a Country); bind by type and position.
 */
public final class NativePayHostFactory
    implements Factory<NativePayView> {
  private final Provider<Activity> activity;

  private final Provider<View> view;

  private final Provider<ValidationManager> validationManager;

  private final Provider<IconFactory> iconFactory;

  private final Provider<MoneyFormatter> moneyFormatter;

  private final Provider<OrdersDispatcher> ordersDispatcher;

  /**
   * This is the CheckoutDispatcher; ordersDispatcher above holds a separate OrdersDispatcher, and
   * the two sit side by side in every parameter list, so keep their order when editing.
   */
  private final Provider<CheckoutDispatcher> dispatcher;

  private final Provider<Navigator> navigator;

  private final Provider<CountryEnvironment> countryEnvironment;

  private final Provider<Country> country;

  /**
   * No provider is called or null-checked here; a null one fails with NullPointerException only
   * when get() reaches it.
   */
  public NativePayHostFactory(Provider<Activity> activity, Provider<View> view,
      Provider<ValidationManager> validationManager, Provider<IconFactory> iconFactory,
      Provider<MoneyFormatter> moneyFormatter, Provider<OrdersDispatcher> ordersDispatcher,
      Provider<CheckoutDispatcher> dispatcher, Provider<Navigator> navigator,
      Provider<CountryEnvironment> countryEnvironment, Provider<Country> country) {
    this.activity = activity;
    this.view = view;
    this.validationManager = validationManager;
    this.iconFactory = iconFactory;
    this.moneyFormatter = moneyFormatter;
    this.ordersDispatcher = ordersDispatcher;
    this.dispatcher = dispatcher;
    this.navigator = navigator;
    this.countryEnvironment = countryEnvironment;
    this.country = country;
  }

  public static NativePayHostFactory create(Provider<Activity> activity, Provider<View> view,
      Provider<ValidationManager> validationManager, Provider<IconFactory> iconFactory,
      Provider<MoneyFormatter> moneyFormatter, Provider<OrdersDispatcher> ordersDispatcher,
      Provider<CheckoutDispatcher> dispatcher, Provider<Navigator> navigator,
      Provider<CountryEnvironment> countryEnvironment, Provider<Country> country) {
    return new NativePayHostFactory(activity, view, validationManager, iconFactory, moneyFormatter, ordersDispatcher, dispatcher, navigator, countryEnvironment, country);
  }

  public static NativePayView provideHost(Activity activity, View view,
      ValidationManager validationManager, IconFactory iconFactory, MoneyFormatter moneyFormatter,
      OrdersDispatcher ordersDispatcher, CheckoutDispatcher dispatcher, Navigator navigator,
      CountryEnvironment countryEnvironment, Country country) {
    return Preconditions.checkNotNullFromProvides(NativePayPresenterModule.INSTANCE.createNativePayView(activity, view, validationManager, iconFactory, moneyFormatter, ordersDispatcher, dispatcher, navigator, countryEnvironment, country));
  }

  /**
   * Nothing is cached: each call resolves all ten providers left to right, activity first and
   * country last, and calls the module again. If a provider throws, those after it are not called
   * and the module is never reached.
   */
  @Override
  public NativePayView get() {
    return provideHost(activity.get(), view.get(), validationManager.get(), iconFactory.get(), moneyFormatter.get(), ordersDispatcher.get(), dispatcher.get(), navigator.get(), countryEnvironment.get(), country.get());
  }
}
