/*
 * Links the Google Credentials API (Smart Lock) to a screen's SmartLockCallbacks, reporting each
 * outcome as a state change and a SmartLockEvent. onResume asks for saved password credentials,
 * and onPause opens the email hint picker. signIn and saveCredential either save through the API
 * or defer to the autofill framework. Dialogs started here come back through onActivityResult,
 * which routes them by request code to private handlers. The async API results land in companion
 * functions that take the presenter explicitly. Most calls are dropped or reported as failures
 * while the shared SafeGoogleApiClient is disconnected.
 */
package app.smartlock

import android.annotation.TargetApi
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.auth.api.credentials.CredentialRequestResult
import app.smartlock.SmartLockClient.SmartLockCallbacks
import app.smartlock.SmartLockClient.SmartLockCallbacks.NoOpSmartLockCallbacks
import app.crashlog.AppLog
import app.crashlog.CrashReporter
import app.features2.GlobalRegistrationFlags
import app.googleapi.SafeGoogleApiClient
import app.smartlock3.SmartLockEvent
import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.auth.api.credentials.CredentialPickerConfig
import com.google.android.gms.auth.api.credentials.CredentialRequest
import com.google.android.gms.auth.api.credentials.CredentialsApi
import com.google.android.gms.auth.api.credentials.HintRequest
import com.google.android.gms.auth.api.credentials.IdentityProviders
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.Result
import com.google.android.gms.common.api.Status
import com.renvalio.smartlock.SaveMode
import java.lang.ref.WeakReference

