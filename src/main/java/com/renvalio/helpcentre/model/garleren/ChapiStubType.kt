package com.renvalio.helpcentre.model.garleren

import com.renvalio.helpcentre.R

import com.google.gson.annotations.SerializedName as c_2

/**
 * Each entry maps to a distinct stub view id. Unlike the sibling enums, no string value is kept,
 * so only the annotation carries the wire name.
 */
enum class ChapiStubType(val stubIdRes: Int) {
    @c_2("BadItemIssueSelection")
    BAD_ITEM_ISSUE_SELECTION(R.StubIds.stub_chapi_bad_item_selection),

    @c_2("CompensationMethodSelection")
    COMPENSATION_METHOD_SELECTION(R.StubIds.stub_chapi_compensation_method_selection),

    @c_2("InputAndActions")
    INPUT_AND_ACTIONS(R.StubIds.stub_chapi_input_and_actions),

    @c_2("ItemSelection")
    ITEM_SELECTION(R.StubIds.stub_chapi_item_selection),

    @c_2("LateOrderUpdateReceived")
    LATE_ORDER_UPDATE_RECEIVED(R.StubIds.stub_chapi_late_order_update),

    @c_2("OrderStatusCheck")
    ORDER_STATUS_CHECK(R.StubIds.stub_chapi_order_status_check),

    @c_2("RequestCsat")
    REQUEST_CSAT(R.StubIds.stub_chapi_request_csat),

    @c_2("TextAndActions")
    TEXT_AND_ACTIONS(R.StubIds.stub_chapi_text_and_actions)
}
