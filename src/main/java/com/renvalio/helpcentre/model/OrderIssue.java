/*
 * Maps an order status string onto an unmodifiable set of issue buttons. The string constants are
 * the status values that getActionButtonsSet matches. Each named set is a fixed combination of
 * enum values. Every call returns one of these shared sets rather than building a new one.
 */
package com.renvalio.helpcentre.model;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

/**
 * Defines the set of action buttons that need to be shown for a particular order status
 */
public enum OrderIssue {
    CANCEL_ORDER,
    CHANGE_ORDER,
    LATE_ORDER,
    MISSING_ITEM,
    POOR_FOOD_QUALITY,
    PLACE_ANOTHER_ORDER;

    public static final String ACCEPTED = "Accepted";
    public static final String CANCELED = "Canceled";
    public static final String COMPLETED = "Completed";
    public static final String DUE_DATE_CHANGED = "DueDateChanged";
    public static final String DUE_DATE_DELAYED = "DueDateDelayed";
    public static final String DELIVERED = "Delivered";
    public static final String AWAITING_PAYMENT = "AwaitingPayment";
    public static final String PROCESSING = "Processing";
    public static final String PRE_ORDER_PENDING = "PreOrderPending";
    public static final String DECLINED = "Declined";

    /**
     * Wrapped as unmodifiable because the same static sets are handed to every caller; trying to
     * add to or remove from a returned set throws UnsupportedOperationException.
     */
    public static final Set<OrderIssue> NONE = Collections.unmodifiableSet(EnumSet.noneOf(OrderIssue.class));
    public static final Set<OrderIssue> LIVE_ORDER_NOT_ACCEPTED = Collections.unmodifiableSet(EnumSet.of(CANCEL_ORDER));
    public static final Set<OrderIssue> LIVE_ORDER_ACCEPTED_NOT_LATE = Collections.unmodifiableSet(EnumSet.of(CANCEL_ORDER));
    /**
     * Delayed orders get the largest choice, four buttons, and CANCEL_ORDER is still offered among
     * them.
     */
    public static final Set<OrderIssue> LIVE_ORDER_ACCEPTED_LATE = Collections.unmodifiableSet(EnumSet.of(LATE_ORDER, CANCEL_ORDER,MISSING_ITEM,POOR_FOOD_QUALITY));
    public static final Set<OrderIssue> REJECTED_OR_CANCELED_ORDER = Collections.unmodifiableSet(EnumSet.of(PLACE_ANOTHER_ORDER));
    /**
     * Finished orders can report problems but are no longer offered cancellation.
     */
    public static final Set<OrderIssue> OLD_ORDER = Collections.unmodifiableSet(EnumSet.of(LATE_ORDER, MISSING_ITEM, POOR_FOOD_QUALITY));

    /**
     * Returns the set of action buttons to show for a particular order status
     *
     * @param orderStatus the order status of interest
     * @return A set of zero or more action buttons to display
     */
    public static Set<OrderIssue> getActionButtonsSet(String orderStatus) {
        // A null String cannot be used in a switch (it would throw NullPointerException), so null
        // is handled first and yields no buttons.
        if (orderStatus == null) {
            return NONE;
        }
        // Matching is exact and case-sensitive: "Delivered" gets OLD_ORDER, while "delivered"
        // falls to the default and gets NONE.
        switch (orderStatus) {
            case ACCEPTED:
            case DUE_DATE_CHANGED:
                return LIVE_ORDER_ACCEPTED_NOT_LATE;
            case PROCESSING:
            case PRE_ORDER_PENDING:
            case AWAITING_PAYMENT:
                return LIVE_ORDER_NOT_ACCEPTED;
            case DECLINED:
            case CANCELED:
                return REJECTED_OR_CANCELED_ORDER;
            case DUE_DATE_DELAYED:
                return LIVE_ORDER_ACCEPTED_LATE;
            case COMPLETED:
            case DELIVERED:
                return OLD_ORDER;
            // Any status string not listed above gets NONE.
            default:
                return NONE;
        }
    }
}
