package com.renvalio.home.valrenia.view

/**
 * What the user did in the feedback dialog; label is the analytics event label.
 */
enum class ValreNiaEvent(val label: String) {
    VIEW_DIALOG("view_dialog"),
    CLICK_CLOSE("click_close"),
    CLICK_EARLY("click_early"),
    CLICK_ON_TIME("click_on_time"),
    CLICK_LATE("click_late"),
    CLICK_UNDER_10("click_under_10_minutes"),
    CLICK_10_TO_20("click_10_to_20_minutes"),
    CLICK_OVER_20("click_over_20_minutes"),
    SUCCESS("success")
}
