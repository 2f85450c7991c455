/*
 * Hosts the order history list and the order details screen, choosing between a two-pane layout,
 * detected by the presence of fragment_order_history_container, and a single container where
 * details replace history and go on the back stack. onCreate injects the fields, inflates the
 * layout, builds OrderDetailsViewModel from the injected factory and registers the push-refresh
 * lifecycle observer. On a fresh start it adds history and opens the order named by the launch
 * URI. Fragments report back through the OrderCallbacks methods, and refresh events reload the
 * selected order and refresh the view model. Confirmation and home-tile launches leave through
 * navigationHelper on back.
 */
package com.renvalio.orders.ui;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import app.config.Country;
import app.checkout.di4.GlobalHomeDispatcher;
import app.config2.CountryEnvironment;
import app.review.di.OrdersInjector;
import app.review.di.OrdersInjectorFactory;
import app.basket.model.Order;
import pushrefresh.OrderStatusRefresher;
import pushrefresh.OrderStatusRefreshReceiver;
import tracking.OrderCallbacks;
import app.order.tracking.OrderDetailsViewModel;
import viewmodelfactory.OrdersViewModelFactory;

import com.renvalio.error.ErrorLauncher;
import com.renvalio.error.widget.ErrorView;
import com.renvalio.orders.R;
import com.renvalio.orders.ui.orderdetails.OrderDetailsFragment;
import com.renvalio.orders.ui.orderhistory.OrdersHistoryFragment;
import com.renvalio.orders.ui.pushnotifications.OrderStatusRefreshObserver;
import com.renvalio.widget.MultiView;

public class OrdersActivity extends AppCompatActivity implements OrderCallbacks, OrderStatusRefresher {
  /**
   * These fields are left non-private so OrdersActivityFieldSetters can assign them. They must be
   * set before onCreate reads viewModelFactory and orderStatusRefreshReceiver.
   */
  GlobalHomeDispatcher navigationHelper;

  CountryEnvironment countryEnvironment;

  Country country;

  OrderStatusRefreshReceiver orderStatusRefreshReceiver;

  OrdersViewModelFactory viewModelFactory;

  private OrdersInjector component;

  private ErrorView errorView;

  private FragmentManager fragmentManager;

  private MultiView multiView;

  private Toolbar toolbar;

  private OrderDetailsViewModel viewModel;

  /**
   * Both launch flags default to false when the extra is absent.
   */
  private boolean isFromHomeOrderTile() {
    return getIntent().getBooleanExtra("com.renvalio.dispatcher.OrdersDispatcher.extras.EXTRA_FROM_HOME_ORDER_TILE", false);
  }

  private boolean isOrderConfirmation() {
    return getIntent().getBooleanExtra("com.renvalio.dispatcher.OrdersDispatcher.extras.EXTRA_ORDER_CONFIRMATION", false);
  }

  /**
   * Reloads details only when the details container currently holds an OrderDetailsFragment, using
   * the id last stored by showOrderDetails; refresh runs in every case, and the Void payload is
   * ignored.
   */
  private void onOrderDetailsUpdated(Void data) {
    final Fragment fragment = fragmentManager.findFragmentById(getOrderDetailsContainerId());
    if(fragment instanceof OrderDetailsFragment) {
      viewModel.loadOrderDetails(viewModel.getSelectedOrderId());
    }
    viewModel.refresh();
  }

  private void showOrdersHistory() {
    // The two-pane layout always gets history; a single pane gets it unless launched from the home
    // tile. For example, a single-pane home-tile launch with orderId 42 shows only the details for
    // 42.
    if (isOrderHistoryVisible() || !isFromHomeOrderTile()) {
      fragmentManager.beginTransaction()
          .add(getOrdersHistoryContainerId(), OrdersHistoryFragment.newInstance(getOrderIdFromIntent()), "OrdersHistoryFragment")
          .commit();
    }
    // Read again here because showing details is independent of whether history was added.
    String orderId = getOrderIdFromIntent();
    if (orderId != null) {
      showOrderDetails(orderId);
    }
  }

  private void observeOrderDetails() {
    this.viewModel.getOrderDetailsUpdated().observe(this, this::onOrderDetailsUpdated);
  }

  private void registerOrderStatusObserver() {
    // This activity is passed both as the lifecycle owner's context and as the
    // OrderStatusRefresher, and the observer is tied to the activity lifecycle.
    final OrderStatusRefreshObserver orderStatusRefreshObserver = new OrderStatusRefreshObserver(this, orderStatusRefreshReceiver, this);
    getLifecycle().addObserver(orderStatusRefreshObserver);
  }

  private void setUpToolbar() {
    setSupportActionBar(toolbar);
    ActionBar actionBar = getSupportActionBar();
    if(actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(true);
      actionBar.setTitle(R.string.orders_title_orders);
    }
    // The toolbar starts hidden; showError makes it visible and showContent hides it again.
    hideToolbar();
  }

