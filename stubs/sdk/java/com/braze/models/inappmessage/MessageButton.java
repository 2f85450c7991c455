// Stands in for the Braze Android SDK (com.braze:android-sdk-ui, not on Maven Central): a local in-memory engine.
package com.braze.models.inappmessage;

import android.net.Uri;

public class MessageButton {
    private final String text;
    private final Uri uri;

    public MessageButton(String text, Uri uri) {
        this.text = text;
        this.uri = uri;
    }

    public String getText() {
        return text;
    }

    public Uri getUri() {
        return uri;
    }
}
