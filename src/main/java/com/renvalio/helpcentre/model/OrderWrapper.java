/*
 * Flattens an Order into an immutable, parcelable snapshot of the values the help centre shows,
 * including a localized status label and status message built from string resources. fromOrder,
 * also reachable as mapFromOrder, is the entry point. It reads the order's restaurant, status,
 * basket and payment info and asks the OrderStatusFormatter for the actions text. It then calls
 * buildStatusLabel and buildStatusMessage, which each parse the raw status and issue reason and
 * pick a resource string. writeToParcel and the Parcel constructor must keep the same field order
 * so a wrapper can be rebuilt after passing through a Parcel.
 */
package com.renvalio.helpcentre.model;

import android.content.res.Resources;
import android.os.Parcel;
import android.os.Parcelable;

import app.basket.model.IssueReason;
import app.basket.model.Order;
import app.basket.model.OrderStatus;

import com.renvalio.helpcentre.R;

import dateformat.DateFormatter;

public class OrderWrapper implements Parcelable {

    private final String orderId;
    private final String orderNumber;
    private final String restaurantId;
    private final String restaurantName;
    /**
     * Raw status string as received on the order, kept unparsed; the label and message below are
     * the derived texts.
     */
    private final String status;
    private final String initialDeliveryTime;
    private final String estimatedDeliveryTime;
    private final String restaurantPhoneNumber;
    private final double totalValue;
    private final String message;
    /**
     * Holds the text from OrderStatusFormatter.formatStatusText, as passed in by fromOrder.
     */
    private final String actions;
    private final String statusLabel;
    /**
     * True when the payment totals show an amount paid above zero.
     */
    private final boolean paid;

    /**
     * Takes actions, statusLabel and message in that order, which differs from the field
     * declaration order. fromOrder passes them by position, so swapping two of these String
     * arguments would silently mix the texts up.
     */
    private OrderWrapper(String orderId, String orderNumber, String restaurantId,
                         String restaurantName, String status, String initialDeliveryTime,
                         String estimatedDeliveryTime, String restaurantPhoneNumber, double totalValue,
                         String actions, String statusLabel, String message, boolean paid) {

        this.orderId = orderId;
        this.orderNumber = orderNumber;
        this.restaurantId = restaurantId;
        this.restaurantName = restaurantName;
        this.status = status;
        this.initialDeliveryTime = initialDeliveryTime;
        this.estimatedDeliveryTime = estimatedDeliveryTime;
        this.restaurantPhoneNumber = restaurantPhoneNumber;
        this.totalValue = totalValue;
        this.message = message;
        this.actions = actions;
        this.statusLabel = statusLabel;
        this.paid = paid;
    }

    /**
     * Uses the delay-specific wording only when the reason is DRIVER_ASSIGNMENT_DELAYED. Putting
     * the constant first in the == comparison means any other or missing reason falls to the
     * default text without error.
     */
    static String assigningDriverLabel(Resources resources, IssueReason issueReason) {
        if (IssueReason.DRIVER_ASSIGNMENT_DELAYED == issueReason) {
            return resources.getString(R.string.orders_label_assigning_driver_reason_driver_assignment_delayed);
        } else {
            return resources.getString(R.string.orders_label_status_assigning_driver);
        }
    }

    /**
     * Delivery and collection orders get different wording for the same assumed-completed status.
     */
    static String assumedCompletedLabel(Resources resources, boolean isDelivery) {
        if (isDelivery) {
            return resources.getString(R.string.orders_label_status_assumed_completed_delivery);
        } else {
            return resources.getString(R.string.orders_label_status_assumed_completed_collection);
        }
    }

    static String completedLabel(Resources resources, boolean isDelivery) {
        if (isDelivery) {
            return resources.getString(R.string.orders_label_status_completed_delivery);
        } else {
            return resources.getString(R.string.orders_label_status_completed_collection);
        }
    }

