// Stands in for the Braze Android SDK (com.braze:android-sdk-ui, not on Maven Central): a local in-memory engine.
package com.braze.push;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.appboy.enums.Channel;
import com.appboy.ui.AppboyNavigator;
import com.appboy.ui.actions.UriAction;
import com.braze.Braze;
import com.braze.configuration.BrazeConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Receives Braze pushes; the stand-in keeps the handled intents instead of posting notifications. A
 * tapped notification (the click action, with the push's extras) opens the push's "uri" through the
 * app's navigator when the configuration hands push deep links over automatically.
 */
public final class BrazePushReceiver {
    /** The action of the intent a tapped Braze notification sends. */
    public static final String BRAZE_PUSH_CLICKED_ACTION = "com.braze.action.BRAZE_PUSH_CLICKED";

    private static final List<Intent> handled = new ArrayList<>();

    private BrazePushReceiver() { }

    public static void handleReceivedIntent(Context context, Intent intent) {
        if (BRAZE_PUSH_CLICKED_ACTION.equals(intent.getAction())) {
            openNotification(context, intent);
            return;
        }
        synchronized (BrazePushReceiver.class) {
            handled.add(intent);
        }
    }

    private static void openNotification(Context context, Intent intent) {
        BrazeConfig config = Braze.getConfiguration();
        String uri = intent.getStringExtra("uri");
        if (config == null || !config.handlePushDeepLinksAutomatically || uri == null || AppboyNavigator.getAppboyNavigator() == null) {
            return;
        }
        AppboyNavigator.getAppboyNavigator().gotoUri(context, new UriAction(Uri.parse(uri), intent.getExtras(), false, Channel.PUSH));
    }

    public static synchronized List<Intent> getHandledIntents() {
        return Collections.unmodifiableList(new ArrayList<>(handled));
    }
}
