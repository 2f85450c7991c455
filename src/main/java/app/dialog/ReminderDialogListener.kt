/*
 * Routes the result callbacks of reminder, allergen, postcode and error dialogs, told apart by
 * tag, into tracking, menu view model events and host actions. The allergens reminder dialog
 * shares state between callbacks. When the user picks call or URL, a dialog_action_selected flag
 * is written into that dialog's own arguments, and on completion the basket is reloaded only if no
 * flag was set. The error dialog likewise carries refresh_menu_required, which is read both when
 * it is cancelled and when it completes.
 */
package app.dialog

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import app.analytics4.EventConsumer
import app.basket.MenuViewModel
import app.basket.event.ClearAllItemsEvent
import app.basket.event.EmptyEvent
import app.basket.event.ReloadBasketEvent
import app.basket.event.RetryEvent2
import app.menu.tracking.MenuTrackingEvents
import com.renvalio.widget.BundleEventListener
import com.renvalio.widget.RenvaLioDialog

class ReminderDialogListener(
    private val viewModel: MenuViewModel,
    private val fragmentManager: FragmentManager,
    private val eventLogger: EventConsumer,
    private val dialogActions: ReminderDialogActions,
) : BundleEventListener {

    /**
     * Only the reminder dialog is tracked on receive, as a shown event.
     */
    override fun onEventReceived(bundleTag: String?, bundle: Bundle?) {
        when (bundleTag) {
            "tag_mcdonalds_reminder" -> {
                eventLogger.handle(MenuTrackingEvents.reminderDialogShownEvent())
            }
        }
    }

    override fun onEventStarted(bundleTag: String?, bundle: Bundle?) {
        super.onEventStarted(bundleTag, bundle)
    }

    override fun onEventEnded(bundleTag: String?, bundle: Bundle?) {
        when (bundleTag) {
            "tag_mcdonalds_reminder" -> {
                // Continuing past the reminder logs the click and sends EmptyEvent.
                eventLogger.handle(MenuTrackingEvents.clickContinue())
                viewModel.onEvent(EmptyEvent)
            }
            "postcode_empty_dialog" -> {
                // A missing bundle or result becomes an empty string, so setPostcode still runs.
                val result = bundle?.getString("BUNDLE_POSTCODE_RESULT") ?: ""
                viewModel.setPostcode(result)
            }
            "postcode_not_deliverable_dialog" -> viewModel.onEvent(ClearAllItemsEvent)
        }
    }

    override fun onEventFailed(bundleTag: String?, bundle: Bundle?) {
        when (bundleTag) {
            "tag_allergens_reminder" -> {
                val contactPhoneNumber =
                    getFragmentArgument(bundleTag, "restaurant_phone_number")
                eventLogger.handle(
                    MenuTrackingEvents.basketActionEvent(
                        isCall = true,
                        trackingString = "click_phone",
                    ),
                )
                // A non-empty URL wins even when a phone number exists; the phone is called only
                // when there is no URL.
                val allergenUrl = getUrlArgument(bundle)
                when {
                    // When both are empty neither branch runs, the flag stays unset and completion
                    // reloads the basket.
                    allergenUrl.isEmpty() && contactPhoneNumber.isNotEmpty() -> {
                        // The flag must be written before completion, which reads it from the same
                        // arguments Bundle; without a dialog under this tag nothing is written.
                        getDialogArguments("tag_allergens_reminder")?.apply {
                            putBoolean("dialog_action_selected", true)
                        }

                        dialogActions.callPhone(contactPhoneNumber)
                    }
                    allergenUrl.isNotEmpty() -> {
                        getDialogArguments("tag_allergens_reminder")?.apply {
                            putBoolean("dialog_action_selected", true)
                        }

                        dialogActions.openUrl(allergenUrl)
                    }
                }
            }
            "tag_allergens" -> {
                // The plain allergens dialog behaves as in the menu listener: the URL from the
                // callback bundle comes first, otherwise a call is made if a phone number exists,
                // and both availabilities are tracked.
                val allergenUrl = getUrlArgument(bundle)
                val contactPhoneNumber =
                    getFragmentArgument(bundleTag, "restaurant_phone_number")
                val emailAddress =
                    getFragmentArgument(bundleTag, "restaurant_allergen_url")
                when {
                    allergenUrl.isEmpty() -> {
                        eventLogger.handle(
                            MenuTrackingEvents.basketStateEvent(
                                isCallAvailable = contactPhoneNumber.isNotEmpty(),
                                isUrlAvailable = emailAddress.isNotEmpty(),
                                trackingString = "click_phone",
                            ),
                        )
                        // With neither a URL nor a phone number, only the tracking event is sent.
                        if (contactPhoneNumber.isNotEmpty()) {
                            dialogActions.callPhone(contactPhoneNumber)
                        }
                    }
                    else -> {
                        eventLogger.handle(
                            MenuTrackingEvents.basketStateEvent(
                                isCallAvailable = contactPhoneNumber.isNotEmpty(),
                                isUrlAvailable = emailAddress.isNotEmpty(),
                                trackingString = "click_url",
                            ),
                        )
                        dialogActions.openUrl(allergenUrl)
                    }
                }
            }
        }
    }

    override fun onEventCancelled(bundleTag: String?, bundle: Bundle?) {
        when (bundleTag) {
            "error_dialog" -> {
                // No fragment under this tag means no retry; absent arguments or an absent flag
                // retry without requesting a menu refresh.
                val dialog = fragmentManager.findFragmentByTag("error_dialog") ?: return
                val isRefreshMenuRequired =
                    dialog.arguments?.getBoolean("refresh_menu_required") ?: false
                viewModel.onEvent(RetryEvent2(isRefreshMenuRequired))
            }
        }
    }

    override fun onEventCompleted(bundleTag: String?, bundle: Bundle?) {
        when (bundleTag) {
            "tag_allergens_reminder" -> {
                // A missing fragment skips the reload, while missing arguments read as no action
                // selected, so the basket reloads. For example, if the user dismisses the dialog
                // without tapping call or URL, the flag is absent and ReloadBasketEvent is sent.
                val dialog = fragmentManager.findFragmentByTag("tag_allergens_reminder") ?: return
                val isDialogActionSelected =
                    dialog.arguments?.getBoolean("dialog_action_selected") ?: false
                if (!isDialogActionSelected) {
                    viewModel.onEvent(ReloadBasketEvent)
                }
            }
            "tag_allergens" -> {
                // Closing the allergens dialog only tracks which contact options it had.
                val contactPhoneNumber =
                    getFragmentArgument(bundleTag, "restaurant_phone_number")
                val emailAddress =
                    getFragmentArgument(bundleTag, "restaurant_allergen_url")
                eventLogger.handle(
                    MenuTrackingEvents.basketStateEvent(
                        isCallAvailable = contactPhoneNumber.isNotEmpty(),
                        isUrlAvailable = emailAddress.isNotEmpty(),
                        trackingString = "click_close",
                    ),
                )
            }
            "error_dialog" -> {
                // Cancel sends a retry carrying the flag, while completion asks the host for a
                // menu refresh only when the flag is true; an absent key reads as false.
                val dialog = getDialogArguments("error_dialog") ?: return
                if (dialog.getBoolean("refresh_menu_required")) {
                    dialogActions.onMenuRefreshRequired()
                }
            }
        }
    }

    /**
     * Empty string when no RenvaLioDialog has this tag or the key is absent. Callers treat empty as
     * unavailable.
     */
    private fun getFragmentArgument(tag: String?, key: String): String {
        val dialog = fragmentManager.findFragmentByTag(tag) as? RenvaLioDialog ?: return ""
        return dialog.arguments?.getString(key) ?: ""
    }

    /**
     * Reads the callback bundle rather than the dialog arguments; it is empty when the bundle is
     * null or lacks KEY_URL.
     */
    private fun getUrlArgument(bundle: Bundle?): String {
        return bundle?.getString("KEY_URL", "") ?: ""
    }

    /**
     * There is no RenvaLioDialog check here, so any fragment with the tag supplies arguments.
     * Writes to the returned Bundle persist for later callbacks.
     */
    private fun getDialogArguments(tag: String) =
        fragmentManager.findFragmentByTag(tag)?.arguments

    /**
     * Side effects the host supplies: refreshing the menu, opening a URL and dialling a number.
     */
    interface ReminderDialogActions {
        fun onMenuRefreshRequired()
        fun openUrl(url: String)
        fun callPhone(phoneNumber: String)
    }
}
