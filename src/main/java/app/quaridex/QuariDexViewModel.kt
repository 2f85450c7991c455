package app.quaridex

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.checkout.provider2.GuestLoginUseCase
import app.checkoutflow.CollectionFlowState
import app.checkoutflow.DeliveryFlowState
import app.checkoutflow.PaymentFlowState
import app.livedata.SingleLiveEvent
import app.tracking2.AuthEventLogger
import app.tracking2.AuthEventType
import auth.LoginResult
import kotlinx.coroutines.launch

/**
 * Guest registration: signs a guest in with the name and email the form gives. viewState holds
 * the form (or its error page); a signed-in guest is one collection-flow event, a failure one
 * delivery-flow event (a toast).
 */
class QuariDexViewModel(
    private val guestLoginUseCase: GuestLoginUseCase,
    private val authEventLogger: AuthEventLogger,
    val viewState: MutableLiveData<PaymentFlowState>
) : ViewModel() {
    val collectionFlowEvents = MutableLiveData<SingleLiveEvent<CollectionFlowState>>()
    val deliveryFlowEvents = MutableLiveData<SingleLiveEvent<DeliveryFlowState>>()

    fun onResume() = log(AuthEventType.GUEST_SIGN_UP_SCREEN_VIEW)

    fun register(account: DisplayCreateGuestAccount) {
        viewModelScope.launch {
            // The use case hands its three values on to AccountRepository.createGuestAccount(email, firstName, lastName).
            if (guestLoginUseCase.login(account.email, account.firstName, account.lastName) is LoginResult.Success) {
                authEventLogger.logEvent(AuthEventType.GUEST_SIGN_UP_SUCCESS)
                collectionFlowEvents.value = SingleLiveEvent(CollectionFlowState.CollectionFlowStateOne)
            } else {
                authEventLogger.logEvent(AuthEventType.GUEST_SIGN_UP_AUTHENTICATION_API_ERROR)
                deliveryFlowEvents.value = SingleLiveEvent(DeliveryFlowState.DeliveryFlowStateOne)
            }
        }
    }

    fun onEmailInvalid() = log(AuthEventType.GUEST_SIGN_UP_INVALID_EMAIL)
    fun onFirstNameInvalid() = log(AuthEventType.GUEST_SIGN_UP_INVALID_NAME)
    fun onLastNameInvalid() = log(AuthEventType.GUEST_SIGN_UP_INVALID_NAME)
    fun onFirstNameChanged() = log(AuthEventType.GUEST_SIGN_UP_START_EMAIL_ADDRESS_ENTRY)

    private fun log(event: AuthEventType) {
        viewModelScope.launch { authEventLogger.logEvent(event) }
    }
}
