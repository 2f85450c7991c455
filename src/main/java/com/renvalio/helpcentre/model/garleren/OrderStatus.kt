package com.renvalio.helpcentre.model.garleren

import com.google.gson.annotations.SerializedName as c_2

@Suppress("EnumEntryName")
enum class OrderStatus(val value: String) {
    @c_2("AwaitingPayment")
    AWAITING_PAYMENT("AwaitingPayment"),

    @c_2("Processing")
    PROCESSING("Processing"),

    @c_2("Completed")
    COMPLETED("Completed"),

    @c_2("Canceled")
    CANCELED("Canceled"),

    @c_2("Declined")
    DECLINED("Declined"),

    @c_2("Accepted")
    ACCEPTED("Accepted"),

    @c_2("OnItsWay")
    ON_ITS_WAY("OnItsWay"),

    @c_2("OrderReady")
    ORDER_READY("OrderReady"),

    @c_2("DueDateChanged")
    DUE_DATE_CHANGED("DueDateChanged"),

    @c_2("DueDateDelayed")
    DUE_DATE_DELAYED("DueDateDelayed"),

    @c_2("Delivered")
    DELIVERED("Delivered"),

    @c_2("PreOrderPending")
    PRE_ORDER_PENDING("PreOrderPending"),

    @c_2("AssumedCompleted")
    ASSUMED_COMPLETED("AssumedCompleted")
}
