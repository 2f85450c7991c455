/*
 * Static setters that assign the activity's package-private tracker and view-model factory fields
 * before onCreate reads them.
 */
package com.renvalio.orders.ui.reviews;

import app.analytics4.EventConsumer;
import viewmodelfactory.OrdersViewModelFactory;

public final class ReviewOrderInjector {
    public static void setTracker(final ReviewOrderActivity ra, final EventConsumer tracker) {
        ra.tracker = tracker;
    }

    public static void setViewModelFactory(final ReviewOrderActivity ra, final OrdersViewModelFactory viewModelFactory) {
        ra.viewModelFactory = viewModelFactory;
    }
}
