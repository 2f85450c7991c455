/*
 * Result of a credential request, which carries the Credential it produced.
 */
package app.credentials2;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.common.api.Result;

public interface CredentialResult extends Result {

    Credential getCredential();
}
