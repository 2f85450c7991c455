/*
 * Checks a password-reset token against the account repository. It reports the result as SaveState
 * values on stateData and as navigation targets on resultData. Along the way it sends
 * PasswordFlowState events to the tracker. Each checkToken call first sets an initial state, then
 * either sets NotSaved for a blank token or branches on the repository result. Views observe the
 * results through the two read-only getters.
 */
package app.resetpassword2

import account.ResetTokenResult
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.livedata.SingleLiveEvent
import app.password.tracking.ResetPasswordTracker
import app.resetpassword.ResetPasswordDestination
import app.singleton.provider.SaveState
import app.state2.PasswordFlowState
import auth.account.AccountRepository
import kotlinx.coroutines.launch

class ResetPasswordExpiredViewModel(
    private val accountRepository: AccountRepository,
    private val eventTracker: ResetPasswordTracker
) : ViewModel() {

    private val stateData = MutableLiveData<SaveState>()
    /**
     * Each navigation target is wrapped in a SingleLiveEvent.
     */
    private val resultData = MutableLiveData<SingleLiveEvent<ResetPasswordDestination>>()

    /**
     * The check runs in viewModelScope, so it is cancelled when the ViewModel is cleared, and its
     * LiveData .value writes happen on that scope's main dispatcher.
     */
    fun checkToken(token: String?) {
        viewModelScope.launch {
            postLoading()
            // A null, empty or whitespace-only token skips the repository call entirely.
            if (token.isNullOrBlank()) {
                postTokenExpired()
            } else {
                // Success sends a ChangePasswordScreenOpenedState event and then navigates with
                // the returned email, using an empty string when the email is null. NotFound sends
                // InvalidResetLinkErrorState and sets NotSaved. Any other result sets Saving.
                when (val resetTokenResult = accountRepository.fetchAccountInfo(token)) {
                    is ResetTokenResult.Success -> {
                        sendEvent(
                            PasswordFlowState.ChangePasswordScreenOpenedState(
                                resetTokenResult.conversationId
                            )
                        )
                        postError(resetTokenResult.email.orEmpty())
                    }
                    is ResetTokenResult.NotFound -> {
                        sendEvent(
                            PasswordFlowState.InvalidResetLinkErrorState(resetTokenResult.conversationId)
                        )
                        postTokenExpired()
                    }
                    else -> postTokenValid()
                }
            }
        }
    }

    fun getResultData(): LiveData<SingleLiveEvent<ResetPasswordDestination>> = resultData

    fun getStateData(): LiveData<SaveState> = stateData

    /**
     * This is public, so callers outside the token check can also log flow events.
     */
    fun sendEvent(event: PasswordFlowState) {
        eventTracker.handleEvent(event)
    }

    private fun postError(email: String) {
        resultData.value = SingleLiveEvent(ResetPasswordDestination.NavigateToResetPassword(email))
    }

    private fun postTokenExpired() {
        stateData.value = SaveState.NotSaved
    }

    private fun postTokenValid() {
        stateData.value = SaveState.Saving
    }

    private fun postLoading() {
        stateData.value = SaveState.Saved
    }
}
