package smartlock.google

import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.auth.api.credentials.CredentialRequestResponse as a_2

/**
 * Throws NullPointerException when the response or its credential is null.
 */
internal object CredentialExtractor : (a_2?) -> Credential {
    override fun invoke(response: a_2?) = response?.credential!!
}
