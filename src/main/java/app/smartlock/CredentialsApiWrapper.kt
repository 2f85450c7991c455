/*
 * Forwards each credential operation to the Play services Auth.CredentialsApi, using a
 * GoogleApiClient that the caller supplies and exposing the calls as instance methods. Save,
 * request and delete attach the caller's callback to the pending result that comes back. The hint
 * picker returns its PendingIntent directly.
 */
package app.smartlock

import android.app.PendingIntent
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.auth.api.credentials.CredentialRequestResult
import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.auth.api.credentials.CredentialRequest
import com.google.android.gms.auth.api.credentials.HintRequest
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.Result
import com.google.android.gms.common.api.ResultCallback

 class CredentialsApiWrapper {

    fun saveCredentials(client: GoogleApiClient, credential: Credential, callback: ResultCallback<Result>) {
        Auth.CredentialsApi.save(client, credential).setResultCallback(callback)
    }

    /**
     * The pending result is discarded, so a failure of this call reaches no caller.
     */
    fun disableAutoSignIn(client: GoogleApiClient) {
        Auth.CredentialsApi.disableAutoSignIn(client)
    }

    /**
     * The caller must launch the returned PendingIntent for the picker to appear.
     */
    fun getHintPickerIntent(client: GoogleApiClient, hintRequest: HintRequest): PendingIntent {
        return Auth.CredentialsApi.getHintPickerIntent(client, hintRequest)
    }

    fun requestCredentials(client: GoogleApiClient, request: CredentialRequest, callback: ResultCallback<CredentialRequestResult>) {
        Auth.CredentialsApi.request(client, request).setResultCallback(callback)
    }

    fun deleteCredentials(client: GoogleApiClient, credential: Credential, callback: ResultCallback<Result>) {
        Auth.CredentialsApi.delete(client, credential).setResultCallback(callback)
    }
}
