package app.menu.dialogs

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.basket.event.GoToAllergenScreenEvent
import app.config.Country
import app.crashlog.CrashReporter
import basket.repository.BasketError
import com.renvalio.app.R
import com.renvalio.menu.domain.model.ServiceType
import com.renvalio.menu.model.DisplayDeliveryFees
import com.renvalio.menu.model.ViewItems
import com.renvalio.menu.ui.widget.DeliveryFeeInfoDialog
import com.renvalio.menu.ui.widget.PostCodeEmptyDialog
import com.renvalio.widget.RenvaLioDialog
import menu.display.DisplaySchedule
import menu.display.EditBasketState
import money.MoneyFormatter

/**
 * The menu screens' dialogs, shown under the tags their dialog listeners (MenuDialogListener,
 * ReminderDialogListener) route; the screen passed as host hears the dialogs' events. A dialog
 * whose tag is already shown is not shown twice.
 */
class MenuDialogs(private val context: Context, private val fragmentManager: FragmentManager?) {

    /** Tags whose show transaction is committed but has not yet run. */
    private val pendingTags = mutableSetOf<String>()

    private fun show(tag: String, host: Fragment, dialog: DialogFragment) {
        val manager = fragmentManager ?: return
        if (tag in pendingTags || manager.findFragmentByTag(tag) != null) return
        @Suppress("DEPRECATION")
        dialog.setTargetFragment(host, 0)
        dialog.show(manager.beginTransaction().runOnCommit { pendingTags -= tag }, tag)
        pendingTags += tag
    }

    private fun show(tag: String, host: Fragment, arguments: Bundle) = show(tag, host, RenvaLioDialog.newInstance(arguments))

    private fun args(title: Int, message: String?, positive: Int, negative: Int? = null) = RenvaLioDialog.createArguments(
        context.getString(title), message, context.getString(positive), negative?.let(context::getString)
    )

    /** Items that the other service type lacks, before switching to it. */
    fun showSwitchServiceTypeDialog(serviceType: ServiceType, invalidItems: List<String>, host: Fragment) =
        show("switch_service_type_dialog", host, args(
            if (serviceType == ServiceType.COLLECTION) R.string.menu_dialog_collection_unavailable_items else R.string.menu_dialog_delivery_unavailable_items,
            invalidItems.joinToString("\n"), R.string.menu_dialog_ok
        ))

    /** The restaurant's allergen contacts: the phone number to call and the page to open. */
    fun showAllergensDialog(crashLogger: CrashReporter, event: GoToAllergenScreenEvent, host: Fragment) {
        crashLogger.logDebug("MenuDialogs", "allergens dialog")
        show("tag_allergens", host, AllergenContactDialog.newInstance(args(R.string.menu_dialog_allergens_title, context.getString(R.string.menu_dialog_allergens_message),
            if (event.allergenUrl.isNotEmpty()) R.string.menu_dialog_allergens_open else R.string.menu_dialog_allergens_call, R.string.menu_dialog_close
        ).apply {
            putString("restaurant_phone_number", event.phoneNumber)
            putString("restaurant_allergen_url", event.allergenUrl)
            putString("KEY_URL", event.allergenUrl)
        }))
    }

    fun showAllergenInfo(crashLogger: CrashReporter, event: GoToAllergenScreenEvent, host: Fragment) = showAllergensDialog(crashLogger, event, host)

    /** The allergen notice with the restaurant's phone number only. */
    fun showPhoneAllergyDialog(crashLogger: CrashReporter, phoneNumber: String, host: Fragment, countryCode: Country) {
        crashLogger.logDebug("MenuDialogs", "allergy phone dialog ${countryCode.name}")
        show("tag_allergens", host, AllergenContactDialog.newInstance(args(R.string.menu_dialog_allergens_title, context.getString(R.string.menu_dialog_allergens_message),
            R.string.menu_dialog_allergens_call, R.string.menu_dialog_close
        ).apply { putString("restaurant_phone_number", phoneNumber) }))
    }

    fun showAllergenMessage(crashLogger: CrashReporter, phoneNumber: String, host: Fragment, countryCode: Country) =
        showPhoneAllergyDialog(crashLogger, phoneNumber, host, countryCode)

    fun showRestaurantDialog(crashLogger: CrashReporter, phoneNumber: String, host: Fragment, countryCode: Country) =
        showPhoneAllergyDialog(crashLogger, phoneNumber, host, countryCode)

    /** Before checkout: the allergen reminder for the basket's restaurant. */
    fun showAllergensReminderDialog(crashLogger: CrashReporter, restaurantId: String, basketId: String, type: Any?, serviceType: ServiceType, host: Fragment) {
        crashLogger.logDebug("MenuDialogs", "allergens reminder $restaurantId $basketId $type $serviceType")
        show("tag_allergens_reminder", host, args(R.string.menu_dialog_allergens_title, context.getString(R.string.menu_dialog_allergens_message),
            R.string.menu_dialog_continue, R.string.menu_dialog_close))
    }

    fun showAllergens(host: Fragment) =
        show("tag_allergens_reminder", host, args(R.string.menu_dialog_allergens_title, context.getString(R.string.menu_dialog_allergens_message),
            R.string.menu_dialog_continue, R.string.menu_dialog_close))

