/*
 * Assigns each injectable dependency of OrdersHistoryFragment straight to its field. The fields
 * are package-private, so this class must stay in the fragment's package. The static setters do no
 * null checks and may be called in any order, but each must run before the fragment code that
 * reads that field.
 */
package com.renvalio.orders.ui.orderhistory;

import com.renvalio.error.ErrorFactory;

import app.checkout.di4.GlobalHomeDispatcher;
import app.checkout.di4.ReorderDispatcher;

import app.orders.history.OrderHistoryAdapter;

import orders.shared.LocationResolver;

import app.analytics4.EventConsumer;

import viewmodelfactory.OrdersViewModelFactory;

public final class OrdersHistoryFragmentInjector {

    public static void setErrorFactory(OrdersHistoryFragment fragment, ErrorFactory errorFactory) {
        fragment.errorFactory = errorFactory;
    }

    public static void setAnalytics(OrdersHistoryFragment fragment, EventConsumer analytics) {
        fragment.analytics = analytics;
    }

    public static void setBravaNia(OrdersHistoryFragment fragment, GlobalHomeDispatcher bravaNia) {
        fragment.bravaNia = bravaNia;
    }

    public static void setLocationHelper(OrdersHistoryFragment fragment, LocationResolver locationHelper) {
        fragment.locationHelper = locationHelper;
    }

    public static void setAdapter(OrdersHistoryFragment fragment, OrderHistoryAdapter adapter) {
        fragment.adapter = adapter;
    }

    public static void setReorderHandler(OrdersHistoryFragment fragment, ReorderDispatcher reorderHandler) {
        fragment.reorderHandler = reorderHandler;
    }

    /**
     * The factory must be set before observeOrders asks ViewModelProvider for the view model.
     */
    public static void setViewModelFactory(OrdersHistoryFragment fragment, OrdersViewModelFactory viewModelFactory) {
        fragment.viewModelFactory = viewModelFactory;
    }
}
