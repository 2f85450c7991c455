/*
 * Lists the order states that Gson-parsed data can report. Gson matches each JSON string to a
 * constant through @SerializedName, and value holds the same string for comparing or sending. Keys
 * must match exactly, including case and the single-l spelling of Canceled.
 */
package com.renvalio.helpcentre.model.garleren

import com.google.gson.annotations.SerializedName

@Suppress("EnumEntryName")
enum class OrderStatus(val value: String) {
    @SerializedName("AwaitingPayment")
    AWAITING_PAYMENT("AwaitingPayment"),

    @SerializedName("Processing")
    PROCESSING("Processing"),

    @SerializedName("Completed")
    COMPLETED("Completed"),

    @SerializedName("Canceled")
    CANCELED("Canceled"),

    @SerializedName("Declined")
    DECLINED("Declined"),

    @SerializedName("Accepted")
    ACCEPTED("Accepted"),

    @SerializedName("OnItsWay")
    ON_ITS_WAY("OnItsWay"),

    @SerializedName("OrderReady")
    ORDER_READY("OrderReady"),

    @SerializedName("DueDateChanged")
    DUE_DATE_CHANGED("DueDateChanged"),

    @SerializedName("DueDateDelayed")
    DUE_DATE_DELAYED("DueDateDelayed"),

    @SerializedName("Delivered")
    DELIVERED("Delivered"),

    @SerializedName("PreOrderPending")
    PRE_ORDER_PENDING("PreOrderPending"),

    /**
     * This is separate from COMPLETED, so a check against COMPLETED alone does not match it.
     */
    @SerializedName("AssumedCompleted")
    ASSUMED_COMPLETED("AssumedCompleted")
}
