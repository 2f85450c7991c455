/*
 * Drives the sign-up screen. It builds registration credentials from a CreateAccount action, sends
 * them through AccountRepository, and turns each LoginResult into an AccountAction emitted on
 * navigationEvents, while accountState drives the loading indicator. Smart Lock hints and
 * connection events come in through onSmartLockEvent and onSmartLockConnectionStatus and feed
 * smartLockResult, smartLockStatus and navigation. GDPR setup starts in init, and its Job is
 * joined before marketing preferences are sent for a new account. The StateFlags instance carries
 * the one-time and in-progress flags shared by these methods, and updateDestination must run
 * before submitChallengeAnswer.
 */
package app.di.basket

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.account.injection.AccountDestination
import app.account.injection.AuthEvent
import app.credentials.AccountAction
import app.credentials.AccountAction.AccountStateFive
import app.credentials.AccountAction.AccountStateFour
import app.credentials.AccountAction.AccountStateOne
import app.credentials.AccountAction.AccountStateSeven
import app.credentials.AccountAction.AccountStateSix
import app.credentials.AccountAction.AccountStateThree
import app.credentials.AccountAction.AccountStateTwo
import app.credentials.AccountAction.CreateAccount
import app.credentials.RegisterInputCredentials
import app.features2.GlobalRegistrationFlags
import app.gdpr.GdprConfiguration
import app.gdpr.GdprResolver
import app.gdpr.GdprUiState
import app.gdpr.GdprUiState.SkipGdprField
import app.livedata.SingleLiveData
import app.auth.util.SmartLockErrors
import app.singleton.provider.ConnectionState
import app.singleton.provider.ConnectionState.Connected
import app.singleton.provider.ConnectionState.Disconnected
import app.singleton.provider.RequestState
import app.singleton.provider.RequestState.Connecting
import app.singleton.provider.RequestState.Idle
import app.singleton.provider.SmartLockEventMapper
import app.singleton.provider.LoginResult as SmartLockResult
import app.smartlock.SmartLockClient
import app.tracking2.AuthEventLogger
import app.tracking2.AuthEventType
import auth.Credentials.RegistrationCredentials
import auth.LoginResult
import auth.account.AccountRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch

/**
 * All collaborators come in through the constructor. globalRegistrationFeature decides which
 * credential type createAccount builds.
 */
