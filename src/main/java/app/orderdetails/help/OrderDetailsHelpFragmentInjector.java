/*
 * Assigns dependencies to fields of an OrderDetailsPersonalisedHelpFragment, one static method per
 * field. Each method writes its argument to the fragment and does nothing else. Calls can
 * therefore come in any order, and a repeated call replaces the earlier value.
 */
package app.orderdetails.help;

import com.renvalio.helpcentre.ui.orderdetails.OrderDetailsPersonalisedHelpFragment;

import app.features2.OrdersHelpChapiFlags;

import app.help.network.GarleRenApiService;

import helpcentre.ui.HelpCentreActionHandler;

import app.checkout.di4.AuthenticatedDispatcher;

import app.helpcentre.presenter.HelpCentreContract;

import garleren.action.ActionHandler;

import analytics.help.HelpCentreAnalytics;

import app.helpcentre7.HelpCentreIntentCreator;

public final class OrderDetailsHelpFragmentInjector {

    /**
     * Stores the AuthenticatedDispatcher as the fragment's authenticatedDispatcher.
     * The assignment is all this method does.
     */
    public static void injectAuthenticatedDispatcher(OrderDetailsPersonalisedHelpFragment t, AuthenticatedDispatcher authenticatedDispatcher) {
        t.authenticatedDispatcher = authenticatedDispatcher;
    }

    public static void injectActionListenerHandler(OrderDetailsPersonalisedHelpFragment t, HelpCentreActionHandler actionListenerHandler) {
        t.actionListenerHandler = actionListenerHandler;
    }

    public static void injectAnalytics(OrderDetailsPersonalisedHelpFragment t, HelpCentreAnalytics analytics) {
        t.analytics = analytics;
    }

    public static void injectGarleRenApiService(OrderDetailsPersonalisedHelpFragment t, GarleRenApiService garleRenApiService) {
        t.garleRenApiService = garleRenApiService;
    }

    /**
     * Stores an ActionHandler under actionHandler. Only the declared field type decides what can
     * be passed here.
     */
    public static void injectActionHandler(OrderDetailsPersonalisedHelpFragment t, ActionHandler actionHandler) {
        t.actionHandler = actionHandler;
    }

    /**
     * OrderHelpAnalytics has no import, so it resolves to the type of that name in this package.
     */
    public static void injectOrderHelpAnalytics(OrderDetailsPersonalisedHelpFragment t, OrderHelpAnalytics orderHelpAnalytics) {
        t.orderHelpAnalytics = orderHelpAnalytics;
    }

    /**
     * The field takes a HelpCentreContract, the same type HelpViewModelFactory accepts as its
     * configuration.
     */
    public static void injectHelpCentreConfiguration(OrderDetailsPersonalisedHelpFragment t, HelpCentreContract helpCentreConfiguration) {
        t.helpCentreConfiguration = helpCentreConfiguration;
    }

    public static void injectHelpCentreIntentCreator(OrderDetailsPersonalisedHelpFragment t, HelpCentreIntentCreator helpCentreIntentCreator) {
        t.helpCentreIntentCreator = helpCentreIntentCreator;
    }

    /**
     * The stored OrdersHelpChapiFlags is of the type HelpViewModelFactory passes through to
     * OrderHelpViewModel as feature.
     */
    public static void injectOrdersChapiHelpFeature(OrderDetailsPersonalisedHelpFragment t, OrdersHelpChapiFlags ordersChapiHelpFeature) {
        t.ordersChapiHelpFeature = ordersChapiHelpFeature;
    }
}
