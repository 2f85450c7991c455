/*
 * Same pattern for the optional update dialog: action dialog_app_update, with labels for viewing,
 * updating now and postponing with not yet.
 */
package appupdate

import app.analytics4.EventConsumer

class UpdateEvents(private val eventLogger: EventConsumer) : AppUpdateEvents {

    fun viewDialog() = eventLogger.sendEvent(
        "dialog_app_update",
        "view_dialog"
    )

    fun clickUpdateNow() = eventLogger.sendEvent(
        "dialog_app_update",
        "click_update_now"
    )

    fun clickNotYet() = eventLogger.sendEvent(
        "dialog_app_update",
        "click_not_yet"
    )
}
