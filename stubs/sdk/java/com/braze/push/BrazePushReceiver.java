// Stands in for the Braze Android SDK (com.braze:android-sdk-ui, not on Maven Central): a local in-memory engine.
package com.braze.push;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Receives Braze pushes; the stand-in keeps the handled intents instead of posting notifications. */
public final class BrazePushReceiver {
    private static final List<Intent> handled = new ArrayList<>();

    private BrazePushReceiver() { }

    public static synchronized void handleReceivedIntent(Context context, Intent intent) {
        handled.add(intent);
    }

    public static synchronized List<Intent> getHandledIntents() {
        return Collections.unmodifiableList(new ArrayList<>(handled));
    }
}