class SmartLockPresenter(
    activity: FragmentActivity,
    private val credentialsApiWrapper: CredentialsApiWrapper,
    private val crashLogger: CrashReporter,
    private val safeGoogleApiClient: SafeGoogleApiClient,
    private val smartLockSaveResolver: AutofillModeResolver,
    private val globalAccountRegistrationFeature: GlobalRegistrationFlags
) : SmartLockClient, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    /**
     * The activity is held weakly, so each use goes through get() and must handle null once it has
     * been collected; dialogs are then not launched and handleError is skipped.
     */
    private val activityRef: WeakReference<FragmentActivity>
    /**
     * Until registerCallbacks runs, events go to NoOpSmartLockCallbacks.
     */
    private var callbacks: SmartLockCallbacks = NoOpSmartLockCallbacks

    init {
        activityRef = WeakReference(activity)
    }

    /**
     * Under the autofill framework nothing is saved here; the callbacks are only told the user is
     * signed out.
     */
    @TargetApi(26)
    private fun dismissSavePrompt() {
        callbacks.onSignedOut()
    }

    /**
     * When the activity is already gone, the checker receives a null context.
     */
    private fun saveViaAvailableMethod(credential: Credential, handleError: (Context) -> Unit) {
        val saveMode = smartLockSaveResolver.getSaveMode(activityRef.get()?.applicationContext)
        when (saveMode) {
            SaveMode.SMARTLOCK_DIALOG -> updateCredential(credential, handleError)
            SaveMode.AUTOFILL_FRAMEWORK -> dismissSavePrompt()
        }
    }

    /**
     * The result arrives asynchronously in onUpdateCredentialResult, which may launch a save
     * dialog that returns under request code 2001.
     */
    private fun updateCredential(credential: Credential, handleError: (Context) -> Unit) {
        credentialsApiWrapper.saveCredentials(safeGoogleApiClient.googleApiClient, credential) { result -> onUpdateCredentialResult(this@SmartLockPresenter, handleError, result) }
    }

    fun saveCredential(credential: Credential, handleError: (Context) -> Unit) {
        // With a disconnected client the save is dropped, and the screen is told it is neither
        // animating nor signed in, with no event emitted.
        val isConnected = isConnected()
        if (!isConnected) {
            callbacks.onStateChanged(isAnimating = false, isSignedIn = false)
        } else if (isConnected) {
            saveViaAvailableMethod(credential, handleError)
        }
    }

    /**
     * Request codes map to the dialogs this class launches: 2000 from onPause's hint picker, 2001
     * from the save resolution and 2002 from startResolution. Results that arrive while
     * disconnected, and unknown codes, are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?, handleError: (Context) -> Unit) {
        if (isConnected()) {
            when (requestCode) {
                1002, 2000 -> onHintResult(resultCode, data)
                2001 -> onSavePasswordResult(resultCode)
                2002 -> onCredentialReadResult(resultCode, data, handleError)
            }
        }
    }

    override fun reset() {
        if (isConnected()) {
            // The event is emitted before the disable request is sent, and the request's result is
            // never observed.
            callbacks.onEvent(SmartLockEvent.AutoSignInDisabled)
            credentialsApiWrapper.disableAutoSignIn(safeGoogleApiClient.googleApiClient)
        }
    }

    override fun registerCallbacks(callbacks: SmartLockCallbacks) {
        this.callbacks = callbacks
    }

    override fun onStop() {
        safeGoogleApiClient.disconnect()
    }

    override fun saveEmail(email: String, password: String?) {
        if (isConnected()) {
            // Auto sign-in is disabled before the delete, and buildCredential omits the password
            // when it is null or empty.
            reset()
            val credential = buildCredential(email, password)
            // The delete result arrives asynchronously in onCredentialDeleted, which always emits
            // a DeleteCredentials event carrying the success flag.
            credentialsApiWrapper.deleteCredentials(safeGoogleApiClient.googleApiClient, credential) { result -> onCredentialDeleted(credential, this@SmartLockPresenter, result) }
        }
    }

    override fun onPause() {
        if (isConnected()) {
            // Requests an email hint limited to Google accounts, with a cancel button in the
            // picker.
            val hintRequest = HintRequest.Builder()
                .setHintPickerConfig(CredentialPickerConfig.Builder().setShowCancelButton(true).build())
                .setEmailAddressIdentifierSupported(true)
                .setAccountTypes(IdentityProviders.GOOGLE)
                .build()

            val intent = credentialsApiWrapper.getHintPickerIntent(safeGoogleApiClient.googleApiClient, hintRequest)
            // Three cases end in onNoHintsAvailable: the send throws, the activity is gone so the
            // safe call yields null and the elvis runs, or the client is disconnected. A launched
            // picker answers under code 2000.
            try {
                activityRef.get()?.startIntentSenderForResult(intent.intentSender, 2000, null, 0, 0, 0)
            } catch (e: IntentSender.SendIntentException) {
                onNoHintsAvailable()
            } ?: onNoHintsAvailable()
        } else {
            onNoHintsAvailable()
        }
    }

    override fun signIn(emailAddress: String, password: String, handleError: (Context) -> Unit) {
        // Blank input fails before any API call; for example, a password of "   " is blank and
        // reports SavePasswordUpdateFailure.
        if (password.isBlank() || emailAddress.isBlank()) {
            callbacks.onStateChanged(isAnimating = false, isSignedIn = false)
            callbacks.onEvent(SmartLockEvent.SavePasswordUpdateFailure)
        } else {
            val credential = Credential.Builder(emailAddress)
                .setPassword(password)
                .build()
            saveCredential(credential, handleError)
        }
    }

    override fun onResume() {
        if (isConnected()) {
            val credentialRequest = CredentialRequest.Builder()
                .setPasswordLoginSupported(true)
                .build()

            // The result goes to onCredentialRequestResult, which can chain into a read resolution
            // answered under code 2002.
            credentialsApiWrapper.requestCredentials(safeGoogleApiClient.googleApiClient, credentialRequest) { credentialRequestResult -> onCredentialRequestResult(this@SmartLockPresenter, credentialRequestResult) }
        } else {
            callbacks.onEvent(SmartLockEvent.GetSavedAccountFailed)
        }
    }

    override fun onDestroy() {
        safeGoogleApiClient.release()
    }

    override fun isConnected(): Boolean = safeGoogleApiClient.isConnected

    override fun onConnected(bundle: Bundle?) {
        AppLog.debugWithTag(LogTags2.TAG, "GoogleApiClient onConnected callback")

        // getConnectionResult can throw IllegalStateException, which is logged as a warning with
        // the client's description; in that case the callbacks receive nothing.
        val connectionResult: ConnectionResult? = try {

            safeGoogleApiClient.googleApiClient.getConnectionResult(Auth.CREDENTIALS_API)
        } catch (e: IllegalStateException) {
            crashLogger.logWarning(
                LogTags2.TAG,
                "safeGoogleApiClient.getGoogleApiClient().getConnectionResult() thrown:" + e.message + ". When " + safeGoogleApiClient.toString()
            )
            null
        }

        // Loading state and the connection event both carry the same success flag.
        connectionResult?.let {
            callbacks.onLoadingChanged(it.isSuccess)
            callbacks.onEvent(SmartLockEvent.ConnectionEvent(it.isSuccess))
        }
    }

    override fun onConnectionFailed(connectionResult: ConnectionResult) {
        AppLog.debugWithTag(LogTags2.TAG, "GoogleApiClient onConnectionFailed callback")
        // Loading state follows the failed result's own flag, while the event always reports
        // false.
        callbacks.onLoadingChanged(connectionResult.isSuccess)
        callbacks.onEvent(SmartLockEvent.ConnectionEvent(false))
    }

    override fun onConnectionSuspended(cause: Int) {
        AppLog.debugWithTag(LogTags2.TAG, "GoogleApiClient onConnectionSuspended: $cause")
    }

    /**
     * forceReady is true from the silent request in onCredentialRequestResult and false from the
     * picker path in onCredentialReadResult.
     */
    private fun handleCredentialRetrieved(retrievedCredential: Credential?, forceReady: Boolean) {
        if (retrievedCredential == null) {
            callbacks.onEvent(SmartLockEvent.GetSavedAccountFailed)
            return
        }

        // Only credentials without an account type are passed on, with a missing password sent as
        // ""; a credential that has an account type counts as a failure.
        if (retrievedCredential.accountType == null) {
            callbacks.onCredentialsEntered(retrievedCredential.id, retrievedCredential.password ?: "", forceReady)
            callbacks.onEvent(SmartLockEvent.GetSavedAccount(forceReady))
        } else {
            callbacks.onEvent(SmartLockEvent.GetSavedAccountFailed)
        }
    }

    private fun onCredentialReadResult(resultCode: Int, data: Intent?, handleError: (Context) -> Unit) {
        when (resultCode) {
            Activity.RESULT_OK -> handleCredentialRetrieved(data?.getParcelableExtra(Credential.EXTRA_KEY), false)
            // Cancel and ACTIVITY_RESULT_OTHER_ACCOUNT both count as the user declining, not as an error.
            Activity.RESULT_CANCELED, CredentialsApi.ACTIVITY_RESULT_OTHER_ACCOUNT -> callbacks.onEvent(SmartLockEvent.GetSavedAccountDeclined)
            else -> {
                // handleError runs only while the activity is alive, but the logs and the failure
                // event are emitted either way.
                activityRef.get()?.let {
                    handleError(it)
                }
                AppLog.errorWithTag(LogTags2.TAG, "Credential read failed")
                crashLogger.log("SmartLock saved credential read failed")
                callbacks.onEvent(SmartLockEvent.GetSavedAccountFailed)
            }
        }
    }

    private fun onSavePasswordResult(resultCode: Int) {
        if (resultCode == Activity.RESULT_CANCELED) {
            callbacks.onSignedOut()
            callbacks.onEvent(SmartLockEvent.SavePasswordDeclined)
            AppLog.debugWithTag(LogTags2.TAG, "Smart Lock save password declined")
        } else {
            // Every code other than cancel counts as a finished save: RESULT_OK gives saved=true,
            // and any other code gives saved=false, yet both report signed-in true.
            val saved = resultCode == Activity.RESULT_OK
            AppLog.debugWithTag(LogTags2.TAG, "Smart Lock save password is successful: $saved")
            callbacks.onStateChanged(saved, true)
            callbacks.onEvent(SmartLockEvent.SavedPassword(saved))
        }
    }

    private fun onHintResult(resultCode: Int, data: Intent?) {
        when (resultCode) {
            Activity.RESULT_OK -> {
                AppLog.debugWithTag(LogTags2.TAG, "Smart Lock hint accepted")
                val credential = data?.getParcelableExtra<Credential?>(Credential.EXTRA_KEY)
                if (credential != null) {
                    // With the flag on, givenName "Ana" and name "Ana Li" yield "Ana"; with it off
                    // they yield "Ana Li"; if both are null the name is "".
                    val name = if (globalAccountRegistrationFeature.isEnabled) {
                        credential.givenName ?: credential.name ?: ""
                    } else {
                        credential.name ?: ""
                    }
                    callbacks.onAccountInfo(name, credential.profilePictureUri?.toString(), credential.id, null)
                    callbacks.onEvent(SmartLockEvent.HintAutoFill(credential))
                } else {
                    // A missing credential is only logged, so listeners get no event for this hint
                    // result.
                    crashLogger.log("SmartLock get Credential.EXTRA_KEY returned null")
                }
            }
            Activity.RESULT_CANCELED, CredentialsApi.ACTIVITY_RESULT_OTHER_ACCOUNT -> {
                AppLog.debugWithTag(LogTags2.TAG, "Smart Lock hint declined")
                callbacks.onEvent(SmartLockEvent.HintDeclined)
            }
            // This takes the same path as a failed picker launch in onPause.
            CredentialsApi.ACTIVITY_RESULT_NO_HINTS_AVAILABLE -> onNoHintsAvailable()
            else -> AppLog.debugWithTag(LogTags2.TAG, "Unknown result code: $resultCode")
        }
    }

    private fun onNoHintsAvailable() {
        AppLog.debugWithTag(LogTags2.TAG, "Smart Lock no hints available.")
        callbacks.onEvent(SmartLockEvent.HintFailed)
    }

    private fun startResolution(status: Status) {
        // The resolution's result returns under request code 2002 and is handled by
        // onCredentialReadResult.
        val activity = activityRef.get()
        if (activity == null) {
            callbacks.onEvent(SmartLockEvent.GetSavedAccountFailed)
            return
        }
        try {
            // A null activity reports failure above; only SendIntentException is caught.
            status.startResolutionForResult(activity, 2002)
        } catch (e: IntentSender.SendIntentException) {
            AppLog.infoFormat(LogTags2.TAG, "Failed to send resolution.", e)
            crashLogger.recordException(e)
            callbacks.onEvent(SmartLockEvent.GetSavedAccountFailed)
        }
    }

    /**
     * Only status codes SIGN_IN_REQUIRED (4) and CANCELED (16) are reported as NoSavedAccounts.
     */
    private fun isRetryableStatus(result: CredentialRequestResult): Boolean =
        result.status.statusCode == CommonStatusCodes.SIGN_IN_REQUIRED || result.status.statusCode == CommonStatusCodes.CANCELED

    private fun buildCredential(id: String, pwd: String?): Credential {
        val builder = Credential.Builder(id)
        if (!pwd.isNullOrEmpty()) {
            builder.setPassword(pwd)
        }
        return builder.build()
    }

    /**
     * These result handlers take the presenter as a parameter and read its private callbacks,
     * crash logger and activity reference.
     */
    companion object {

        private fun onCredentialRequestResult(presenter: SmartLockPresenter, credentialRequestResult: CredentialRequestResult) {
            // RESOLUTION_REQUIRED is checked first. A failure that is neither resolvable nor
            // retryable emits no event, so listeners hear nothing for it.
            if (credentialRequestResult.status.statusCode == CommonStatusCodes.RESOLUTION_REQUIRED) {
                presenter.startResolution(credentialRequestResult.status)
            } else if (credentialRequestResult.status.isSuccess) {
                presenter.handleCredentialRetrieved(credentialRequestResult.credential, true)
            } else if (presenter.isRetryableStatus(credentialRequestResult)) {
                presenter.callbacks.onEvent(SmartLockEvent.NoSavedAccounts)
            }
        }

        private fun onCredentialDeleted(credential: Credential, presenter: SmartLockPresenter, result: Result) {
            // Both branches end in one DeleteCredentials event; on failure the status message goes
            // to the crash log, while the id goes only to the local log.
            val status = result.status
            if (status.isSuccess) {
                AppLog.debugWithTag(LogTags2.TAG, "Credentials deleted from Smart Lock: " + credential.id)
            } else {
                val message = "Credentials couldn't be deleted from Smart Lock [Status: " + status.statusMessage + " ]"
                presenter.crashLogger.log(message)
                AppLog.errorWithTag(LogTags2.TAG, message + ",  Id: " + credential.id)
            }
            presenter.callbacks.onEvent(SmartLockEvent.DeleteCredentials(status.isSuccess))
        }

        private fun onUpdateCredentialResult(presenter: SmartLockPresenter, handleError: (Context) -> Unit, result: Result) {
            val status = result.status
            // The checks run in order: success, then cancel, then resolvable, then any other
            // failure. Success reports animating but not signed in.
            if (status.isSuccess) {
                AppLog.debugWithTag(LogTags2.TAG, "Smart Lock updated credentials")
                presenter.callbacks.onStateChanged(true, false)
                presenter.callbacks.onEvent(SmartLockEvent.SavePasswordSuccess)
            } else if (status.isCanceled) {
                AppLog.debugWithTag(LogTags2.TAG, "Save declined")
                presenter.callbacks.onSignedOut()
                presenter.callbacks.onEvent(SmartLockEvent.SavePasswordDeclined)
            } else if (status.hasResolution()) {
                try {
                    AppLog.debugWithTag(LogTags2.TAG, "Smart Lock resolving to save password")
                    val activity = presenter.activityRef.get()
                    // With the activity gone, this is reported as an update failure without
                    // launching anything; handleError runs only when sending the intent throws.
                    if (activity == null) {
                        presenter.callbacks.onStateChanged(false, false)
                        presenter.callbacks.onEvent(SmartLockEvent.SavePasswordUpdateFailure)
                    } else {
                        // The save dialog answers under request code 2001 and is handled by
                        // onSavePasswordResult.
                        status.startResolutionForResult(activity, 2001)
                    }
                } catch (e: IntentSender.SendIntentException) {
                    AppLog.infoFormat(LogTags2.TAG, "Smart Lock failed to send resolution: ", e)
                    presenter.callbacks.onStateChanged(false, false)
                    presenter.callbacks.onEvent(SmartLockEvent.SavePasswordUpdateFailure)
                    presenter.activityRef.get()?.let {
                        handleError(it)
                    }
                }
            } else {
                // A failure with no resolution is logged with its status message and reported as
                // an update failure, without calling handleError.
                AppLog.errorWithTag(LogTags2.TAG, "Smart Lock save attempt returned status: " + status.statusMessage)
                presenter.callbacks.onStateChanged(false, false)
                presenter.callbacks.onEvent(SmartLockEvent.SavePasswordUpdateFailure)
            }
        }
    }
}
