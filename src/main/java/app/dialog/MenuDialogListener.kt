/*
 * Routes the result callbacks of menu dialogs, told apart by tag, into tracking events, menu view
 * model events and host actions. Most branches read extra data back from the dialog fragment
 * itself, found in the FragmentManager under the same tag. The dialog must therefore still be
 * registered there when the callback arrives; when it is not, the branch logs but sends no event.
 * Allergen callbacks instead take their URL from the callback bundle and decide between opening it
 * and calling the restaurant.
 */
package app.dialog

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import app.analytics4.EventConsumer
import app.basket.MenuViewModel
import app.basket.event.ClearAllItemsEvent
import app.basket.event.CollectionItemsEvent
import app.basket.event.CollectionNowItemsEvent
import app.basket.event.PreorderItemsEvent
import app.basket.event.ProceedToCheckoutEvent
import app.basket.event.RetryEvent2
import app.menu.tracking.MenuTrackingEvents
import com.renvalio.menu.model.ViewItems
import com.renvalio.widget.BundleEventListener
import com.renvalio.widget.RenvaLioDialog

class MenuDialogListener(
    private val viewModel: MenuViewModel,
    private val fragmentManager: FragmentManager,
    private val eventLogger: EventConsumer,
    private val dialogActions: MenuDialogActions,
) : BundleEventListener {

    /**
     * No menu dialog needs work on receive or start, so both defer to the interface defaults.
     */
    override fun onEventReceived(bundleTag: String?, bundle: Bundle?) {
        super.onEventReceived(bundleTag, bundle)
    }

    override fun onEventStarted(bundleTag: String?, bundle: Bundle?) {
        super.onEventStarted(bundleTag, bundle)
    }

    override fun onEventEnded(bundleTag: String?, bundle: Bundle?) {
        // Tracking is logged before the view items lookup, so a click is recorded even when no
        // event follows.
        when (bundleTag) {
            "offline_dialog" -> {
                eventLogger.handle(MenuTrackingEvents.clickClosedMoreRestaurants())
                viewModel.onEvent(ClearAllItemsEvent)
            }
            "preorder_dialog" -> {
                eventLogger.handle(MenuTrackingEvents.clickOpeningLaterPreOrder())
                // Items come from the dialog's own arguments under view_items; a missing dialog, a
                // wrong type or an absent parcel means no PreorderItemsEvent.
                val viewItems = (fragmentManager.findFragmentByTag("preorder_dialog")
                        as? RenvaLioDialog)?.arguments?.getParcelable<ViewItems>("view_items")
                viewItems?.let {
                    viewModel.onEvent(PreorderItemsEvent(viewItems))
                }
            }
            "collection_only_dialog" -> {
                eventLogger.handle(MenuTrackingEvents.clickCollectionOnlyPreOrder())
                val viewItems = (fragmentManager.findFragmentByTag("collection_only_dialog")
                        as? RenvaLioDialog)?.arguments?.getParcelable<ViewItems>("view_items")
                viewItems?.let {
                    viewModel.onEvent(CollectionItemsEvent(viewItems))
                }
            }
            "postcode_empty_dialog" -> {
                // A missing bundle or result becomes an empty string, so setPostcode runs on every
                // end of this dialog.
                val result = bundle?.getString("BUNDLE_POSTCODE_RESULT") ?: ""
                viewModel.setPostcode(result)
            }
            "postcode_not_deliverable_dialog" -> viewModel.onEvent(ClearAllItemsEvent)
            "collection_now_delivery_later_dialog" -> {
                eventLogger.handle(MenuTrackingEvents.clickDeliveryLaterCollectionNow())
                // Ending this dialog sends the same CollectionItemsEvent as the collection-only
                // dialog; cancelling it takes the collection-now path instead.
                val viewItems =
                    (fragmentManager.findFragmentByTag("collection_now_delivery_later_dialog")
                            as? RenvaLioDialog)?.arguments?.getParcelable<ViewItems>("view_items")
                viewItems?.let {
                    viewModel.onEvent(CollectionItemsEvent(viewItems))
                }
            }
        }
    }

    /**
     * Only the allergens dialog reports failure here. A non-empty URL from the callback bundle
     * wins; otherwise the restaurant is called if a phone number is present. Both branches track
     * which options were available, with isUrlAvailable taken from the dialog's
     * restaurant_allergen_url argument.
     */
    override fun onEventFailed(bundleTag: String?, bundle: Bundle?) {
        when (bundleTag) {
            "tag_allergens" -> {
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
                        // With neither a URL nor a phone number, only the click_phone tracking
                        // happens. For example, an empty URL with a phone number present gives
                        // click_phone with isCallAvailable true, then callPhone.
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
            "collection_only_dialog" -> {
                eventLogger.handle(MenuTrackingEvents.clickCollectionOnlyMoreRestaurants())
                viewModel.onEvent(ClearAllItemsEvent)
            }
            "preorder_dialog" -> {
                eventLogger.handle(MenuTrackingEvents.clickOpeningLaterMoreRestaurants())
                viewModel.onEvent(ClearAllItemsEvent)
            }
            "error_dialog" -> {
                // With no fragment under this tag no retry is sent; missing arguments or a missing
                // flag retry without a menu refresh.
                val dialog = fragmentManager.findFragmentByTag("error_dialog") ?: return
                val isRefreshMenuRequired =
                    dialog.arguments?.getBoolean("refresh_menu_required") ?: false
                viewModel.onEvent(RetryEvent2(isRefreshMenuRequired))
            }
            "postcode_not_deliverable_dialog" -> viewModel.onEvent(ProceedToCheckoutEvent)
            "collection_now_delivery_later_dialog" -> {
                eventLogger.handle(MenuTrackingEvents.clickDeliveryLaterPreOrder())
                val dialog =
                    fragmentManager.findFragmentByTag("collection_now_delivery_later_dialog")
                            // as? binds tighter than ?:, so this returns when the fragment is
                            // absent or not a RenvaLioDialog, after tracking but before
                            // onDeliveryOptionsSelected.
                            as? RenvaLioDialog ?: return
                val viewItems = dialog.arguments?.getParcelable<ViewItems>("view_items")
                viewItems?.let {
                    viewModel.onEvent(CollectionNowItemsEvent(viewItems))
                }
                // Reached whenever the dialog was found, even if it carried no view items.
                dialogActions.onDeliveryOptionsSelected(true, false, false)
            }
        }
    }

    override fun onEventCompleted(bundleTag: String?, bundle: Bundle?) {
        when (bundleTag) {
            "tag_allergens" -> {
                // Closing the allergens dialog only tracks, reporting the same availability flags
                // as the failure branch.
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
        }
    }

    /**
     * Empty when no RenvaLioDialog has this tag or the key is missing. Callers use emptiness to
     * mean unavailable.
     */
    private fun getFragmentArgument(tag: String?, key: String): String {
        val dialog = fragmentManager.findFragmentByTag(tag) as? RenvaLioDialog ?: return ""
        return dialog.arguments?.getString(key) ?: ""
    }

    /**
     * Reads the callback bundle, not the dialog's arguments; it is empty when the bundle is null
     * or has no KEY_URL.
     */
    private fun getUrlArgument(bundle: Bundle?): String {
        return bundle?.getString("KEY_URL", "") ?: ""
    }

    /**
     * Side effects the host supplies: opening a URL, dialling a number and applying delivery
     * options.
     */
    interface MenuDialogActions {
        fun openUrl(url: String)
        fun callPhone(phoneNumber: String)
        fun onDeliveryOptionsSelected(allAvailable: Boolean, isDelivery: Boolean, isCollection: Boolean)
    }
}
