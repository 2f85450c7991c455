/*
 * Maps each stub type named in Gson-parsed data to the resource id of its view stub. Unlike the
 * other enums in this package, it keeps no raw string, so the JSON key exists only in
 * @SerializedName and name() returns the Kotlin constant name.
 */
package com.renvalio.helpcentre.model.garleren

import com.renvalio.helpcentre.R

import com.google.gson.annotations.SerializedName

enum class ChapiStubType(val stubIdRes: Int) {
    @SerializedName("BadItemIssueSelection")
    BAD_ITEM_ISSUE_SELECTION(R.StubIds.stub_chapi_bad_item_selection),

    @SerializedName("CompensationMethodSelection")
    COMPENSATION_METHOD_SELECTION(R.StubIds.stub_chapi_compensation_method_selection),

    @SerializedName("InputAndActions")
    INPUT_AND_ACTIONS(R.StubIds.stub_chapi_input_and_actions),

    @SerializedName("ItemSelection")
    ITEM_SELECTION(R.StubIds.stub_chapi_item_selection),

    @SerializedName("LateOrderUpdateReceived")
    LATE_ORDER_UPDATE_RECEIVED(R.StubIds.stub_chapi_late_order_update),

    @SerializedName("OrderStatusCheck")
    ORDER_STATUS_CHECK(R.StubIds.stub_chapi_order_status_check),

    @SerializedName("RequestCsat")
    REQUEST_CSAT(R.StubIds.stub_chapi_request_csat),

    @SerializedName("TextAndActions")
    TEXT_AND_ACTIONS(R.StubIds.stub_chapi_text_and_actions)
}
