/*
 * Wraps a credential request result; getCredential reads the Credential from the wrapped
 * CredentialResult.
 */
package app.credentials2;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.common.api.Response;

public class CredentialResponse extends Response<CredentialResult> {

    public Credential getCredential(){
        return getResult().getCredential();
    }
}
