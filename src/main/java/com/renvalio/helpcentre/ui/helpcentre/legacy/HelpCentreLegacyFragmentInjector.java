/*
 * Writes the legacy help centre fragment's package-visible dependency fields from outside the
 * class, one static method per field. The fragment asks its component for injection in
 * initUserSession during onAttach. Each method here stores its argument as given, null included,
 * and replaces any earlier value, so the methods share no state and can run in any order.
 */
package com.renvalio.helpcentre.ui.helpcentre.legacy;

import app.helpcentre2.HelpItemsFactory;
import app.helpcentre2.HelpViewTypeRegistry;

import analytics.help.HelpCentreAnalytics;

import app.helpcentre.presenter.HelpCentreContract;

import app.crashlog.CrashReporter;

import app.features2.CancelledSubStatusFlags;
import app.features2.GarmeFenRoutingDeliveryTypeFeature;

import garleren.action.ActionHandler;

import app.imageloading.ImageLoader;

import app.helpcentre7.HelpCentreIntentCreator;

import java.time.Clock;

import app.helpcentre.view2.GeneratedMessageBuilder;

import navigation.Navigator;

import app.help.network.GarleRenApiService;

import app.order.display.CancelledOrderContent;
import app.order.display.OrderDueTimeFormatter;
import app.order.display.OrderTimeTextProvider;

import app.brand.signup.OrdersRepository;

import repository.ArticleRepository;

import app.helpcentre.HelpCentreResultHandler;

import app.time.Timer;

import app.analytics4.EventConsumer;

public final class HelpCentreLegacyFragmentInjector {

  /**
   * The fragment reads config and logger in its own callbacks. It reads analytics in onStart,
   * resultDelegate in onActivityCreated and articleRepository when the options menu is built. These
   * fields must be set before those callbacks run, or they fail with a null dereference.
   */
  public static void injectAnalytics(HelpCentreLegacyFragment newInstance, HelpCentreAnalytics helpCentreAnalytics) {
    newInstance.analytics = helpCentreAnalytics;
  }

  /**
   * articleRepository decides whether the search menu item is shown, through isCacheAvailable.
   */
  public static void injectArticleRepository(HelpCentreLegacyFragment newInstance, ArticleRepository articleRepository) {
    newInstance.articleRepository = articleRepository;
  }

  public static void injectClock(HelpCentreLegacyFragment newInstance, Clock clock) {
    newInstance.clock = clock;
  }

  public static void injectGarleRenApiService(HelpCentreLegacyFragment newInstance, GarleRenApiService garleRenApiService) {
    newInstance.garleRenApiService = garleRenApiService;
  }

  public static void injectLogger(HelpCentreLegacyFragment newInstance, CrashReporter crashReporter) {
    // logger gets one line each time onSearchSubmitted starts a bot chat.
    newInstance.logger = crashReporter;
  }

  public static void injectActionHandler(HelpCentreLegacyFragment newInstance, ActionHandler actionHandler) {
    // actionHandler serves handleAction and is given to the results adapter when showPastOrders
    // first builds it, so a later value does not reach an adapter that already exists.
    newInstance.actionHandler = actionHandler;
  }

  public static void injectEventConsumer(HelpCentreLegacyFragment newInstance, EventConsumer eventConsumer) {
    // eventConsumer reaches the fragment's code only through the results adapter constructor.
    newInstance.eventConsumer = eventConsumer;
  }

  public static void injectCancelledOrderContent(HelpCentreLegacyFragment newInstance, CancelledOrderContent cancelledOrderContent) {
    newInstance.cancelledOrderContent = cancelledOrderContent;
  }

  /**
   * helpViewTypeRegistry is used both as the results adapter registry and for bindHelpData when
   * user state arrives.
   */
  public static void injectHelpViewTypeRegistry(HelpCentreLegacyFragment newInstance, HelpViewTypeRegistry helpViewTypeRegistry) {
    newInstance.helpViewTypeRegistry = helpViewTypeRegistry;
  }

