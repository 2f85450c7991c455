/*
 * Reports forced update dialog analytics. Each method sends one event through the sendEvent
 * extension, with action dialog_app_update_forced and a fixed label for the view or click.
 */
package appupdate

import app.analytics4.EventConsumer

class ForcedUpdateEvents(private val eventLogger: EventConsumer) : AppUpdateEvents {

    fun viewDialog() = eventLogger.sendEvent(
        "dialog_app_update_forced",
        "view_dialog"
    )

    fun clickUpdateNow() = eventLogger.sendEvent(
        "dialog_app_update_forced",
        "click_update_now"
    )

    fun clickWebLink() = eventLogger.sendEvent(
        "dialog_app_update_forced",
        "click_web_link"
    )
}
