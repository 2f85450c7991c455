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
 * providers. The names do not describe the types (listener holds a CountryEnvironment,
 * configuration a Country), so bind by type and position.
 */
public final class NativePayHostFactory
    implements Factory<NativePayView> {
  private final Provider<Activity> activity;

  private final Provider<View> view;

  private final Provider<ValidationManager> stateHolder;

  private final Provider<IconFactory> eventSink;

  private final Provider<MoneyFormatter> logger;

  private final Provider<OrdersDispatcher> contextProvider;

  private final Provider<CheckoutDispatcher> dispatcher;

  private final Provider<Navigator> navigation;

  private final Provider<CountryEnvironment> listener;

  private final Provider<Country> configuration;

  /**
   * Only stores the providers; nothing is resolved here.
   */
  public NativePayHostFactory(Provider<Activity> activity, Provider<View> view,
      Provider<ValidationManager> stateHolder, Provider<IconFactory> eventSink,
      Provider<MoneyFormatter> logger, Provider<OrdersDispatcher> contextProvider,
      Provider<CheckoutDispatcher> dispatcher, Provider<Navigator> navigation,
      Provider<CountryEnvironment> listener, Provider<Country> configuration) {
    this.activity = activity;
    this.view = view;
    this.stateHolder = stateHolder;
    this.eventSink = eventSink;
    this.logger = logger;
    this.contextProvider = contextProvider;
    this.dispatcher = dispatcher;
    this.navigation = navigation;
    this.listener = listener;
    this.configuration = configuration;
  }

  public static NativePayHostFactory create(Provider<Activity> activity, Provider<View> view,
      Provider<ValidationManager> stateHolder, Provider<IconFactory> eventSink,
      Provider<MoneyFormatter> logger, Provider<OrdersDispatcher> contextProvider,
      Provider<CheckoutDispatcher> dispatcher, Provider<Navigator> navigation,
      Provider<CountryEnvironment> listener, Provider<Country> configuration) {
    return new NativePayHostFactory(activity, view, stateHolder, eventSink, logger, contextProvider, dispatcher, navigation, listener, configuration);
  }

  /**
   * Static, so it can be called with ready instances. The ten parameter types all differ, so a
   * swapped argument fails to compile.
   */
  public static NativePayView provideHost(Activity activity, View view,
      ValidationManager stateHolder, IconFactory eventSink, MoneyFormatter logger,
      OrdersDispatcher contextProvider, CheckoutDispatcher dispatcher, Navigator navigation,
      CountryEnvironment listener, Country configuration) {
    return Preconditions.checkNotNullFromProvides(NativePayPresenterModule.INSTANCE.createNativePayView(activity, view, stateHolder, eventSink, logger, contextProvider, dispatcher, navigation, listener, configuration));
  }

  /**
   * Activity and View are read again on every call. Each result is built from whatever those
   * providers return at that moment.
   */
  @Override
  public NativePayView get() {
    return provideHost(activity.get(), view.get(), stateHolder.get(), eventSink.get(), logger.get(), contextProvider.get(), dispatcher.get(), navigation.get(), listener.get(), configuration.get());
  }
}
