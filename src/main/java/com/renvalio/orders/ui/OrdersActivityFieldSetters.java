package com.renvalio.orders.ui;

import app.config.Country;
import app.checkout.di4.GlobalHomeDispatcher;
import app.config2.CountryEnvironment;
import pushrefresh.OrderStatusRefreshReceiver;
import viewmodelfactory.OrdersViewModelFactory;

/**
 * Assigns OrdersActivity's injected fields from outside the class. Each setter overwrites the
 * field without checks. Call them before onCreate, which reads viewModelFactory,
 * orderStatusRefreshReceiver and the order-details values.
 */
public final class OrdersActivityFieldSetters {
  public static void setCountry(OrdersActivity instance, Country country) {
    instance.country = country;
  }

  public static void setCountryEnvironment(OrdersActivity instance, CountryEnvironment countryEnvironment) {
    instance.countryEnvironment = countryEnvironment;
  }

  public static void setNavigationHelper(OrdersActivity instance, GlobalHomeDispatcher navigationHelper) {
    instance.navigationHelper = navigationHelper;
  }

  public static void setOrderStatusRefreshReceiver(OrdersActivity instance, OrderStatusRefreshReceiver orderStatusRefreshReceiver) {
    instance.orderStatusRefreshReceiver = orderStatusRefreshReceiver;
  }

  public static void setViewModelFactory(OrdersActivity instance, OrdersViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
