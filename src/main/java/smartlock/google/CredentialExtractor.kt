/*
 * Takes the credential out of a request response; a null response or null credential throws
 * NullPointerException.
 */
package smartlock.google

import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.auth.api.credentials.CredentialRequestResponse

internal object CredentialExtractor : (CredentialRequestResponse?) -> Credential {
    override fun invoke(response: CredentialRequestResponse?) = response?.credential!!
}
