/*
 * Turns one Order into calls on an OrderView, deciding which texts, buttons and decorations a
 * history row shows. bind reads restaurant, basket, payment, review and status data from the order
 * and asks the OrderStore for preformatted display texts. Each element is shown or hidden on every
 * call, because the same OrderView is reused for different orders.
 */
package app.orders.history;

import app.basket.model.BasketInfo;
import app.basket.model.Order;
import app.basket.model.OrderStatus;
import app.basket.model.RestaurantImage;
import app.basket.model.RestaurantInfo2;
import app.basket.model.ReviewInfo2;
import app.dinein.DineInFeature;
import app.order.display.DineInIntents;
import app.order.display.OrderStatusPredicates;
import orders.shared.OrderDisplayInfo;
import orders.shared.OrderStore;
import money.MoneyFormatter;

public class OrderViewBinder {
    private final OrderStatusPredicates statusChecker;
    private final MoneyFormatter priceFormatter;
    private final DineInFeature userContext;

    private OrderStore orderStore;

    public OrderViewBinder(OrderStore orderStore,
                           MoneyFormatter priceFormatter,
                           OrderStatusPredicates statusChecker,
                           DineInFeature userContext) {
        this.orderStore = orderStore;
        this.priceFormatter = priceFormatter;
        this.statusChecker = statusChecker;
        this.userContext = userContext;
    }

    public void bind(int position, Order order, OrderView orderView) {
        RestaurantInfo2 restaurantInfo = order.getRestaurantInfo();
        orderView.setName(restaurantInfo.getDisplayName());

        // A missing image or thumbnail passes null, which OrderViewHolder turns into the default
        // logo.
        RestaurantImage images = restaurantInfo.getImages();
        if (images != null && images.getThumbnail() != null)
            orderView.loadLogo(images.getThumbnail().getUrl());
        else
            orderView.loadLogo(null);

        BasketInfo basketInfo = order.getBasketInfo();
        // Only the first row gets the header background: position 0 shows it, and position 3 hides
        // it.
        if (position == 0) {
            orderView.showHeaderBackground();
        } else {
            orderView.hideHeaderBackground();
        }

        orderView.setItemCount(basketInfo.getItems().size());
        orderView.setOrderTotal(basketInfo.getItems().size(), priceFormatter.format(order.getPaymentInfo().getTotals().getTotal()));

        ReviewInfo2 review = order.getReviewInfo();
        // A rating appears only when the order is reviewed and has a score; the null check also
        // guards the unboxing into setRating's float.
        if (review.isReviewed() && (review.getAverageScore() != null)) {
            orderView.setRating(review.getAverageScore());
        } else {
            orderView.hideRating();
        }

        OrderDisplayInfo displayInfo = orderStore.getDisplayInfo(order);

        String status = order.getStatusInfo().getStatus();
        boolean reOrderable = order.getInformation().isReorderable();

        // Finished orders take the completed layout, but an ASSUMED_COMPLETED status takes the
        // in-progress branch whatever isFinished returns. status must be non-null, because equals
        // is called on it.
        if (statusChecker.isFinished(status) && !status.equals(OrderStatus.ASSUMED_COMPLETED.getValue())) {

            orderView.setOrderDate(displayInfo.getTime());

            if (DineInIntents.isDineInOrder(order, userContext)) {
                orderView.showCompletedStatus(displayInfo.getDineIn().toString());
            } else {
                orderView.showCompletedStatus(displayInfo.getStatus().toString());
            }
            orderView.hideStatusText();
            orderView.showViewMenuLink();
            orderView.hideViewOrderButton();

            // Reorder is offered only for done, reorderable orders; every other finished order
            // hides the button.
            if (statusChecker.isDone(status) && reOrderable) {
                orderView.showOrderAgainButton();
            } else {
                orderView.hideOrderAgainButton();
            }

        } else {
            orderView.hideViewMenuLink();

            orderView.setStatusText(displayInfo.getStatus());
            orderView.showViewOrderButton();
            orderView.hideOrderAgainButton();

            // setStatusText above has already hidden the completed status and separator, so this
            // call must come after it to show them again for dine-in orders. setOrderDate then
            // left-aligns the date that setStatusText centred.
            if (DineInIntents.isDineInOrder(order, userContext)) {
                orderView.showCompletedStatusWithSeparator(displayInfo.getDineIn().toString());
                orderView.setOrderDate(displayInfo.getTime());
            } else {
                orderView.setSingleOrderDate(displayInfo.getTime());
            }
        }
    }

}
