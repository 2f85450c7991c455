/*
 * Exposes credential calls as suspend functions returning Result2. Each starts a Play services
 * task, waits on it through TaskAwaiter, then maps a success through one of the small handler
 * objects.
 */
package smartlock.google

import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.auth.api.credentials.CredentialRequest
import com.google.android.gms.common.GoogleApiAvailability
import app.result.Result2
import app.result.map
import com.google.android.gms.auth.api.credentials.CredentialsClient

class GoogleServicesWrapper(private val credentialsClient: CredentialsClient) {

    /**
     * On success the response's credential is extracted; a task failure passes through as the
     * Throwable.
     */
    suspend fun getCredentials(request: CredentialRequest): Result2<Throwable, Credential> =
            TaskAwaiter.await(credentialsClient.request(request)).map(CredentialExtractor)

    suspend fun deleteCredentials(credential: Credential): Result2<Throwable, Unit> =
        credentialsClient.delete(credential).let { TaskAwaiter.await(it).map(DeleteResultHandler) }

    /**
     * Checks that the API behind the credentials client is available; a failure comes back as the
     * task's exception.
     */
    suspend fun getAvailability(): Result2<Throwable, Unit> =
            GoogleApiAvailability.getInstance().checkApiAvailability(credentialsClient).let { TaskAwaiter.await(it).map(AvailabilityResultHandler) }
}
