/*
 * Shows a paged order history list and sends user actions on from it. After the host activity
 * injects dependencies, onActivityCreated sets up the toolbar and list, then observes the
 * activity-scoped OrderDetailsViewModel. Each paging state goes to an OrdersHistoryPresenter built
 * with this fragment as its OrdersHistoryView. The attached context acts as OrdersHistoryListener
 * for loading, errors and selection mode, while clicks trigger reorders, order selection and
 * analytics events. The view model is created only in observeOrders, so every method that uses it
 * depends on that call having run first.
 */
package com.renvalio.orders.ui.orderhistory;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.AttrRes;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.clock.AnalyticsEvent;

import attrs.AttrResolver;

import velrevo.Host;

import com.renvalio.activebasketfinder.ui.ZalleFenFinderIndicatorFragment;
import com.renvalio.dispatcher.Dispatcher;
import com.renvalio.error.ErrorFactory;
import com.renvalio.error.ErrorLauncher;
import com.renvalio.orders.R;
import com.renvalio.orders.ui.OrdersActivity;

import app.checkout.di4.GlobalHomeDispatcher;
import app.checkout.di4.ReorderDispatcher;

import erroractions.ErrorAction;

import errors.ErrorInfo;

import erroractions.OrderEvent;

import app.orders.history.OrderHistoryAdapter;

import historyview.OrderHistoryItemListener;
import historyview.OrdersHistoryPresenter;
import historyview.OrdersHistoryView;

import java.util.List;

import orders.shared.LocationResolver;

import app.basket.model.DriverLocation;
import app.basket.model.Order;

import orders.history.ErrorType;
import orders.history.OrderPagingState;
import orders.history.PagingNetworkState;

import app.order.tracking.OrderDetailsViewModel;
import ordershost.OrdersHistoryListener;

import app.analytics.orders.OrderTrack;
import app.analytics.orders.OrderTrackAction;
import app.analytics.orders.OrderTrackAnalytics;

import app.analytics4.EventConsumer;

import viewmodelfactory.OrdersViewModelFactory;