    /**
     * Only DRIVER_ASSIGNMENT_CHANGED switches to the changed-driver wording; every other reason
     * uses the plain driver-assigned label.
     */
    static String driverAssignedLabel(Resources resources, IssueReason issueReason) {
        if (IssueReason.DRIVER_ASSIGNMENT_CHANGED == issueReason) {
            return resources.getString(R.string.orders_label_driver_assigned_reason_driver_assigned_changed);
        } else {
            return resources.getString(R.string.orders_label_status_driver_assigned);
        }
    }

    /**
     * Only ACCEPTANCE_DELAYED gives the still-awaiting wording; any other reason keeps the plain
     * awaiting-confirmation label.
     */
    static String awaitingConfirmationLabel(Resources resources, IssueReason issueReason) {
        if (IssueReason.ACCEPTANCE_DELAYED == issueReason) {
            return resources.getString(R.string.orders_label_status_still_awaiting_confirmation);
        } else {
            return resources.getString(R.string.orders_label_status_awaiting_confirmation);
        }
    }

    /**
     * Parses the status and issue reason once, then maps each OrderStatus to a short label. The
     * helpers cover the cases whose wording depends on the reason or on delivery versus
     * collection. Statuses not listed get an empty string rather than an error.
     */
    static String buildStatusLabel(Order order, Resources resources) {
        OrderStatus orderStatus = OrderStatus.fromValue(order.getStatusInfo().getStatus());
        IssueReason issueReason = IssueReason.Companion.fromValue(order.getStatusInfo().getIssueReason());
        // Read for every order but used only by the ASSUMED_COMPLETED and COMPLETED cases.
        boolean isDelivery = order.getInformation().isDelivery();

        switch (orderStatus) {
            case ACCEPTED:
            case DUE_DATE_CHANGED:
                return resources.getString(R.string.orders_label_status_accepted);
            case PRE_ORDER_PENDING:
                return resources.getString(R.string.orders_label_status_preorder_pending);
            case DUE_DATE_DELAYED:
                return resources.getString(R.string.orders_label_status_delayed);
            case ORDER_READY:
                return resources.getString(R.string.orders_label_status_collection_ready);
            case ON_ITS_WAY:
                return resources.getString(R.string.orders_label_status_onitsway);
            case AWAITING_PAYMENT:
            case PROCESSING:
                // AWAITING_PAYMENT shares the PROCESSING label, so both read as awaiting
                // confirmation.
                return awaitingConfirmationLabel(resources, issueReason);
            case ASSIGNING_DRIVER:
                return assigningDriverLabel(resources, issueReason);
            case DRIVER_ASSIGNED:
                return driverAssignedLabel(resources, issueReason);
            case DRIVER_AT_CUSTOMER:
                return resources.getString(R.string.orders_label_status_driver_at_customer);
            case DRIVER_AT_RESTAURANT:
                return resources.getString(R.string.orders_label_status_driver_at_restaurant);
            case DELIVERED:
                return resources.getString(R.string.orders_label_status_delivered);
            case ASSUMED_COMPLETED:
                return assumedCompletedLabel(resources, isDelivery);
            case COMPLETED:
                return completedLabel(resources, isDelivery);
            case CANCELED:
                return resources.getString(R.string.orders_label_status_canceled);
            case DECLINED:
                return resources.getString(R.string.orders_label_status_declined);
            default:
                return "";
        }
    }


    /** fromOrder under the name the order details screen calls it by. */
    public static OrderWrapper mapFromOrder(Order order, Resources resources, OrderStatusFormatter orderStatusFormatter) {
        return fromOrder(order, resources, orderStatusFormatter);
    }

