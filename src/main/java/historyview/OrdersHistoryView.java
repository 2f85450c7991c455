package historyview;

import androidx.paging.PagedList;

import app.basket.model.Order;
import errors.ErrorInfo;
import orders.history.PagingNetworkState;

/**
 * The order-history screen as OrdersHistoryPresenter drives it (OrdersHistoryFragment implements
 * it): the paged orders, the paging footer state, the first-page error, an empty history.
 */
public interface OrdersHistoryView {
    void showLoading();

    void onOrdersUpdated(PagedList<Order> orders);

    void onOrderUpdated(PagingNetworkState state);

    void onOrderHistoryError(PagingNetworkState state);

    void showNoOrderHistory();

    void showOrderError(ErrorInfo errorInfo);
}
