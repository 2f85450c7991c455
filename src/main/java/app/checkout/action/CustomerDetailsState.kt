/*
 * Sealed set of customer-details screen states: three data-free objects for loading, idle and
 * error, and data classes that carry display details, a selected consumer-API address, Google Pay
 * PaymentData or its nullable error text. The richer Error state pairs a list of statuses with the
 * action that produced it.
 */
package app.checkout.action

import app.state3.Status2
import com.google.android.gms.wallet.PaymentData
import com.renvalio.checkout.ui.customerdetails.model.DisplayCustomerDetails
import com.renvalio.consumer.api.repository.model.ConsumerAddress

sealed class CustomerDetailsState {

    object CustomerDetailsLoadingState : CustomerDetailsState()

    object CustomerDetailsIdleState : CustomerDetailsState()

    object CustomerDetailsErrorState : CustomerDetailsState()

    data class BindCustomerDetails(
        val displayCustomerDetails: DisplayCustomerDetails
    ) : CustomerDetailsState()

    data class AddressSelected(
        val addressConsumer: ConsumerAddress
    ) : CustomerDetailsState()

    data class PaymentDataFetched(
        val paymentData: PaymentData
    ) : CustomerDetailsState()

    data class PaymentDataError(
        val error: String?
    ) : CustomerDetailsState()

    data class CustomerDetailFetched(
        val displayCustomerDetails: DisplayCustomerDetails
    ) : CustomerDetailsState()
    
    /**
     * uniqueRef defaults to the creation time in milliseconds, so two Errors with equal statuses,
     * action and basketId built at different moments compare unequal under data-class equality.
     */
    data class Error(
        val displayCustomerDetailsErrors: List<Status2>,
        val customerDetailsUiEvent: CustomerDetailsAction,
        val basketId: String = "",
        val uniqueRef: Long = System.currentTimeMillis()
    ) : CustomerDetailsState()
}