  public static void injectConfig(HelpCentreLegacyFragment newInstance, HelpCentreContract helpCentreContract) {
    // config must be set during initUserSession, because onAttach passes it to
    // FragmentUserAwareExtension right after; it is also handed to the results adapter when that
    // adapter is created.
    newInstance.config = helpCentreContract;
  }

  public static void injectNavigator(HelpCentreLegacyFragment newInstance, HelpCentreIntentCreator helpCentreIntentCreator) {
    // navigator builds the fragment's article, section, help-form, bot and live-chat intents, and
    // is passed to GarleRenAction for web links.
    newInstance.navigator = helpCentreIntentCreator;
  }

  public static void injectHelpItemsFactory(HelpCentreLegacyFragment newInstance, HelpItemsFactory helpItemsFactory) {
    newInstance.helpItemsFactory = helpItemsFactory;
  }

  public static void injectGarmeFenRoutingDeliveryTypeFeature(HelpCentreLegacyFragment newInstance, GarmeFenRoutingDeliveryTypeFeature garmeFenRoutingDeliveryTypeFeature) {
    // The feature is read on each openContactForm call, together with the order's paid state, to
    // pick which live-chat intent to build.
    newInstance.garmeFenRoutingDeliveryTypeFeature = garmeFenRoutingDeliveryTypeFeature;
  }

  /**
   * imageLoader is handed to the results adapter when showPastOrders first builds it. Setting it
   * later does not reach an adapter that already exists.
   */
  public static void injectImageLoader(HelpCentreLegacyFragment newInstance, ImageLoader imageLoader) {
    newInstance.imageLoader = imageLoader;
  }

  public static void injectResultDelegate(HelpCentreLegacyFragment newInstance, HelpCentreResultHandler helpCentreResultHandler) {
    // resultDelegate is given the view model in onActivityCreated and receives every
    // onActivityResult call.
    newInstance.resultDelegate = helpCentreResultHandler;
  }

  public static void injectGeneratedMessageBuilder(HelpCentreLegacyFragment newInstance, GeneratedMessageBuilder generatedMessageBuilder) {
    // generatedMessageBuilder turns the order number, or null when there is no order, into the
    // topic that onEmailClicked opens.
    newInstance.generatedMessageBuilder = generatedMessageBuilder;
  }

  public static void injectLoginLauncher(HelpCentreLegacyFragment newInstance, Navigator navigator) {
    // loginLauncher is read only by pickOrder.
    newInstance.loginLauncher = navigator;
  }

  public static void injectOrderDueTimeFormatter(HelpCentreLegacyFragment newInstance, OrderDueTimeFormatter orderDueTimeFormatter) {
    newInstance.orderDueTimeFormatter = orderDueTimeFormatter;
  }

  public static void injectOrderTimeTextProvider(HelpCentreLegacyFragment newInstance, OrderTimeTextProvider orderTimeTextProvider) {
    newInstance.orderTimeTextProvider = orderTimeTextProvider;
  }

  public static void injectOrderStatusFormatter(HelpCentreLegacyFragment newInstance, com.renvalio.helpcentre.model.OrderStatusFormatter orderStatusFormatter) {
    newInstance.orderStatusFormatter = orderStatusFormatter;
  }

  public static void injectCancelledSubStatusFlags(HelpCentreLegacyFragment newInstance, CancelledSubStatusFlags cancelledSubStatusFlags) {
    newInstance.cancelledSubStatusFlags = cancelledSubStatusFlags;
  }

  public static void injectOrderRepository(HelpCentreLegacyFragment newInstance, OrdersRepository ordersRepository) {
    newInstance.orderRepository = ordersRepository;
  }

  public static void injectTimer(HelpCentreLegacyFragment newInstance, Timer timer) {
    newInstance.timer = timer;
  }
}
