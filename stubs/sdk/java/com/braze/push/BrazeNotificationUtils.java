// Stands in for the Braze Android SDK (com.braze:android-sdk-ui, not on Maven Central): a local in-memory engine.
package com.braze.push;

import android.content.Intent;

public final class BrazeNotificationUtils {
    /** Braze marks its own pushes with the "_ab" extra. */
    public static final String APPBOY_PUSH_EXTRA = "_ab";

    private BrazeNotificationUtils() { }

    public static boolean isAppboyPushMessage(Intent intent) {
        return intent != null && intent.getExtras() != null && "true".equals(intent.getExtras().getString(APPBOY_PUSH_EXTRA));
    }
}