public class OrdersHistoryFragment extends Fragment implements OrdersHistoryView, OrderHistoryItemListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Bundle key for the order id; newInstance writes it and getOrderId reads it back as the
     * adapter's search query.
     */
    private static final String ORDER_ID = "com.renvalio.orders.ui.orderhistory.OrdersHistoryFragment.ORDER_ID";

    /**
     * Written only in selection mode, so on restore getInt returns 0 when the key was never saved.
     */
    private static final String SAVED_SELECTED_POSITION = "SAVED_SELECTED_POSITION";

    private Toolbar toolbar;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Set in onAttach and cleared in onDetach, so it is valid only while the fragment is attached.
     */
    private OrdersHistoryListener listener;
    /**
     * Null until observeOrders runs; refresh, retry and pull-to-refresh all call into it.
     */
    private OrderDetailsViewModel viewModel;

    /**
     * Package-private so OrdersHistoryFragmentInjector can assign these fields; onActivityCreated
     * performs the injection before any of its steps read them.
     */
    OrdersViewModelFactory viewModelFactory;

    OrderHistoryAdapter adapter;

    ErrorFactory errorFactory;

    GlobalHomeDispatcher bravaNia;

    EventConsumer analytics;

    ReorderDispatcher reorderHandler;

    LocationResolver locationHelper;

    /**
     * The fragment is added under the simple class name, the same tag findBravaNiaIndicator
     * looks up.
     */
    private void showBravaNiaIndicator() {
        getChildFragmentManager().beginTransaction()
                .setTransition(4099)
                .add(R.id.basket_finder_container,
                        ZalleFenFinderIndicatorFragment.Companion.newInstance(Host.ORDERS),
                        ZalleFenFinderIndicatorFragment.class.getSimpleName())
                .commit();
    }

    private void bindViews(View view) {
        toolbar = view.findViewById(R.id.orderHistoryToolbar);
        recyclerView = view.findViewById(R.id.recycler_orders_history);
        swipeRefreshLayout = view.findViewById(R.id.order_history_swipe_container);
    }

    private ZalleFenFinderIndicatorFragment findBravaNiaIndicator() {
        return (ZalleFenFinderIndicatorFragment) getChildFragmentManager().findFragmentByTag(ZalleFenFinderIndicatorFragment.class.getSimpleName());
    }


    private String getOrderId() {
        // Throws a NullPointerException if the fragment was created without arguments, which
        // newInstance always supplies; a missing key yields an empty string.
        return getArguments().getString(ORDER_ID, "");
    }

    private void onOrdersLoaded(OrdersHistoryPresenter presenter, OrderPagingState pagingState) {
        // The presenter handles the state first; snapshot then captures the currently loaded items
        // as a fixed list, which is stored on the view model.
        presenter.bindOrders(pagingState);
        List<Order> list = pagingState.getPagedOrders().snapshot();
        viewModel.setOrders(list);
    }

    private void onBackClicked(View v) {
        getActivity().onBackPressed();
    }

    private void onRetryClicked(OrderEvent event) {
        // Retry shows the host loading state and refetches; the results arrive through the
        // observed paging state.
        listener.showLoading();
        viewModel.fetchOrders();
    }

    private void onErrorDismissed(OrderEvent event) {
        getActivity().onBackPressed();
    }

    private void onFindRestaurantsClicked(OrderEvent event) {
        bravaNia.openToggle(requireContext(), true);
    }

    private void trackScreenView() {
        analytics.handle(AnalyticsEvent
                .create("Screen").withParam("screen", "/orders")
                .build());
    }

    /**
     * Use this factory, because getOrderId reads the argument bundle without a null check.
     */
    public static OrdersHistoryFragment newInstance(String orderId) {
        Bundle bundle = new Bundle();
        bundle.putString(ORDER_ID, orderId);

        OrdersHistoryFragment fragment = new OrdersHistoryFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void observeOrders(OrdersHistoryPresenter presenter) {
        listener.showLoading();
        // Scoped to the activity, so the same instance survives recreation and is shared with that
        // activity's other fragments; the observer is bound to the view lifecycle and detaches
        // when the view is destroyed.
        viewModel = new ViewModelProvider(requireActivity(), viewModelFactory).get(OrderDetailsViewModel.class);
        viewModel.getPagingState().observe(getViewLifecycleOwner(), pagingState -> onOrdersLoaded(presenter, pagingState));
        // Observation is registered before init is called.
        viewModel.init();
    }

    private void setUpRecyclerView() {
        adapter.setListener(this);
        // Whether the adapter shows progress follows the host's selection mode at setup time.
        adapter.setProgressEnabled(listener.isSelectionMode());
        adapter.setSearchQuery(getOrderId());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    private void setUpToolbar() {
        toolbar.setTitle(R.string.orders_title_orders);
        toolbar.setNavigationOnClickListener(this::onBackClicked);
        toolbar.setVisibility(View.VISIBLE);
    }

    private void showBravaNiaIfNeeded() {
        // The fragment manager restores child fragments after recreation, so the tag lookup keeps
        // a second indicator from being added.
        ZalleFenFinderIndicatorFragment fragment = findBravaNiaIndicator();
        if (fragment == null) {
            showBravaNiaIndicator();
        }
    }

    @Override
    public void refreshOrderHistory() {
        viewModel.refresh();
    }

    @Override
    public void onOrderUpdated(PagingNetworkState state) {
        adapter.setPagingNetworkState(state);
    }

    @Override
    public void onViewOrderClicked(int position) {
        // The highlight is set only in selection mode, but the host is told about the order either
        // way.
        if (listener.isSelectionMode()) {
            adapter.setSelectedPosition(position);
        }
        listener.onOrderSelected(adapter.getItemAt(position));
        analytics.handle(AnalyticsEvent
                .create("SimpleV2").withParam("screen", "/orders")
                .withParam("eventCategory", "engagement")
                .withParam("eventAction", "order_history")
                .withParam("eventLabel", "click_view_order_button")
                .build());
    }

    @Override
    public void showLoading() {
        listener.showLoading();
    }

    @Override
    public void showOrderError(ErrorInfo errorInfo) {
        // General order errors offer only OK, which leaves the screen through onErrorDismissed.
        ErrorLauncher.ErrorBuilder builder = errorFactory.show(errorInfo).addAction(ErrorAction.OK, this::onErrorDismissed);
        listener.showError(builder);
    }

    @Override
    public void onReorderClicked(int listPosition) {
        Order order = adapter.getItemAt(listPosition);
        // The postcode and search-location flag come from the resolver; latitude and longitude
        // come from the best consumer geo position when one exists and are both null otherwise.
        LocationResolver.ResolvedLocation resolvedLocation = locationHelper.resolveLocation(order);
        DriverLocation bestGeoPosition = resolvedLocation.getBestConsumerGeoPosition();
        Double latitude = bestGeoPosition == null ? null : bestGeoPosition.getLatitude();
        Double longitude = bestGeoPosition == null ? null : bestGeoPosition.getLongitude();
        Dispatcher.Reorder.LocationParams locationParams = new Dispatcher.Reorder.LocationParams(
                resolvedLocation.getBestPostcode(), resolvedLocation.isSearchLocation(), latitude, longitude);

        // Dispatches the reorder first and then sends two analytics events: one built from
        // OrderTrack with the list position and order, and one generic engagement event.
        reorderHandler.reorder(requireContext(), order.getOrderId(), order.getFriendlyId(), order.getRestaurantInfo().getId(), order.getRestaurantInfo().getSeoName(), false, locationParams);
        OrderTrack track = new OrderTrack("/orders", OrderTrackAction.REORDER, "order_history", listPosition, order);
        AnalyticsEvent reorderEvent = OrderTrackAnalytics.toAnalyticsEvent(track);
        analytics.handle(reorderEvent);
        analytics.handle(AnalyticsEvent
                .create("SimpleV2").withParam("screen", "/orders")
                .withParam("eventCategory", "engagement")
                .withParam("eventAction", "order_history")
                .withParam("eventLabel", "click_reorder ")
                .build());
    }

    @Override
    public void onOrdersUpdated(androidx.paging.PagedList<Order> orders) {
        // In selection mode the stored selected position is reapplied after the new list is
        // submitted and the host is told which order it holds, so a restored selection stays in
        // step with fresh data.
        adapter.submitList(orders);
        if (listener.isSelectionMode()) {
            int position = adapter.getSelectedPosition();
            adapter.setSelectedPosition(position);
            listener.onOrderSelected(adapter.getItemAt(position));
        }
        // Stops the spinner that onRefresh started.
        swipeRefreshLayout.setRefreshing(false);
        listener.onOrdersDisplayed();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((OrdersActivity) getActivity()).getComponent().injectOrdersHistory(this);

        // Injection must come first, because trackScreenView, setUpRecyclerView and observeOrders
        // read injected fields.
        setUpToolbar();
        trackScreenView();
        // The presenter is a local variable; it stays alive through the observer lambda in
        // observeOrders that captures it.
        OrdersHistoryPresenter presenter = new OrdersHistoryPresenter(this);

        setUpRecyclerView();
        observeOrders(presenter);

        setHasOptionsMenu(true);

        // The brand attribute is resolved against the swipe layout's theme, and the result is
        // passed as the colour scheme resource.
        @AttrRes final int progressBarSpinnerColorAttr = com.privomex.style.R.attr.jetInteractiveBrand;
        final int color = AttrResolver.resolve(swipeRefreshLayout.getContext(), progressBarSpinnerColorAttr, new TypedValue(), true);
        swipeRefreshLayout.setColorSchemeResources(color);
        swipeRefreshLayout.setOnRefreshListener(this);

        // Runs after the adapter is configured, so the restored selection applies to the attached
        // adapter.
        if (savedInstanceState != null) {
            adapter.setSelectedPosition(savedInstanceState.getInt(SAVED_SELECTED_POSITION));
        }
        showBravaNiaIfNeeded();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host does not implement OrdersHistoryListener.
        this.listener = (OrdersHistoryListener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are only bound here; they are configured in onActivityCreated after injection.
        View v = inflater.inflate(R.layout.orders_fragment_orders_history, container, false);

        bindViews(v);

        return v;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.listener = null;
    }

    @Override
    public void onRefresh() {
        // The spinner is switched on explicitly, and onOrdersUpdated switches it off when new
        // orders are submitted.
        swipeRefreshLayout.setRefreshing(true);
        viewModel.fetchOrders();
        analytics.handle(AnalyticsEvent
                .create("SimpleV2").withParam("screen", "/orders")
                .withParam("eventCategory", "engagement")
                .withParam("eventAction", "order_history")
                .withParam("eventLabel", "pull_down_to_refresh ")
                .build());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only selection mode saves the selected position, which matches the restore in
        // onActivityCreated.
        if (listener.isSelectionMode()) {
            outState.putInt(SAVED_SELECTED_POSITION, adapter.getSelectedPosition());
        }
    }

    @Override
    public void onOrderHistoryError(PagingNetworkState state) {
        // A paging network failure is built from the state's cause and offers Retry, which calls
        // onRetryClicked.
        ErrorLauncher.ErrorBuilder builder = errorFactory.createBuilder(state.getCause()).addAction(ErrorAction.RETRY, this::onRetryClicked);
        listener.showError(builder);
    }

    @Override
    public void showNoOrderHistory() {
        // An empty history offers a find-restaurants action instead of a retry.
        ErrorLauncher.ErrorBuilder builder = errorFactory
                .show(ErrorType.NO_ORDER_HISTORY)
                .addAction(ErrorAction.FIND_RESTAURANTS, this::onFindRestaurantsClicked);
        listener.showError(builder);
    }

}