    /**
     * Resolves all texts now against the given Resources and keeps neither the Resources nor the
     * formatter. A wrapper therefore carries the wording of the locale in effect when it was
     * created.
     */
    public static OrderWrapper fromOrder(Order order, Resources resources, OrderStatusFormatter orderStatusFormatter) {
        // The order is paid when its payment shows an amount paid (a cash order shows none).
        Boolean paid = order.getPaymentInfo().getTotals().getTotalPaid() > 0;
        String id = order.getRestaurantInfo().getId();
        // Arguments are positional: the formatter text goes to actions, then the label, then the
        // message, matching the private constructor's parameter order.
        return new OrderWrapper(order.getOrderId(),
                order.getFriendlyId(),
                id,
                order.getRestaurantInfo().getName(),
                order.getStatusInfo().getStatus(),
                order.getStatusInfo().getInitialDeliveryTime(),
                order.getStatusInfo().getEstimatedDeliveryTime(),
                order.getRestaurantInfo().getPhoneNumber(),
                order.getBasketInfo().getTotalValue(),
                orderStatusFormatter.formatStatusText(order),
                buildStatusLabel(order, resources),
                buildStatusMessage(order,resources),
                paid != null ? paid : false
                );
    }

    /**
     * Produces the longer explanatory text to match buildStatusLabel, but covers fewer statuses.
     * ORDER_READY, DELIVERED, ASSUMED_COMPLETED and COMPLETED have no case here, so they get an
     * empty message while still having a label.
     */
    static String buildStatusMessage(Order order, Resources resources) {
        OrderStatus orderStatus = OrderStatus.fromValue(order.getStatusInfo().getStatus());
        IssueReason issueReason = IssueReason.Companion.fromValue(order.getStatusInfo().getIssueReason());

        switch (orderStatus) {
            case ACCEPTED:
            case DUE_DATE_CHANGED:
                return resources.getString(R.string.orders_label_message_status_accepted);
            case DECLINED:
                return resources.getString(R.string.orders_label_message_status_declined);
            case DUE_DATE_DELAYED:
                return resources.getString(R.string.orders_label_message_status_due_date_delayed);
            case AWAITING_PAYMENT:
            case PROCESSING:
                // A delayed acceptance swaps in an apology-style message for both awaiting-payment
                // and processing orders.
                if (issueReason == IssueReason.ACCEPTANCE_DELAYED) {
                   return resources.getString(R.string.orders_label_message_status_awaiting_confirmation_reason_acceptance_delayed);
                } else {
                    return resources.getString(R.string.orders_label_message_order_status_awaiting_confirmation_message);
                }
            case PRE_ORDER_PENDING:
                // Without a pre-order date the generic pending text is used. With one,
                // DateFormatter renders the date and the result fills the format argument of the
                // date resource string.
                if (order.getStatusInfo().getPreOrderDate() == null){
                    return resources.getString(R.string.orders_label_message_order_status_preorder_pending_message_default);
                } else {
                    String date = DateFormatter.INSTANCE.formatDate(order.getStatusInfo().getPreOrderDate());
                    return resources.getString(R.string.orders_label_message_status_preorder_pending_date_format,date);
                }
            case ON_ITS_WAY:
                return resources.getString(R.string.orders_label_message_status_on_its_way);
            case ASSIGNING_DRIVER:
                if (IssueReason.DRIVER_ASSIGNMENT_DELAYED == issueReason) {
                    return resources.getString(R.string.orders_label_message_status_assigning_driver_reason_driver_assignment_delayed);
                } else {
                    return resources.getString(R.string.orders_label_message_status_assigning_driver);
                }
            // Unlike the label, the driver-assigned message does not look at the issue reason.
            case DRIVER_ASSIGNED:
                return resources.getString(R.string.orders_label_message_status_driver_assigned);
            case DRIVER_AT_CUSTOMER:
                return resources.getString(R.string.orders_label_message_status_driver_at_customer);
            case DRIVER_AT_RESTAURANT:
                return resources.getString(R.string.orders_label_message_status_driver_at_restaurant);
            case CANCELED:
                return resources.getString(R.string.orders_label_message_status_canceled);
            default:
                return "";
        }

    }

    public String getRestaurantPhoneNumber() {
        return restaurantPhoneNumber;
    }

