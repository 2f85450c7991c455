package app.presentation.view;

import java.util.List;

import app.helpcentre3.Customisation;

import app.helpcentre4.HelpCentreItem;

/**
 * Screen contract for order status: show or hide loading, list active or past orders as
 * HelpCentreItem lists, show an error with a Customisation, or switch to an empty or retry state.
 */
public interface OrderStatusView {
    void hideLoading();

    void showActiveOrders(List<HelpCentreItem> ordersList);

    void showError(Customisation article);

    void showLoading();

    void showPastOrders(List<HelpCentreItem> pastOrders);

    void showEmptyState();

    void showRetryState();
}
