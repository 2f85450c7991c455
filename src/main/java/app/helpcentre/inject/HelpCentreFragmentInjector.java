/*
 * Fills a HelpCentreFragment's dependency fields from outside the fragment: each public static
 * method takes the target instance plus one collaborator and writes it into a field of that
 * instance. The class has no fields of its own, so all state lives on the fragment and the setters
 * can run in any order.
 */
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
 * no null check, and a repeated call overwrites the value.
 */
public final class HelpCentreFragmentInjector {
  /**
   * The fragment keeps two dispatchers in separate fields; this one and injectHelpDispatcher must
   * each be called to fill both.
   */
  public static void injectAuthenticatedDispatcher(
      final HelpCentreFragment instance,
      final AuthenticatedDispatcher authenticatedDispatcher
  ) {
    instance.authenticatedDispatcher = authenticatedDispatcher;
  }

  public static void injectActionListenerHandler(
      final HelpCentreFragment instance,
      final HelpCentreActionHandler actionListenerHandler
  ) {
    instance.actionListenerHandler = actionListenerHandler;
  }

  /**
   * The SessionProvider is stored under the field name authStateProvider, which is the name the
   * fragment reads.
   */
  public static void injectAuthStateProvider(
      final HelpCentreFragment instance,
      final SessionProvider authStateProvider
  ) {
    instance.authStateProvider = authStateProvider;
  }

  public static void injectHelpCentreAnalytics(
      final HelpCentreFragment instance,
      final HelpCentreAnalytics helpCentreAnalytics
  ) {
    instance.helpCentreAnalytics = helpCentreAnalytics;
  }

  public static void injectHelpCentreIntentCreator(
      final HelpCentreFragment instance,
      final HelpCentreIntentCreator helpCentreIntentCreator
  ) {
    instance.helpCentreIntentCreator = helpCentreIntentCreator;
  }

  /**
   * The same contract type that the activity stores as helpCentreRouter is kept here in the field
   * helpConfiguration.
   */
  public static void injectHelpConfiguration(
      final HelpCentreFragment instance,
      final HelpCentreContract helpConfiguration
  ) {
    instance.helpConfiguration = helpConfiguration;
  }

  public static void injectHelpDispatcher(
      final HelpCentreFragment instance,
      final HelpDispatcher helpDispatcher
  ) {
    instance.helpDispatcher = helpDispatcher;
  }

  /**
   * The parameter is named experiment, but it lands in helpGuidingAutomationTopExp2Feature,
   * separate from the non-Exp2 field below.
   */
  public static void injectHelpGuidingAutomationTopExp2Feature(
      final HelpCentreFragment instance,
      final HelpcentreGuidingAutomationTopExp2Experiment experiment
  ) {
    instance.helpGuidingAutomationTopExp2Feature = experiment;
  }

  public static void injectHelpGuidingAutomationTopFeature(
      final HelpCentreFragment instance,
      final HelpcentreGuidingAutomationTopExperiment helpGuidingAutomationTopFeature
  ) {
    instance.helpGuidingAutomationTopFeature = helpGuidingAutomationTopFeature;
  }

  /**
   * The result handler goes into loginActivityResultDelegate; the field name, not the type name,
   * is what the fragment uses.
   */
  public static void injectLoginActivityResultDelegate(
      final HelpCentreFragment instance,
      final HelpCentreResultHandler loginActivityResultDelegate
  ) {
    instance.loginActivityResultDelegate = loginActivityResultDelegate;
  }

  public static void injectNavigator(
      final HelpCentreFragment instance,
      final Navigator navigator
  ) {
    instance.navigator = navigator;
  }

  /**
   * The order-related setters store OrderStatusPredicates, OrderDueTimeFormatter and
   * OrderStatusFormatter under field names that differ from their types.
   */
  public static void injectOrderStatusUtils(
      final HelpCentreFragment instance,
      final OrderStatusPredicates orderStatusUtils
  ) {
    instance.orderStatusUtils = orderStatusUtils;
  }

  public static void injectOrderTimeBandHelper(
      final HelpCentreFragment instance,
      final OrderDueTimeFormatter orderTimeBandHelper
  ) {
    instance.orderTimeBandHelper = orderTimeBandHelper;
  }

  public static void injectOrderWrapperResourceProvider(
      final HelpCentreFragment instance,
      final OrderStatusFormatter orderWrapperResourceProvider
  ) {
    instance.orderWrapperResourceProvider = orderWrapperResourceProvider;
  }
}
