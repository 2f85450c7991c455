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
}
