package views;

/**
 * The order row of the help centre: restaurant, logo, order number, date and status.
 */
public interface OrderView {
    void setLargeDateTextSize();

    void loadLogo(String imageUrl);

    void showRestaurantName(String restaurantName);

    void setSmallDateTextSize();

    void showDate(String date);

    void showStatusDescription(String description);

    void hideDate();

    void hideStatusDescription();

    void hideStatus();

    void showOrderNumber(String orderNumber);

    void showStatus(String status);

    /** The status texts under the names the personalised-help renderer uses. */
    default void setStatusTitle(String title) {
        showStatus(title);
    }

    default void hideStatusTitle() {
        hideStatus();
    }

    default void setStatusDescription(String description) {
        showStatusDescription(description);
    }

    /** The order row has no restaurant-id, action or order-details views: these show nothing. */
    default void showRestaurantId(String restaurantId) {
    }

    default void setActions(String actions) {
    }

    default void showActions() {
    }

    default void hideActions() {
    }

    default void showOrderDetails() {
    }
}
