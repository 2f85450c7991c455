/*
 * Drives a login screen through LiveData: progress and request state, saved-credential fill-ins,
 * login events and error codes. Smart Lock callbacks arrive through onSmartLockConnectionStatus
 * and onSmartLockEvent. A login starts from startEmailSignIn or a saved account, which emits a
 * LoginState.Login on loginEvents and keeps a copy for a later challenge answer. beginLogin should
 * come before onLoginResult, which maps the result through LoginResultMapper and branches into
 * event logging, Smart Lock calls and error events. The private LoginFlags holds the state these
 * steps share, and every LiveData write uses value, so calls belong on the main thread.
 */
package app.factory.composite

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.account.injection.AccountDestination
import app.account.injection.AuthEvent
import app.auth.util.SmartLockErrors
import app.livedata.SingleLiveData
import app.login.result.LoginResultMapper
import app.singleton.provider.ProgressState
import app.singleton.provider.RequestState
import app.singleton.provider.SmartLockEventMapper
import app.smartlock.SmartLockClient
import app.tracking2.AuthEventLogger
import app.tracking2.AuthEventType
import auth.Credentials
import auth.LoginResult
import com.renvalio.authorization.api.LoginProvider
import kotlinx.coroutines.launch
import login.InputCredentials
import login.LoginError
import login.LoginState

/**
 * Delegating the function type to TagProvider means that invoking this view model returns
 * "LoginViewModel".
 */
