/*
 * Supplies saved credentials as a flow: results from the caller's own flow pass through, and each
 * failure from it triggers a Play services Smart Lock password request in its place. If Play
 * services are unavailable, their error becomes a failure. A resolvable error that needs
 * resolution goes to userInputRequiredCallback and nothing is emitted, so the caller must launch
 * that intent. Removal checks availability the same way before deleting.
 */
package app.smartlock

import android.content.IntentSender
import app.coroutines.DispatcherProvider
import app.result.EitherFactory
import app.result.Result2
import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.auth.api.credentials.CredentialRequest
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.ResolvableApiException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import smartlock.google.GoogleServicesWrapper

class SimpleSmartLock (
    private val coroutineContexts: DispatcherProvider,
    private val flowCallback: () -> Flow<Result2<Throwable, Credential>>,
    private val userInputRequiredCallback: (IntentSender) -> Unit,
    private val googlePlayServicesWrapper: GoogleServicesWrapper) {

    suspend fun getCredentials(): Flow<Result2<Throwable, Credential>> {
        // Only building the flow runs on the io dispatcher; the flow bodies run later, in the
        // collector's context.
        return withContext(coroutineContexts.io) {
            // The flow is cold, so each upstream failure reruns both the availability check and
            // the request.
            val credentialFlow = flow<Result2<Throwable, Credential>> {
                val google = googlePlayServicesWrapper.getAvailability()

                val result = when (google) {
                    is Result2.Success -> {
                        // Asks for saved passwords and Google account credentials.
                        val crmRequest = CredentialRequest
                                .Builder()
                                .setPasswordLoginSupported(true)
                                .setAccountTypes("https://accounts.google.com")
                                .build()

                        googlePlayServicesWrapper.getCredentials(crmRequest)
                    }
                    is Result2.Failure -> EitherFactory.failure(google.error)
                }

                when (result) {
                    is Result2.Failure -> {
                        val cause = result.error
                        // Only RESOLUTION_REQUIRED is routed to the user; other resolvable
                        // statuses are emitted as failures like any other error.
                        if (cause is ResolvableApiException) {
                            if (cause.statusCode == CommonStatusCodes.RESOLUTION_REQUIRED) {
                                userInputRequiredCallback(cause.resolution.intentSender)
                            } else {
                                emit(EitherFactory.failure(cause))
                            }
                        } else {
                            emit(EitherFactory.failure(cause))
                        }
                    }
                    is Result2.Success -> emit(EitherFactory.success(result.value))
                }
            }

            // Falls back to the Smart Lock request whenever the supplied flow reports a failure
            flowCallback().flatMapMerge { creds ->
                if (creds is Result2.Failure)
                    // A success from flowCallback is re-emitted unchanged; flatMapMerge collects
                    // inner flows concurrently, so fallback results can interleave with later
                    // ones.
                    credentialFlow
                else
                    flow { emit(creds) }
            }
        }
    }

    suspend fun removeCredentials(credential: Credential): Result2<Throwable, Unit> {
        return withContext(coroutineContexts.io) {
            // Deletion is attempted only when Play services report availability; otherwise their
            // error is returned unchanged.
            when (val google = googlePlayServicesWrapper.getAvailability()) {
                is Result2.Success -> googlePlayServicesWrapper.deleteCredentials(credential)
                is Result2.Failure -> EitherFactory.failure(google.error)
            }
        }
    }

    companion object
}
