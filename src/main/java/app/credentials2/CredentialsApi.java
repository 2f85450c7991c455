/*
 * Declares the credential operations that CredentialsClient calls through a GoogleApiClient:
 * saving, requesting and deleting credentials, disabling auto sign-in, and building an intent for
 * a HintRequest. Every method except getHintRequestIntent returns a PendingResult that completes
 * later; getHintRequestIntent returns a PendingIntent at once.
 */
package app.credentials2;

import android.app.PendingIntent;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.CredentialRequest;
import com.google.android.gms.auth.api.credentials.HintRequest;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public interface CredentialsApi {

    PendingResult<Status> disableAutoSignIn(GoogleApiClient client);

    PendingResult<Status> deleteCredential(GoogleApiClient client, Credential credential);

    PendingIntent getHintRequestIntent(GoogleApiClient client, HintRequest request);

    PendingResult<Status> saveCredential(GoogleApiClient client, Credential credential);

    PendingResult<CredentialResult> requestCredentials(GoogleApiClient client, CredentialRequest request);
}