class LoginViewModel(
    private val smartLock: SmartLockClient,
    private val authEventLogger: AuthEventLogger,
    private val connectionResultValidator: LoginResultMapper,
    private val smartLockHandler: SmartLockEventMapper
) : ViewModel(),() ->String by LoginViewModel.TagProvider {
    /**
     * Both values are set at construction, so observers receive Hidden and Idle before any method
     * runs.
     */
    val progressState = MutableLiveData<ProgressState>().apply { value = ProgressState.Hidden }
    val requestState = MutableLiveData<RequestState>().apply { value = RequestState.Idle }

    val savedAccountEvents = SingleLiveData<InputCredentials>()
    val loginEvents = SingleLiveData<LoginState>()
    val loginErrors = SingleLiveData<LoginError>()
    private val loginFlags = LoginFlags()
    /**
     * Set only by startEmailSignIn or a saved-account event; reading it before either, as
     * submitChallengeAnswer does, throws UninitializedPropertyAccessException.
     */
    lateinit var lastLoginActionToRepeatIfChallenged: LoginState.Login

    /**
     * ChangePasswordDestination only returns requestState to Idle, and any other destination is
     * ignored.
     */
    fun onSmartLockConnectionStatus(smartLockConnectionStatusEvent: AccountDestination) {
        when (smartLockConnectionStatusEvent) {
            is AccountDestination.ForgotPasswordDestination ->
                loginFlags.apply {
                    // smartLockConnected is never reset in this class, so only the first
                    // ForgotPasswordDestination starts a connect.
                    if (!smartLockConnected) {
                        smartLockConnected = true
                        startSmartLockConnect()
                    }
                }
            is AccountDestination.ChangePasswordDestination -> resetRequest()
            else -> {
            }
        }
    }

    fun onSmartLockEvent(smartLockEvent: AuthEvent) {
        // HintAccepted only fills the form, turning a null password into an empty string;
        // SaveAttempt and NoHint set loginEvents back to Idle.
        when (val result = smartLockHandler.map(smartLockEvent)) {
            is app.singleton.provider.LoginResult.GetSavedAccountSuccess -> {
                // A saved account both fills the form and immediately starts a login flagged
                // isSmartLock = true.
                savedAccountEvents.value = InputCredentials(email = result.email, password = result.password)
                LoginState.Login(email = result.email, password = result.password, isSmartLock = true).also {
                    lastLoginActionToRepeatIfChallenged = it.copy()
                    loginEvents.value = it
                }
            }
            is app.singleton.provider.LoginResult.HintAccepted ->
                savedAccountEvents.value = InputCredentials(email = result.email, password = result.password.orEmpty())
            is app.singleton.provider.LoginResult.SaveAttempt,
            app.singleton.provider.LoginResult.NoHint ->
                loginEvents.value = LoginState.Idle
        }
    }

    fun logAuthEvent(authEvent: AuthEventType){
        logAsyncAuthEvent(authEvent)
    }
    /**
     * isSmartLockReady reads connecting, so this has to run before onLoginResult for the mapper to
     * see a login in progress.
     */
    fun beginLogin(ready:Boolean) {
        showProgress()
        loginFlags.smartLockReady = ready
        loginFlags.connecting = true
    }

    fun onLoginResult(result: LoginResult, email: String, password: String){
        // Example: after beginLogin(true) with the client connected, the mapper receives true; a
        // Verified result then logs LOGIN_SUCCESS_NATIVE, clears smartLockReady and calls
        // smartLock.signIn with the same email and password.
        val modelState = connectionResultValidator.mapResult(result,isSmartLockReady())
        when (modelState) {
            is app.login.result.LoginState.LoginChallenge -> {
                // Dropping smartLockReady means the next success avoids the native branch unless
                // beginLogin sets the flag again.
                resetProgress()
                clearPendingSave()
                loginEvents.value = LoginState.Challenge(modelState.challenge)
            }
            is app.login.result.LoginState.Success -> {
                resetProgress()
                // Runs the credentials-error path, which may pass the credentials to saveEmail,
                // before WRONG_CREDENTIALS is posted.
                handleCredentialsError(email, password, result.conversationId)
                loginErrors.value = LoginError.WRONG_CREDENTIALS
            }
            is app.login.result.LoginState.Blocked -> {
                resetProgress()
                logAuthEvent(AuthEventType.LOGIN_AUTHENTICATION_API_ERROR)
                loginErrors.value = LoginError.TOO_MANY_CONNECTIONS
            }
            is app.login.result.LoginState.Failed -> {
                resetProgress()
                handleApiError(result.conversationId)
                loginErrors.value = LoginError.GENERIC_ERROR
            }
            is app.login.result.LoginState.Verified -> {
                logLoginSuccess(result)
                saveCredentials(email, password)
            }
            is app.login.result.LoginState.Unverified -> {
                // Unverified logs the success but skips saveCredentials and returns loginEvents to
                // Idle.
                logLoginSuccess(result)
                loginEvents.value = LoginState.Idle
            }
        }
    }

    fun startEmailSignIn(email: String, password: String) {
        LoginState.Login(email = email, password = password, isSmartLock = false)
            .also {
                lastLoginActionToRepeatIfChallenged = it.copy()
                loginEvents.value = it
            }
    }

    /**
     * Mutates the stored Login in place and re-emits that same object, so the repeated attempt
     * carries the answer.
     */
    fun submitChallengeAnswer(challengeAnswer: String) {
        lastLoginActionToRepeatIfChallenged.apply {
            this.challengeAnswer = challengeAnswer
            loginEvents.value = this
        }
    }

    fun startEmailEntry() {
        // challengePending is never reset here, so the entry event is logged at most once per view
        // model.
        if (!loginFlags.challengePending) {
            loginFlags.challengePending = true
            logAsyncAuthEvent(AuthEventType.LOGIN_START_EMAIL_ADDRESS_ENTRY)
        }
    }

    fun suspendSmartLock() {
        smartLock.onPause()
    }

    fun disconnectSmartLock(){
        smartLock.reset()
    }

    private fun handleCredentialsError(email: String, password: String,conversationId:String? = null) {
        loginFlags.connecting = false
        logAsyncAuthEvent(AuthEventType.LOGIN_ACCOUNT_CREDENTIALS_ERROR,conversationId)
        loginFlags.apply {
            // The flag is cleared before saveEmail, so this call happens only once per
            // beginLogin(true).
            if(smartLockReady) {
                smartLockReady = false
                requestCredentials(email, password)
            }
        }
    }

    private fun clearPendingSave() {
        loginFlags.apply {
            if(smartLockReady){
                smartLockReady = false
            }
        }
    }

    /**
     * The two branches are complementary: a ready flag logs the native event and consumes the
     * flag, and otherwise the credential type picks the event.
     */
    private fun logLoginSuccess(result: LoginResult) {
        when {
            loginFlags.smartLockReady -> {
                logAsyncAuthEvent(AuthEventType.LOGIN_SUCCESS_NATIVE, result.conversationId)
                loginFlags.smartLockReady = false
            }

            !loginFlags.smartLockReady -> {
                with(result.credentials) {
                    if (this is Credentials.SocialLogin) {
                        when (grantType) {
                            LoginProvider.Facebook ->
                                logAsyncAuthEvent(AuthEventType.LOGIN_SUCCESS_FACEBOOK, result.conversationId)
                            LoginProvider.Google ->
                                logAsyncAuthEvent(AuthEventType.LOGIN_SUCCESS_GOOGLE, result.conversationId)
                            // A guest grant type throws IllegalStateException, which is not caught
                            // and so propagates out of onLoginResult.
                            LoginProvider.Guest ->
                                throw IllegalStateException("Guest registration cannot happen here")
                        }
                    } else {
                        // Any credentials that are not SocialLogin are logged as an email sign-in.
                        logAsyncAuthEvent(AuthEventType.LOGIN_SUCCESS_EMAIL, result.conversationId)
                    }
                }
            }
        }
    }

    private fun handleApiError(conversationId: String?) {
        loginFlags.connecting = false
        loginFlags.apply {
            if(smartLockReady) smartLockReady = false
        }
        logAsyncAuthEvent(AuthEventType.LOGIN_AUTHENTICATION_API_ERROR,conversationId)
    }

    private fun saveCredentials(email: String, password: String) {
        loginFlags.connecting = false
        smartLock.signIn(email, password, SmartLockErrors.saveErrorHandler)
    }

    private fun requestCredentials(email: String, password: String) {
        smartLock.saveEmail(email, password)
    }

    private fun resetRequest() {
        requestState.value = RequestState.Idle
    }

    private fun resetProgress() {
        progressState.value = ProgressState.Hidden
    }

    /**
     * Launching in viewModelScope keeps logging off the caller's path and cancels it when the view
     * model is cleared; tag carries the conversation id when one is given.
     */
    private fun logAsyncAuthEvent(authEvent: AuthEventType, tag: String? = null) {
        viewModelScope.launch {
            authEventLogger.logEvent(
                authEvent,
                tag
            )
        }
    }

    private fun startSmartLockConnect() {
        // Connecting is published before onResume is called on the client.
        requestState.value = RequestState.Connecting
        smartLock.onResume()
    }

    fun showProgress() {
        progressState.value = ProgressState.Showing
    }

    private fun isSmartLockReady():Boolean{
        // True only while the client reports connected and the connecting flag from beginLogin has
        // not yet been cleared by an error or save path.
        return smartLock.isConnected()&&loginFlags.connecting
    }

   /**
    * Mutable flags shared by the methods above; all start false and last for the view model's
    * lifetime.
    */
   private class LoginFlags {
        var challengePending = false
        var smartLockReady :Boolean = false
        var smartLockConnected = false
        var connecting = false
    }

    private object TagProvider : () ->String{
        override fun invoke(): String {
            return "LoginViewModel"
        }
   }
}
