/*
 * Assigns the analytics consumer directly to the fragment's package-private tracker field.
 */
package com.renvalio.location.ui.dialogs;

import app.analytics4.EventConsumer;

public final class StreetNumberDialogInjector {

    public static void injectTracker(StreetNumberDialogFragment fragment, EventConsumer tracker) {
        fragment.tracker = tracker;
    }
}
