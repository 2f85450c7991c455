/*
 * Checks whether an email belongs to an account, and turns login results into one-shot UI events.
 * fetchAccountStatus shows loading and calls AccountRepository.validateEmail. It then posts a
 * navigation event to accountStatus or an error to errors, and sets pageState back to Ready.
 * handleResult maps a LoginResult to Idle navigation or to an error event. Each event is wrapped
 * in a SingleLiveEvent, and every write uses value, so it must happen on the main thread.
 */
package bramerix

import account.AccountStatus
import account.ApiError
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.livedata.SingleLiveEvent
import app.singleton.provider.PageState
import auth.LoginResult
import auth.account.AccountRepository
import auth.login2.LoginError
import auth.login2.LoginNavigation
import kotlinx.coroutines.launch
import app.result.Result2

class BrameRixViewModel(
    private val accountRepository: AccountRepository,
) : ViewModel() {

    /**
     * Holds no value until showLoading or a method that hides loading first runs.
     */
    private val _pageState = MutableLiveData<PageState>()

    private val _accountStatus = MutableLiveData<SingleLiveEvent<LoginNavigation>>()

    private val _errors = MutableLiveData<SingleLiveEvent<LoginError>>()

    val pageState: LiveData<PageState> = _pageState

    val accountStatus: LiveData<SingleLiveEvent<LoginNavigation>> = _accountStatus

    val errors: LiveData<SingleLiveEvent<LoginError>> = _errors

    /**
     * Posts only the Idle navigation; pageState is left as it is.
     */
    private fun postSuccess() {
        _accountStatus.value = SingleLiveEvent(LoginNavigation.Idle)
    }

    private fun postGenericError() {
        hideLoading()
        _errors.value = SingleLiveEvent(LoginError.GENERIC_ERROR)
    }

    private fun postEmailInfo(email: String) {
        _accountStatus.value = SingleLiveEvent(LoginNavigation.NavigateToLogin(email))
    }

    private fun postEmailWarning(email: String) {
        _accountStatus.value = SingleLiveEvent(LoginNavigation.NavigateToRegistration(email))
    }

    private fun postTooManyConnections() {
        hideLoading()
        _errors.value = SingleLiveEvent(LoginError.TOO_MANY_CONNECTIONS)
    }

    private fun hideLoading() {
        _pageState.value = PageState.Ready
    }

    fun showLoading() {
        _pageState.value = PageState.Pending
    }

    fun fetchAccountStatus(emailAddress: String) {
        viewModelScope.launch {
            // Runs inside the coroutine on viewModelScope's main dispatcher, before the suspending
            // call.
            showLoading()

            when (val result: Result2<ApiError, AccountStatus> = accountRepository.validateEmail(emailAddress)) {
                is Result2.Failure -> {
                    val error: ApiError = result.error

                    // On failure, loading is cleared before the event is posted, and
                    // postGenericError sets Ready a second time.
                    hideLoading()
                    // A server error or a timeout sends the user to login with the email
                    // (NavigateToLogin(email)); any other ApiError posts GENERIC_ERROR.
                    when (error) {
                        // When the status cannot be checked, fall back to the login screen
                        is ApiError.HttpServerError, is ApiError.HttpTimeoutError ->
                            postEmailInfo(emailAddress)
                        else ->
                            postGenericError()
                    }
                }
                is Result2.Success -> {
                    val isRegistered: Boolean = result.value.isRegistered

                    // The two branches cover both Boolean values, so exactly one navigation event
                    // is posted: login if registered, registration otherwise.
                    when {
                        isRegistered -> postEmailInfo(emailAddress)
                        !isRegistered -> postEmailWarning(emailAddress)
                    }

                    // On success, the navigation event is posted before pageState becomes Ready,
                    // the reverse of the failure order.
                    hideLoading()
                }
            }
        }
    }

    /**
     * Any result other than Success and TooManyConnections becomes GENERIC_ERROR. The caller must
     * be on the main thread, because values are set directly.
     */
    fun handleResult(result: LoginResult) {
        when (result) {
            is LoginResult.Success -> postSuccess()
            is LoginResult.TooManyConnections -> postTooManyConnections()
            else -> postGenericError()
        }
    }
}
