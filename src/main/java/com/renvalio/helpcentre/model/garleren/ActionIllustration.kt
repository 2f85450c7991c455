/*
 * Maps illustration keys from JSON to drawable resources. Gson picks the constant through each
 * @SerializedName, and value repeats the same key so code can use the raw string. drawableId
 * points to an image in either this module's resources or the design module's resources.
 */
package com.renvalio.helpcentre.model.garleren

import com.renvalio.helpcentre.R

import com.google.gson.annotations.SerializedName

@Suppress("EnumEntryName")
enum class ActionIllustration(val value: String, val drawableId: Int) {
    @SerializedName("action-complete")
    ACTION_COMPLETE("action-complete", R.drawable.ic_tick_red),

    @SerializedName("action-success")
    ACTION_SUCCESS("action-success", R.drawable.ic_status_success),

    @SerializedName("action-help-coming")
    BARRY_SUPERMAN("action-help-coming", com.renvalio.app.design.R.drawable.iconography_bag_super),

    @SerializedName("flow-baditems")
    FLOW_BAD_ITEMS("flow-baditems", R.drawable.ic_basket_empty_red),

    @SerializedName("flow-cancellation")
    FLOW_CANCELLATION("flow-cancellation", R.drawable.ic_order_cancelled),

    @SerializedName("flow-lateorder")
    FLOW_LATE_ORDER("flow-lateorder", com.renvalio.app.design.R.drawable.ic_alarm_clock_big),

    /**
     * This shares its drawable with FLOW_BAD_ITEMS, so both flows show the same image.
     */
    @SerializedName("flow-missingitems")
    FLOW_MISSING_ITEMS("flow-missingitems", R.drawable.ic_basket_empty_red)
}
