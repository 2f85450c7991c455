package app.helpcentre.inject;

import app.checkout.di4.AuthenticatedDispatcher;
import app.checkout.di4.HelpDispatcher;
import app.auth.SessionProvider;
import app.helpcentre.HelpCentreResultHandler;
import app.helpcentre.presenter.HelpCentreContract;
import app.helpcentre7.HelpCentreIntentCreator;
import app.navigation2.Navigator;
import app.order.display.OrderDueTimeFormatter;
import app.order.display.OrderStatusPredicates;

import analytics.help.HelpCentreAnalytics;

import com.renvalio.experiment.fullstack.HelpcentreGuidingAutomationTopExp2Experiment;
import com.renvalio.experiment.fullstack.HelpcentreGuidingAutomationTopExperiment;
import com.renvalio.helpcentre.model.OrderStatusFormatter;
import com.renvalio.helpcentre.ui.helpcentre.HelpCentreFragment;

import helpcentre.ui.HelpCentreActionHandler;

/**
 * Static setters for HelpCentreFragment. Each one only assigns the field named in its body, with
 * no null check, and a repeated call overwrites the value. Method and parameter names often differ
 * from the field they fill, so go by the field and its type.
 */
public final class HelpCentreFragmentInjector {
  public static void injectLinks(
      final HelpCentreFragment instance,
      final AuthenticatedDispatcher checkoutIntentCreator
  ) {
    instance.authenticatedDispatcher = checkoutIntentCreator;
  }

  public static void injectSubscriptions(
      final HelpCentreFragment instance,
      final HelpCentreActionHandler subscriptions
  ) {
    instance.actionListenerHandler = subscriptions;
  }

  public static void injectBasket(
      final HelpCentreFragment instance,
      final SessionProvider basket
  ) {
    // Fills authStateProvider with the SessionProvider.
    instance.authStateProvider = basket;
  }

  public static void injectFragmentNavigator(
      final HelpCentreFragment instance,
      final HelpCentreAnalytics fragmentNavigator
  ) {
    instance.helpCentreAnalytics = fragmentNavigator;
  }

  public static void injectDialogs(
      final HelpCentreFragment instance,
      final HelpCentreIntentCreator dialogs
  ) {
    instance.helpCentreIntentCreator = dialogs;
  }

  /**
   * The HelpCentreContract goes into helpConfiguration, so the fragment and the activity can each
   * be given a presenter.
   */
  public static void injectFragmentPresenter(
      final HelpCentreFragment instance,
      final HelpCentreContract helpConfiguration
  ) {
    instance.helpConfiguration = helpConfiguration;
  }

  public static void injectStyles(
      final HelpCentreFragment instance,
      final HelpDispatcher styles
  ) {
    instance.helpDispatcher = styles;
  }

  public static void injectExperiment(
      final HelpCentreFragment instance,
      final HelpcentreGuidingAutomationTopExp2Experiment experiment
  ) {
    instance.helpGuidingAutomationTopExp2Feature = experiment;
  }

  public static void injectExperimentOverrides(
      final HelpCentreFragment instance,
      final HelpcentreGuidingAutomationTopExperiment overrides
  ) {
    instance.helpGuidingAutomationTopFeature = overrides;
  }

  public static void injectMenu(
      final HelpCentreFragment instance,
      final HelpCentreResultHandler menu
  ) {
    // Fills loginActivityResultDelegate with the HelpCentreResultHandler.
    instance.loginActivityResultDelegate = menu;
  }

  public static void injectTimer(
      final HelpCentreFragment instance,
      final Navigator timer
  ) {
    // Fills navigator with the Navigator.
    instance.navigator = timer;
  }

  public static void injectHeader(
      final HelpCentreFragment instance,
      final OrderStatusPredicates header
  ) {
    instance.orderStatusUtils = header;
  }

  public static void injectOrderLoader(
      final HelpCentreFragment instance,
      final OrderDueTimeFormatter orderLoader
  ) {
    // Fills orderTimeBandHelper with the OrderDueTimeFormatter.
    instance.orderTimeBandHelper = orderLoader;
  }

  public static void injectOrderModel(
      final HelpCentreFragment instance,
      final OrderStatusFormatter orderModel
  ) {
    instance.orderWrapperResourceProvider = orderModel;
  }
}
