// Stands in for the Braze Android SDK (com.braze:android-sdk-ui, not on Maven Central): a local in-memory engine.
package com.braze.models.inappmessage;

import android.net.Uri;

public abstract class InAppMessageBase implements IInAppMessage {
    private String message;
    private Uri uri;

    protected InAppMessageBase() { }

    @Override
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }
}
