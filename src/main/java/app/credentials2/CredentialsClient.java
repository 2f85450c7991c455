/*
 * Exposes credential saving and requesting as Tasks. Each call goes to the shared CREDENTIALS
 * implementation in AuthApis, with this client acting as its GoogleApiClient, and the
 * PendingResult it returns is converted into a Task.
 */
package app.credentials2;

import android.app.Activity;

import auth.AuthApis;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.CredentialRequest;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.internal.ApiExceptionMapper;
import com.google.android.gms.common.internal.PendingResultUtil;
import com.google.android.gms.tasks.Task;

public class CredentialsClient extends GoogleApi<AuthApis.AuthOptions>    {
    CredentialsClient(Activity activity, AuthApis.AuthOptions options) {
        super(activity, AuthApis.CREDENTIALS_API, options, new ApiExceptionMapper());
    }

    public Task<Void> saveCredential(Credential credential) {
        // A save yields only success or failure, so the result becomes a Void task.
        return PendingResultUtil.toVoidTask(AuthApis.CREDENTIALS.saveCredential(this.asGoogleApiClient(), credential));
    }

    public Task<CredentialResponse> requestCredentials(CredentialRequest credentialRequest) {
        // The empty CredentialResponse takes the CredentialResult when the request completes,
        // which is what lets its getCredential read the credential.
        return PendingResultUtil.toResponseTask(AuthApis.CREDENTIALS.requestCredentials(this.asGoogleApiClient(), credentialRequest), new CredentialResponse());
    }
}
