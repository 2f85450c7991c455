/*
 * Drives the password-reset screen: changePasswordAndLogin asks the repository to change the
 * password, reports the outcome to the tracker, and publishes it on two channels, navigationState
 * for screen state and loginResult for a one-off outcome. On success it also signs out any
 * authenticated session and, when an email is known, signs in again with the new password before
 * posting completion.
 */
package app.di.services

import account.ResetPasswordResult
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.auth.SessionProvider
import app.crashlog.logDebug
import app.injection.resetpassword.PasswordResetOutcome
import app.livedata.SingleLiveEvent
import app.password.reset.ResetRequestBody
import app.password.tracking.ResetPasswordTracker
import app.singleton.provider.ChallengeState
import app.state2.PasswordFlowState
import auth.Credentials
import auth.LoginResult
import auth.account.AccountRepository
import auth.account.AuthState
import kotlinx.coroutines.launch
import app.result.Result2

/**
 * Besides being a ViewModel, the class is a () -> String whose invoke is delegated to a lambda
 * returning the simple class name.
 */
@Suppress("FunctionName")
class ResetPasswordViewModel(
    private val accountRepository: AccountRepository,
    private val eventTracker: ResetPasswordTracker,
    private val authStateProvider: SessionProvider
) :
    ViewModel(), () -> String by { ResetPasswordViewModel::class.java.simpleName } {
    internal val resetRequest = MutableLiveData<ResetRequestBody>()

    private val mutableLoginResult = MutableLiveData<SingleLiveEvent<PasswordResetOutcome>>()

    // Only this view model writes outcomes; observers get this read-only view of the same
    // LiveData.
    val loginResult: LiveData<SingleLiveEvent<PasswordResetOutcome>> get() = mutableLoginResult

    // Every write here uses postValue, so values reach observers on the main thread, and a second
    // post made before the first is delivered replaces it.
    val navigationState = MutableLiveData<ChallengeState>()

    @Suppress("unused")
    val resetResult = resetRequest.switchMap { (newPassword, token) ->
        liveData { emit(SingleLiveEvent(accountRepository.changePassword(newPassword, token))) }
    }

    init {
        // Starts in Challenged, the same state showForm posts, before any request has been made.
        navigationState.postValue(ChallengeState.Challenged)
    }

    fun emitEvent(event: PasswordFlowState) = eventTracker.handleEvent(event)

    fun showForm() {
        navigationState.postValue(ChallengeState.Challenged)
    }

    // Lives as long as this view model instance, so it survives configuration changes along with
    // it.
    private val firstShow = FirstShowFlag()

    @Suppress("unused")
    fun emitFirstShowEvent() {
        if (!firstShow.shown) {
            firstShow.shown = true
            emitEvent(PasswordFlowState.ResetConfirmedState)
        }
    }

    fun navigateToError() {
        navigationState.postValue(ChallengeState.NoChallenge)
    }

    fun navigateToLockedError() {
        navigationState.postValue(ChallengeState.Unsolved)
    }

    fun postSuccessResult() {
        // Unlike the navigation methods, these use setValue, which must run on the main thread;
        // the calls shown come from viewModelScope, whose dispatcher is the main one.
        mutableLoginResult.value = SingleLiveEvent(PasswordResetOutcome.Declined)
    }

    fun postFinishedResult() {
        mutableLoginResult.value = SingleLiveEvent(PasswordResetOutcome.Confirmed)
    }

    fun showLoading() {
        navigationState.postValue(ChallengeState.Solved)
    }

    // Returns true without calling logout when no session is authenticated; otherwise any result
    // other than Result2.Failure counts as success.
    private suspend fun hasLogoutWithSuccess(): Boolean =
        if (!authStateProvider.isAuthenticated()) true
        else when (accountRepository.logout(AuthState.Success)) {
            is Result2.Failure -> {
                logDebug { "Failure to log out the user" }
                false
            }
            else -> {
                logDebug { "User logged out with success" }
                true
            }
        }

    // The login result is only logged, so neither outcome changes what changePasswordAndLogin
    // publishes afterwards.
    private suspend fun loginUser(password: String, email: String) =
        when (accountRepository.loginWithOAuth(Credentials.PasswordLogin(email, password))) {
            is LoginResult.Success -> logDebug { "Logged in with success" }
            else -> logDebug { "Failure to log in" }
        }

    fun changePasswordAndLogin(
        newPassword: String,
        token: String,
        email: String
    ) {
        // The coroutine is cancelled together with the view model, and the repository calls
        // suspend without blocking the caller.
        viewModelScope.launch {
            // Solved is posted before the network call; each branch below then publishes its own
            // result.
            showLoading()
            when (val result = accountRepository.changePassword(newPassword, token)) {
                is ResetPasswordResult.Success -> {
                    emitEvent(PasswordFlowState.PasswordChangedState(result.conversationId))
                    // After password reset logout the user
                    val hasLogoutWithSuccess = hasLogoutWithSuccess()
                    // Login is skipped when logout failed or email is empty, yet Confirmed is
                    // still posted below in every success case.
                    if (hasLogoutWithSuccess && email.isNotEmpty()) {
                        loginUser(newPassword, email)
                    }
                    postFinishedResult()
                }
                is ResetPasswordResult.InvalidToken -> {
                    emitEvent(PasswordFlowState.InvalidTokenErrorState(result.conversationId))
                    // An invalid token ends with a Declined outcome on loginResult instead of a
                    // navigation state.
                    postSuccessResult()
                }
                is ResetPasswordResult.BreachedCredentials -> {
                    emitEvent(PasswordFlowState.BreachedCredentialsErrorState(result.conversationId))
                    // Breached credentials map to NoChallenge; any other result falls to the
                    // branch below and maps to Unsolved.
                    navigateToError()
                }
                else -> {
                    emitEvent(
                        PasswordFlowState.GenericErrorState(
                            result.conversationId
                        )
                    )
                    navigateToLockedError()
                }
            }
        }
    }

    // Plain holder for a single mutable flag that starts false.
    class FirstShowFlag {
        var shown = false
    }
}
