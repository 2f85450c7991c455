/*
 * Supplies an installation id, read once from the stored Context through g_2.B and then cached.
 */
package app.installation;

import android.content.Context;

import com.google.firebase.crashlytics.internal.common.g_2;

public class InstallationIdProvider implements InstallationIdSource {

    private final Context context;
    private boolean loaded = false;
    private String installationId;

    public InstallationIdProvider(Context context) {
        this.context = context;
    }

    @Override
    public String getInstallationId() {
        // The loaded flag marks the first call, not a null check, so a null id is also cached and
        // g_2.B is never called again.
        if (!loaded){
            installationId = g_2.B(context);
            loaded = true;
        }
        return installationId != null ? installationId : null;
    }
}
