/*
 * Drives the forgot-password screen. Setting `email` starts a password reset through the account
 * repository, and the outcome is wrapped in a single-use event on `result`. A separate `state`
 * LiveData reuses SessionState values as display states: SignedOut for idle, SignedIn for loading
 * and Expired for error. Form events go to the tracker, and the auto-fill start event is sent at
 * most once per view model.
 */
package app.forgotpassword

import account.EmailCheckResult
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import app.livedata.SingleLiveEvent
import app.password.tracking.ForgotPasswordTracker
import app.singleton.provider.SessionState
import app.smartlock.SmartLockClient
import app.state2.FormState
import auth.account.AccountRepository

class ForgotPasswordViewModel(
    private val accountRepository: AccountRepository,
    private val eventTracker: ForgotPasswordTracker,
    private val smartLock: SmartLockClient
) : ViewModel() {

    val email = MutableLiveData<String>()

    /**
     * Each new email value switches to a fresh liveData block, and the reset call runs in that
     * block's coroutine once `result` is observed.
     */
    val result: LiveData<SingleLiveEvent<EmailCheckResult>> = email.switchMap {
        liveData {
            val emailCheckResult = accountRepository.resetPassword(it)
            emit(SingleLiveEvent(emailCheckResult))
        }
    }

    /**
     * postValue applies asynchronously, so `state.value` can still be null right after
     * construction.
     */
    val state = MutableLiveData<SessionState>().apply { postValue(SessionState.SignedOut) }

    private val autoFillFlag = AutoFillFlag()

    fun trackEvent(event: FormState) = eventTracker.handleEvent(event)

    // Auto-filled fields are tracked only once
    fun trackAutoFilledFields(autoFilledFields: Set<String>) {
        // The flag stays true for the view model's lifetime, so later auto-fill sets are not
        // tracked.
        if (!autoFillFlag.flag) {
            autoFillFlag.flag = true
            trackEvent(FormState.StartState(autoFilledFields))
        }
    }

    fun showLoading() {
        state.postValue(SessionState.SignedIn)
    }

    fun clearSmartLock() {
        smartLock.onPause()
    }

    fun showIdle() {
        state.postValue(SessionState.SignedOut)
    }

    fun saveEmail(email: String) {
        // The email is saved to smart lock with null as the second argument.
        smartLock.saveEmail(email, null)
    }

    fun showError() {
        state.postValue(SessionState.Expired)
    }

    class AutoFillFlag {
        var flag = false
    }

}
