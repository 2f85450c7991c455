/*
 * Maps each checkout action from the customer details screen to a navigation step on
 * CustomerDetailsActivity. handleNavigationEvent is the single public entry point. It first
 * reports the event to CustomerDetailsViewModel, then picks a private helper by the action's type.
 * Depending on the helper, the activity's navigation is toggled, the activity is finished, a
 * screen is started for a result through Navigator, or order data is handed to CheckoutLauncher,
 * MenuDispatcher or SerpLauncher. The payment helpers share the same conversions: the fulfilment
 * time string, an ASAP flag and a three-way marketing opt-in.
 */
package app.ageverification

import addressbook.intent.AddressBookDestination
import app.address.fromDispatcherAddress
import app.checkout.action.CheckoutAction
import app.checkout.action.CheckoutClosed
import app.checkout.action.CheckoutResumed
import app.checkout.action.CheckoutStarted
import app.checkout.action.ConfirmOrder
import app.checkout.action.GoToAddressBook
import app.checkout.action.GoToCashCardPaymentEvent
import app.checkout.action.GoToGooglePayPaymentEvent
import app.checkout.action.GoToMenuEvent
import app.checkout.action.GoToPayPalPaymentEvent
import app.checkout.action.RetryCheckout
import app.checkout.action.ShowCustomerDetailsDone
import app.checkout.di4.CheckoutLauncher
import app.checkout.di4.SerpLauncher
import app.checkout.ui.CustomerDetailsViewModel
import app.destination.LoginDestinationAllowGuestForResult
import app.navigation2.Navigator
import app.time.TimeUtils
import com.google.android.gms.wallet.PaymentData
import com.renvalio.checkout.ui.customerdetails.model.DisplayCustomerDetails
import com.renvalio.checkout.ui.customerdetails.view.CustomerDetailsActivity
import com.renvalio.checkout.ui.customerdetails.view.OptInStatus
import com.renvalio.dispatcher.MenuDispatcher
import com.renvalio.dispatcher.model.ConsumerAddress
import com.renvalio.navigation.destinations.addressbook.AddressDestination
import java.util.Locale

/**
 * Both branches open a screen for a result under request code 201, so the caller gets the same
 * code whichever screen returns. When displayGeocodingError is true, the single-address screen
 * gets the address converted through fromDispatcherAddress and is told to show the geocoding
 * error. When it is false, the address book gets the dispatcher address unchanged and returns the
 * chosen address on click. Either way a geocodeable address is required.
 */
private fun openAddressBook(
    customerDetailsActivity: CustomerDetailsActivity,
    navigator: Navigator,
    consumerAddress: ConsumerAddress,
    displayGeocodingError: Boolean
) {
    if (displayGeocodingError) {
        navigator.navigateForResult(
            customerDetailsActivity,
            AddressDestination(
                address = consumerAddress.fromDispatcherAddress(),
                requireGeocodeableAddress = true,
                displayGeocodingError = displayGeocodingError
            ),
            201
        )
    } else if (!displayGeocodingError) {
        navigator.navigateForResult(
            customerDetailsActivity,
            AddressBookDestination(returnAddressOnClick = true, requireGeocodeableAddress = true, initialAddress = consumerAddress),
            201
        )
    }
}

private fun navigateUp(customerDetailsActivity: CustomerDetailsActivity) {
    customerDetailsActivity.enableNavigation()
}

/**
 * RetryCheckout ends here by finishing the activity.
 */
private fun finishActivity(customerDetailsActivity: CustomerDetailsActivity) {
    customerDetailsActivity.finish()
}

/**
 * This is the card and cash path. Unlike the other payment helpers, it sends only the order id and
 * the opt-in, with no time, address or note.
 */
private fun submitCheckoutDetails(
    checkoutDispatcher: CheckoutLauncher,
    customerDetailsActivity: CustomerDetailsActivity,
    orderId: String,
    displayCustomerDetails: DisplayCustomerDetails
) {
    checkoutDispatcher.openCheckoutForOrder(
        customerDetailsActivity,
        orderId,
        displayCustomerDetails.optInStatus.toMarketingOptIn()
    )
}

private fun navigateHome(customerDetailsActivity: CustomerDetailsActivity) {
    customerDetailsActivity.disableNavigation()
}

/**
 * This is the Google Pay path. The time string is passed twice: as epoch millis from TimeUtils,
 * and as an ASAP flag that is true when the string lowercases to "asap" (so "ASAP" gives true).
 * The PaymentData carried by the event goes along with them.
 */
private fun submitGooglePay(
    checkoutDispatcher: CheckoutLauncher,
    customerDetailsActivity: CustomerDetailsActivity,
    orderId: String,
    displayCustomerDetails: DisplayCustomerDetails,
    paymentData: PaymentData
) {
    checkoutDispatcher.openCheckoutWithPaymentData(
        customerDetailsActivity,
        TimeUtils.toEpochMillis(displayCustomerDetails.selectedFulfilmentTime),
        orderId,
        displayCustomerDetails.selectedFulfilmentTime.lowercase(Locale.getDefault()) == "asap",
        paymentData,
        displayCustomerDetails.optInStatus.toMarketingOptIn()
    )
}

