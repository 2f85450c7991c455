package com.renvalio.helpcentre.model.garleren

import com.renvalio.helpcentre.R

import com.google.gson.annotations.SerializedName as c_2

@Suppress("EnumEntryName")
enum class ActionIllustration(val value: String, val drawableId: Int) {
    @c_2("action-complete")
    ACTION_COMPLETE("action-complete", R.drawable.ic_tick_red),

    @c_2("action-success")
    ACTION_SUCCESS("action-success", R.drawable.ic_status_success),

    @c_2("action-help-coming")
    BARRY_SUPERMAN("action-help-coming", com.renvalio.app.design.R.drawable.iconography_bag_super),

    @c_2("flow-baditems")
    FLOW_BAD_ITEMS("flow-baditems", R.drawable.ic_basket_empty_red),

    @c_2("flow-cancellation")
    FLOW_CANCELLATION("flow-cancellation", R.drawable.ic_order_cancelled),

    @c_2("flow-lateorder")
    FLOW_LATE_ORDER("flow-lateorder", com.renvalio.app.design.R.drawable.ic_alarm_clock_big),

    @c_2("flow-missingitems")
    FLOW_MISSING_ITEMS("flow-missingitems", R.drawable.ic_basket_empty_red)
}