    /**
     * A menu or basket error; a retryable error asks the menu to refresh when it ends. A restaurant
     * that takes no orders (Unavailable) and a postcode it does not deliver to have their own notices.
     */
    fun showErrorDialog(state: EditBasketState, host: Fragment) = if (state is EditBasketState.DoesNotDeliverToLocation && state.areaId.isBlank()) show(
        // No postcode to deliver to: the postcode dialog asks for one (the host takes it as the menu's postcode).
        "postcode_empty_dialog", host, PostCodeEmptyDialog.newInstance(RenvaLioDialog.createArguments(
            context.getString(com.renvalio.menu.R.string.no_postcode_dialog_title), context.getString(com.renvalio.menu.R.string.no_postcode_dialog_body),
            context.getString(com.renvalio.menu.R.string.no_postcode_dialog_cta_primary), customView = com.renvalio.menu.R.layout.layout_postcode_custom_view
        ))
    ) else if (state is EditBasketState.DoesNotDeliverToLocation) show("postcode_not_deliverable_dialog", host, args(
        // The menu's listeners: its button clears the items, closing it goes on to checkout.
        com.renvalio.menu.R.string.non_deliverable_postcode_dialog_title, context.getString(com.renvalio.menu.R.string.non_deliverable_postcode_dialog_body),
        com.renvalio.menu.R.string.non_deliverable_postcode_dialog_cta_primary, com.renvalio.menu.R.string.non_deliverable_postcode_dialog_cta_tertiary
    )) else if (state == EditBasketState.Unavailable) show("error_dialog", host, args(
        com.renvalio.menu.R.string.temp_offline_dialog_heading, context.getString(com.renvalio.menu.R.string.temp_offline_dialog_body), R.string.menu_dialog_ok
    )) else show("error_dialog", host, args(
        R.string.menu_dialog_error_title, context.getString(
            if (state is EditBasketState.Error.Offline) R.string.menu_dialog_error_offline else R.string.menu_dialog_error_message
        ), R.string.menu_dialog_retry
    ).apply { putBoolean("refresh_menu_required", state is EditBasketState.Error) })

    fun showEditBasket(state: EditBasketState, host: Fragment) = showErrorDialog(state, host)

    fun showErrorDialog(error: BasketError, host: Fragment) = show("error_dialog", host, args(
        R.string.menu_dialog_error_title, context.getString(
            if (error is BasketError.OfflineBasketError) R.string.menu_dialog_error_offline else R.string.menu_dialog_error_message
        ), R.string.menu_dialog_ok
    ))

    /** Delivery later, collection now: the items travel in the dialog's arguments. */
    fun showItemDetails(viewItems: ViewItems, fromTime: String, host: Fragment) = show("collection_now_delivery_later_dialog", host, args(
        R.string.menu_dialog_delivery_later_title, context.getString(R.string.menu_dialog_delivery_later_message, fromTime),
        R.string.menu_dialog_order_for_later, R.string.menu_dialog_collect_now
    ).apply { putParcelable("view_items", viewItems) })

    /** Closed now: order for later, or (collection only) collect. */
    fun showProductOptions(viewItems: ViewItems, schedule: DisplaySchedule, isCollectionOnly: Boolean, isOpenForCollectionPreorder: Boolean, serviceType: ServiceType, host: Fragment) {
        val tag = if (isCollectionOnly) "collection_only_dialog" else "preorder_dialog"
        show(tag, host, args(
            if (isCollectionOnly) R.string.menu_dialog_collection_only_title else R.string.menu_dialog_preorder_title,
            context.getString(R.string.menu_dialog_opens_at, schedule.fromTime),
            if (isCollectionOnly && !isOpenForCollectionPreorder) R.string.menu_dialog_ok else R.string.menu_dialog_order_for_later, R.string.menu_dialog_close
        ).apply {
            putParcelable("view_items", viewItems)
            putString("service_type", serviceType.name)
        })
    }

    /** The collection-only notice before the items asked for. */
    fun showItems(viewItems: ViewItems, host: Fragment) = show("collection_only_dialog", host, args(
        R.string.menu_dialog_collection_only_title, null, R.string.menu_dialog_ok, R.string.menu_dialog_close
    ).apply { putParcelable("view_items", viewItems) })

    fun showDeliveryFees(host: Fragment, deliveryFees: DisplayDeliveryFees, moneyFormatter: MoneyFormatter) =
        show("delivery_fees_dialog", host, DeliveryFeeInfoDialog.newInstance(RenvaLioDialog.createArguments(
            context.getString(com.renvalio.menu.R.string.delivery_fees_info_dialog_title), null,
            context.getString(com.renvalio.menu.R.string.delivery_fees_info_dialog_close), customView = com.renvalio.menu.R.layout.layout_delivery_fees_info_view
        ).apply { putParcelable("delivery_fees", deliveryFees) }))

    /**
     * The allergen contacts: its hosts (MenuDialogListener, ReminderDialogListener, the category page)
     * call the restaurant or open its allergen page when the dialog reports its action as failed, then
     * hear the close as completed.
     */
    class AllergenContactDialog : RenvaLioDialog() {
        override fun onPositiveButtonClick() {
            getEventListener().onEventFailed(tag, arguments)
            getEventListener().onEventCompleted(tag, arguments)
            dismiss()
        }

        companion object {
            fun newInstance(arguments: Bundle) = AllergenContactDialog().apply { this.arguments = arguments }
        }
    }

    /** Clearing the basket, asked before it is done. */
    fun showClearBasketDialog(crashLogger: CrashReporter, host: Fragment) {
        crashLogger.logDebug("MenuDialogs", "clear basket dialog")
        show("clear_basket_dialog", host, args(R.string.menu_dialog_clear_basket_title, null, R.string.menu_dialog_continue, R.string.menu_dialog_close))
    }
}