  private void showOrderDetails(final String orderId) {
    final int containerId = getOrderDetailsContainerId();
    // Skip when the two-pane layout already shows this order
    if (isOrderHistoryVisible()
        && (OrderDetailsFragment) fragmentManager.findFragmentById(R.id.fragment_order_details_container) != null
        && orderId.equals(viewModel.getSelectedOrderId())) {
      return;
    }
    // Stored before the fragment is created, so the skip check above and onOrderDetailsUpdated see
    // the new id.
    viewModel.setSelectedOrderId(orderId);
    FragmentTransaction transaction =
        fragmentManager.beginTransaction().replace(containerId, createOrderDetailsFragment(orderId));
    // Runs only on a single pane. This matches handleBackNavigation, which checks the back stack only in
    // that layout.
    if (!isOrderHistoryVisible()) {
      transaction.addToBackStack(null);
    }
    transaction.commit();
    // Runs the commit synchronously, so a findFragmentById right after this call already finds the
    // new fragment.
    fragmentManager.executePendingTransactions();
  }

  private void findViews() {
    this.multiView = findViewById(R.id.activity_multiview);
    this.toolbar = findViewById(com.renvalio.widget.R.id.toolbar);
    this.errorView = findViewById(R.id.boom_error_view);
  }

  private void setStatusBarColor2(int statusBarColor) {
    getWindow().setStatusBarColor(ContextCompat.getColor(this, statusBarColor));
  }

  private int getOrderDetailsContainerId() {
    // Two-pane shows details beside history; single pane reuses container_fragments, so details
    // replace history there.
    return (isOrderHistoryVisible()) ? R.id.fragment_order_details_container : R.id.container_fragments;
  }

  private Fragment createOrderDetailsFragment(String orderId) {
    // Uses the injected country values, so injection must have run before the first call.
    return OrderDetailsFragment.Companion.newInstance(
        orderId, isOrderConfirmation(), isOrderHistoryVisible(), country, countryEnvironment);
  }

  private int getOrdersHistoryContainerId() {
    return (isOrderHistoryVisible()) ? R.id.fragment_order_history_container : R.id.container_fragments;
  }

  /**
   * Returns true when back was handled here and false to let the default behaviour run.
   * Confirmation and home-tile launches always leave through navigationHelper instead. The
   * two-pane layout never uses the back-stack branch.
   */
  private boolean handleBackNavigation() {
    if(isOrderConfirmation() || isFromHomeOrderTile()) {
      navigationHelper.openToggle(this, true);
      return true;
    }
    if(!isOrderHistoryVisible()) {
      FragmentManager supportFragmentManager = getSupportFragmentManager();
      int countBackStackEntry = supportFragmentManager.getBackStackEntryCount();
      if(countBackStackEntry > 0) {
        supportFragmentManager.popBackStack();
        return true;
      }
    }
    return false;
  }

  private String getOrderIdFromIntent() {
    // Null when the intent has no data URI, and also when the URI has no orderId query parameter.
    return getIntent().getData() != null ? getIntent().getData().getQueryParameter("orderId") : null;
  }

  private void hideToolbar() {

    toolbar.setVisibility(View.GONE);
  }

  private void injectDependencies() {
    // Built once and cached, so a repeated call reuses the same component; getComponent exposes it
    // afterwards.
    if (component == null) {
      this.component = OrdersInjectorFactory.create(getApplication(), this);
    }
    component.injectOrders(this);
  }

  @Override
  public void onOrderUpdated(String status, String etaTimestamp) {
    viewModel.refresh();
  }

  @Override
  public void showProgress() {
    multiView.setActiveView(R.id.progress_bar);
  }

  @Override
  public boolean isOrderHistoryVisible() {
    // Depends on the inflated layout, so it returns false before setContentView has run.
    return findViewById(R.id.fragment_order_history_container) != null;
  }

  @Override
  public void onOrderSelected(Order order) {
    showOrderDetails(order.getOrderId());
  }

  @Override
  public void showError(ErrorLauncher.ErrorBuilder errorBuilder) {
    // The toolbar is shown with the error so the up button stays reachable while content is
    // hidden.
    errorBuilder.showInView(errorView);
    multiView.setActiveView(R.id.boom_error_view);
    toolbar.setVisibility(View.VISIBLE);
  }

  public OrdersInjector getComponent() {
    return component;
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    // Runs before super.onCreate so the injected fields are in place before anything that call
    // triggers.
    injectDependencies();
    super.onCreate(savedInstanceState);
    setContentView(R.layout.orders_activity_orders);
    findViews();
    setUpToolbar();
    // Needs viewModelFactory already injected; it must also run before the observers below, which
    // read viewModel.
    viewModel = new ViewModelProvider(this, viewModelFactory).get(OrderDetailsViewModel.class);
    registerOrderStatusObserver();
    observeOrderDetails();
    fragmentManager = getSupportFragmentManager();
    // After recreation the fragment manager restores fragments itself, so adding history again
    // would duplicate it.
    if(savedInstanceState == null) {
      showOrdersHistory();
    }
    // A restored single-pane stack with details on it needs the content view active again.
    if (fragmentManager.getBackStackEntryCount() > 0) {
      showContent();
    }
    viewModel.getStatusBarColor().observe(this, this::setStatusBarColor2);
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()){
      case android.R.id.home:
        // The toolbar's up arrow follows the same rules as the system back button.
        onBackPressed();
        return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override public void onBackPressed() {
    if(!handleBackNavigation()) {
      super.onBackPressed();
    }
  }

  @Override
  public void showContent() {
    multiView.setActiveView(R.id.container_fragments);
    hideToolbar();
  }
}