class CreateAccountViewModel(
        private val accountRepository: AccountRepository,
    private val smartLock: SmartLockClient,
    private val authEventLogger: AuthEventLogger,
    private val smartLockHandler: SmartLockEventMapper,
    private val gdprResolver: GdprResolver,
    private val globalRegistrationFeature: GlobalRegistrationFlags
) : ViewModel() {
    /**
     * Emits the credentials taken from an accepted Smart Lock hint, so the form can be filled in.
     */
    val smartLockResult = SingleLiveData<RegisterInputCredentials>()
    val navigationEvents = SingleLiveData<AccountAction>()
    /**
     * Connected means the loading indicator is shown and Disconnected means it is hidden; it
     * starts hidden.
     */
    val accountState = MutableLiveData<ConnectionState>().apply { value = Disconnected }
    val smartLockStatus = MutableLiveData<RequestState>().apply { value = Idle }
    val gdprState = MutableLiveData<GdprUiState>()

    /**
     * Holds a copy of the last action passed to updateDestination; reading it before that first
     * call throws UninitializedPropertyAccessException.
     */
    lateinit var lastCreateAccountActionToRepeatIfChallenged: CreateAccount
    /**
     * Assigned once setupGdprConfiguration returns. handleMarketingForNewlyCreatedAccount waits
     * for gdprConfigurationJob before reading it.
     */
    private lateinit var gdprConfiguration: GdprConfiguration
    /**
     * Assigned in init through initGdprConfiguration, so it exists before any public method can
     * run.
     */
    private lateinit var gdprConfigurationJob: Job

    // region Smart lock status on account info
    private fun clearSmartLockStatus() {
        smartLockStatus.value = Idle
    }

    private fun startSmartLockSave() {
        smartLockStatus.value = Connecting
        // The Smart Lock client is paused only on the first save start per view model; later calls
        // just set Connecting.
        if (!flags.isSmartLockPrompted) {
            flags.isSmartLockPrompted = true
            smartLock.onPause()
        }
    }
    // endregion Smart lock status on account info

    private fun handleMarketingForNewlyCreatedAccount(wantsNewsLetter: Boolean) {
        // Runs to completion even if the view model is cleared meanwhile
        viewModelScope.launch(NonCancellable) {
            // Suspends until setup has assigned gdprConfiguration, because that lateinit field
            // would otherwise be read too early.
            gdprConfigurationJob.join()
            gdprResolver.handleMarketingForNewlyCreatedAccount(gdprConfiguration.gdprAction, wantsNewsLetter)
        }
    }

    private fun initGdprConfiguration() {
        gdprConfigurationJob = viewModelScope.launch {
            gdprState.value = SkipGdprField
            gdprConfiguration = gdprResolver.setupGdprConfiguration()
            gdprState.value = gdprConfiguration.uiGdprState
        }
    }

    // region Track auth event
    private fun logAsyncAuthEvent(authEvent: AuthEventType, details: String? = null) {
        // Fire-and-forget: callers do not wait for the log write, and the launch is cancelled if
        // the view model is cleared.
        viewModelScope.launch {
            authEventLogger.logEvent(authEvent, details)
        }
    }
    // endregion Track auth event

    // region Create account
    fun createAccount(createAccountDestination: CreateAccount) {
        viewModelScope.launch {
            // With global registration enabled, a null lastName throws IllegalStateException
            // inside this coroutine, so callers must supply it; the legacy branch ignores lastName
            // entirely.
            val body = if (globalRegistrationFeature.isEnabled) {
                RegistrationCredentials.GlobalRegistration(
                    email = createAccountDestination.email,
                    password = createAccountDestination.password,
                    firstName = createAccountDestination.name,
                    lastName = createAccountDestination.lastName ?: error("Last name required for global reg"),
                    challengeAnswer = createAccountDestination.challengeAnswer,
                    wantsNewsLetter = createAccountDestination.wantsNewsLetter
                )
            } else {
                RegistrationCredentials.LegacyRegistration(
                    email = createAccountDestination.email,
                    password = createAccountDestination.password,
                    firstName = createAccountDestination.name,
                    challengeAnswer = createAccountDestination.challengeAnswer,
                    wantsNewsLetter = createAccountDestination.wantsNewsLetter
                )
            }
            val result = accountRepository.createAccount(body)
            // The newsletter choice is passed along so that marketing is handled only if creation
            // succeeds.
            handleCreateAccountResult(result, createAccountDestination.wantsNewsLetter)
        }
    }

    fun startCreateAccount(createAccountDestination: CreateAccount) {
        showLoading()
        // Set before the request so that onCredentialsEntered saves to Smart Lock while creation
        // is in progress; handleCreateAccountResult clears it again.
        flags.isCreatingAccount = true
        createAccount(createAccountDestination)
    }
    // endregion Create account


    // region Create account state machine
    fun cancelSmartLockRequest() {
        // Resets the Smart Lock client, unlike stopSmartLockRequest, which only pauses it.
        smartLock.reset()
    }

    fun onCredentialsSubmitted(email: String, password: String, details: String? = null) {
        logAuthEvent(AuthEventType.SIGN_UP_SUCCESS, details)
        // If Smart Lock is not connected, the save is skipped and navigation moves on at once with
        // AccountStateOne.
        if (smartLock.isConnected()) {
            smartLock.signIn(email, password, SmartLockErrors.saveErrorHandler)
        } else {
            navigationEvents.value = AccountStateOne
        }
    }

    fun onCredentialsEntered(email: String, password: String) {
        // Saving needs both a connected client and a creation in progress; otherwise
        // AccountStateFour is emitted.
        if (smartLock.isConnected() && flags.isCreatingAccount) {
            smartLock.signIn(email, password, SmartLockErrors.saveErrorHandler)
        } else {
            navigationEvents.value = AccountStateFour
        }
    }

    fun onSmartLockConnectionStatus(smartLockConnectionStatusEvent: AccountDestination) {
        // Only the forgot-password and change-password destinations affect smartLockStatus; every
        // other destination is ignored.
        when (smartLockConnectionStatusEvent) {
            is AccountDestination.ForgotPasswordDestination -> {
                startSmartLockSave()
            }
            is AccountDestination.ChangePasswordDestination -> {
                clearSmartLockStatus()
            }
            else -> Unit
        }
    }

    fun onSmartLockEvent(smartLockEvent: AuthEvent) {
        when (val result = smartLockHandler.map(smartLockEvent)) {
            is SmartLockResult.HintAccepted -> {
                // A hint with no password fills the field with an empty string rather than null.
                smartLockResult.value = RegisterInputCredentials(
                    name = result.id,
                    lastName = result.lastName,
                    email = result.email,
                    password = result.password ?: ""
                )
            }
            is SmartLockResult.SaveAttempt,
            SmartLockResult.NoHint -> navigationEvents.value = AccountStateOne
            else -> Unit
        }
    }

    fun logAuthEvent(authEvent: AuthEventType, details: String? = null) {
        logAsyncAuthEvent(authEvent, details)
    }

    fun handleCreateAccountResult(result: LoginResult, wantsNewsLetter: Boolean) {
        // Success leaves the loading indicator shown, since navigation leaves the screen, while
        // each failure branch hides it first.
        when (result) {
            is LoginResult.Success -> {
                handleMarketingForNewlyCreatedAccount(wantsNewsLetter)
                // Auto-login leads to AccountStateThree; a plain success leads to AccountStateTwo.
                if (result.isWasAutoLogin) {
                    navigationEvents.value = AccountStateThree
                } else {
                    navigationEvents.value = AccountStateTwo
                }
            }

            is LoginResult.UserExistsOrInvalidDetails -> {
                hideLoading()
                logAuthEvent(
                    AuthEventType.SIGN_UP_ACCOUNT_EXISTS_ERROR,
                    result.conversationId
                )
                navigationEvents.value = AccountStateFive
            }
            is LoginResult.Challenge -> {
                hideLoading()
                // Passes the server's wait time, for example 30 seconds, on to the challenge
                // screen.
                navigationEvents.value = AccountAction.Challenge(result.durationSeconds)
            }
            is LoginResult.InvalidCredentials -> {
                hideLoading()
                navigationEvents.value = AccountStateSix
            }
            else -> {
                hideLoading()
                logAuthEvent(
                    AuthEventType.SIGN_UP_AUTHENTICATION_API_ERROR,
                    result.conversationId
                )
                navigationEvents.value = AccountStateSeven
            }
        }
        // Runs after every branch, so the in-progress flag is cleared whatever the result.
        flags.isCreatingAccount = false
    }

    fun handleConnectResult(connectResult: LoginResult) {
        // Loading is hidden before branching, so both outcomes end with the indicator off.
        hideLoading()
        when (connectResult) {
            is LoginResult.Success -> navigationEvents.value = AccountStateOne
            else -> navigationEvents.value = AccountStateSeven

        }
    }

    fun submitChallengeAnswer(challengeAnswer: String) {
        // Writes the answer into the stored copy, and updateDestination then re-emits it as a new
        // action, so the request repeats with the answer attached.
        lastCreateAccountActionToRepeatIfChallenged.challengeAnswer = challengeAnswer
        updateDestination(lastCreateAccountActionToRepeatIfChallenged)
    }

    fun beginEmailEntry() {
        // Logs the start of email entry only once per view model, however often this is called,
        // including through restart.
        if (!flags.isEmailStarted) {
            flags.isEmailStarted = true
            logAsyncAuthEvent(AuthEventType.SIGN_UP_START_EMAIL_ADDRESS_ENTRY)
        }
    }

    fun stopSmartLockRequest() {
        smartLock.onPause()
    }

    fun updateDestination(destination: CreateAccount) {
        // Keep a copy to repeat the request if the server answers with a challenge
        lastCreateAccountActionToRepeatIfChallenged = destination.copy(isHandled = false)
        navigationEvents.value = destination
    }

    fun restart() {
        beginEmailEntry()
        stopSmartLockRequest()
    }

    fun hideLoading() {
        accountState.value = Disconnected
    }

    fun showLoading() {
        accountState.value = Connected
    }

    // endregion

    private val flags = StateFlags()

    init {
        // flags is declared above this block, so it is already initialized when init runs;
        // property initializers and init blocks run in source order.
        initGdprConfiguration()
    }

    /**
     * Plain mutable booleans read and written by the view model's methods; each starts false and
     * lasts as long as the view model.
     */
    class StateFlags {
        var isEmailStarted: Boolean = false
        var isSmartLockPrompted: Boolean = false
        var isCreatingAccount: Boolean = false
    }
}
