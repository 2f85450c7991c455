// Stands in for the Braze (Appboy) Android SDK's action factory (com.appboy:android-sdk-ui, not on Maven Central).
package com.appboy.ui.actions;

import android.net.Uri;
import android.os.Bundle;

import com.appboy.enums.Channel;

public final class ActionFactory {
    private ActionFactory() { }

    /** A uri action for the url, or null when the url is null or blank. */
    public static UriAction createUriActionFromUrlString(String url, Bundle extras, boolean openInWebView, Channel channel) {
        if (url == null || url.trim().isEmpty()) {
            return null;
        }
        return new UriAction(Uri.parse(url), extras, openInWebView, channel);
    }
}