    public String getEstimatedDeliveryTime() {
        return estimatedDeliveryTime;
    }

    public String getInitialDeliveryTime() {
        return initialDeliveryTime;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    /**
     * Returns the reason- and date-aware text built by buildStatusMessage.
     */
    public String getMessage() {
        return message;
    }

    public String getStatusLabel() {
        return statusLabel;
    }

    /**
     * Returns the text from OrderStatusFormatter.formatStatusText.
     */
    public String getActions() {
        return actions;
    }

    public String getRestaurantId() {
        return restaurantId;
    }

    /** The status, its label and its message under the names the personalised-help renderer reads. */
    public String getOrderStatus() {
        return status;
    }

    public String getOrderStatusTitle() {
        return statusLabel;
    }

    public String getOrderStatusDescription() {
        return message;
    }

    /**
     * Returns the same raw status string as getOrderStatus.
     */
    public String getStatus() {
        return status;
    }

    public String getRestaurantName() {
        return restaurantName;
    }

    public double getTotalValue() {
        return totalValue;
    }

    public boolean isPaid() {
        return paid;
    }

    /**
     * Builds a multi-line summary of identifiers, restaurant, times and total; status, texts and
     * payment state are left out. The total goes through %s, so 12.5 prints as 12.5, not as a
     * currency amount.
     */
    @Override
    public String toString() {
        return String.format("Order ID: %s\n" +
                        "Order Number: %s\n" +
                        "Restaurant: %s\n" +
                        "Initial Delivery Time: %s\n" +
                        "Estimated Delivery Time: %s\n" +
                        "Restaurant Phone Number: %s\n" +
                        "Total Value: %s\n",
                getOrderId(), getOrderNumber(), getRestaurantName(),
                getInitialDeliveryTime(), getEstimatedDeliveryTime(),
                getRestaurantPhoneNumber(), getTotalValue());
    }


    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    /**
     * Writes the fields in a fixed order that the Parcel constructor reads back one for one. A new
     * field must be added at the same position in both methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.orderId);
        dest.writeString(this.orderNumber);
        dest.writeString(this.restaurantId);
        dest.writeString(this.restaurantName);
        dest.writeString(this.status);
        dest.writeString(this.initialDeliveryTime);
        dest.writeString(this.estimatedDeliveryTime);
        dest.writeString(this.restaurantPhoneNumber);
        dest.writeDouble(this.totalValue);
        dest.writeString(this.message);
        dest.writeString(this.actions);
        dest.writeString(this.statusLabel);
        // Parcel has no boolean field here, so paid is stored as 1 or 0; the reader treats only 1
        // as true.
        dest.writeInt(this.paid ? 1 : 0);
    }

    /**
     * Must read in exactly the order writeToParcel wrote. Reading message before totalValue, for
     * example, would take the double's bytes as a string and shift every later field.
     */
    protected OrderWrapper(Parcel in) {
        this.orderId = in.readString();
        this.orderNumber = in.readString();
        this.restaurantId = in.readString();
        this.restaurantName = in.readString();
        this.status = in.readString();
        this.initialDeliveryTime = in.readString();
        this.estimatedDeliveryTime = in.readString();
        this.restaurantPhoneNumber = in.readString();
        this.totalValue = in.readDouble();
        this.message = in.readString();
        this.actions = in.readString();
        this.statusLabel = in.readString();
        this.paid = in.readInt() == 1;
    }

    /**
     * Required by the Parcelable contract so Android can recreate wrappers. createFromParcel
     * delegates to the Parcel constructor, and newArray only allocates an array of nulls.
     */
    public static final Parcelable.Creator<OrderWrapper> CREATOR = new Parcelable.Creator<OrderWrapper>() {
        @Override
        public OrderWrapper createFromParcel(Parcel source) {
            return new OrderWrapper(source);
        }

        @Override
        public OrderWrapper[] newArray(int size) {
            return new OrderWrapper[size];
        }
    };
}
