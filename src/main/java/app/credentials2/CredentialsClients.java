/*
 * Builds a CredentialsClient for an activity using the shared default CredentialsOptions instance.
 */
package app.credentials2;

import android.app.Activity;

public class CredentialsClients {
    public static CredentialsClient getClient(Activity activity) {
        CredentialsOptions options = CredentialsOptions.instance;
        return new CredentialsClient(activity, options);
    }
}
