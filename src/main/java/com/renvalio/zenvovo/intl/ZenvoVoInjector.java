/*
 * Sets the activity's package-visible sessionProvider field, which loadInitialUrl reads for the
 * session token.
 */
package com.renvalio.zenvovo.intl;

import app.auth.SessionProvider;

public final class ZenvoVoInjector {

    public static void injectSessionProvider(ResponsiveZenvoVoActivity activity,
                                             SessionProvider sessionProvider) {
        activity.sessionProvider = sessionProvider;
    }
}