/**
 * Opens the login screen that allows guests under request code 101, which keeps its result apart
 * from the address result under 201.
 */
private fun openPreferences(
    customerDetailsActivity: CustomerDetailsActivity,
    navigator: Navigator
) = navigator.navigateForResult(customerDetailsActivity, LoginDestinationAllowGuestForResult(), 101)

/**
 * Two screens are started, in this order: the search-results screen at the event's coordinates and
 * postcode, then the restaurant menu for the same location and its restaurantSeoName.
 */
private fun openMenuWithLocation(
    customerDetailsActivity: CustomerDetailsActivity,
    serpLauncher: SerpLauncher,
    menuDispatcher: MenuDispatcher,
    action: GoToMenuEvent
) {
    val postcode = action.restaurantPostcode
    val currentLatitude = action.latitude
    val currentLongitude = action.longitude

    val args = SerpLauncher.SerpArgs.LatLongArgs(currentLatitude, currentLongitude, postcode)

    serpLauncher.launch(customerDetailsActivity, args)

    menuDispatcher.goToMenuScreen(
        customerDetailsActivity,
        action.restaurantSeoName,
        action.restaurantPostcode,
        action.latitude,
        action.longitude
    )
}

/**
 * Used for GoToPayPalPaymentEvent, whose client token is passed in the note position. The name is
 * firstName and lastName joined by one space, and a null phone number becomes an empty string. The
 * time and ASAP flag are derived the same way as in submitGooglePay.
 */
private fun submitCheckoutDetailsWithNote(
    checkoutDispatcher: CheckoutLauncher,
    customerDetailsActivity: CustomerDetailsActivity,
    orderId: String,
    displayDetails: DisplayCustomerDetails,
    note: String
) = checkoutDispatcher.openCheckout(
    customerDetailsActivity,
    TimeUtils.toEpochMillis(displayDetails.selectedFulfilmentTime),
    orderId,
    displayDetails.selectedFulfilmentTime.lowercase(Locale.getDefault()) == "asap",
    note,
    displayDetails.line1,
    displayDetails.city,
    displayDetails.zipCode,
    displayDetails.line2,
    displayDetails.firstName + " " + displayDetails.lastName,
    displayDetails.phoneNumber.orEmpty(),
    displayDetails.optInStatus.toMarketingOptIn()
)

fun handleNavigationEvent(
    navigationEvent: CheckoutAction,
    customerDetailsActivity: CustomerDetailsActivity,
    customerDetailsViewModel: CustomerDetailsViewModel,
    checkoutDispatcher: CheckoutLauncher,
    menuDispatcher: MenuDispatcher,
    serpDispatcher: SerpLauncher,
    navigator: Navigator
) {
    // Every event except CheckoutResumed is reported back to the view model as handled.
    if (navigationEvent != CheckoutResumed) {
        // The done signal is sent before the matching navigation starts.
        customerDetailsViewModel.handleUiEvent(ShowCustomerDetailsDone)
    }
    // Exactly one branch runs per event. CheckoutResumed matches here too, but it has already
    // skipped the done signal above.
    when (navigationEvent) {
        is ConfirmOrder -> navigateUp(customerDetailsActivity)
        is CheckoutStarted -> navigateHome(customerDetailsActivity)
        is RetryCheckout -> finishActivity(customerDetailsActivity)
        is GoToMenuEvent -> openMenuWithLocation(customerDetailsActivity, serpDispatcher, menuDispatcher, navigationEvent)
        is CheckoutClosed -> openPreferences(customerDetailsActivity, navigator)
        is GoToAddressBook -> openAddressBook(
            customerDetailsActivity, navigator, navigationEvent.consumerAddress, navigationEvent.displayGeocodingError
        )
        is GoToCashCardPaymentEvent -> submitCheckoutDetails(
            checkoutDispatcher, customerDetailsActivity, navigationEvent.orderId, navigationEvent.displayCustomerDetails
        )
        is GoToGooglePayPaymentEvent -> submitGooglePay(
            checkoutDispatcher,
            customerDetailsActivity,
            navigationEvent.orderId,
            navigationEvent.displayCustomerDetails,
            navigationEvent.paymentData
        )
        is GoToPayPalPaymentEvent -> submitCheckoutDetailsWithNote(
            checkoutDispatcher, customerDetailsActivity, navigationEvent.orderId, navigationEvent.displayCustomerDetails,
                navigationEvent.braintreeClientToken
        )
        // Nothing to do for a resumed checkout
        is CheckoutResumed -> Unit
    }
}

/**
 * OPTED_IN gives true and OPTED_OUT gives false. Any other status gives null rather than false, so
 * the launchers get three possible values.
 */
private fun OptInStatus.toMarketingOptIn() = when (this) {
    OptInStatus.OPTED_IN -> true
    OptInStatus.OPTED_OUT -> false
    else -> null
}
