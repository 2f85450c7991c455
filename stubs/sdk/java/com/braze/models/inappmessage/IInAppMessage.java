// Stands in for the Braze Android SDK (com.braze:android-sdk-ui, not on Maven Central): a local in-memory engine.
package com.braze.models.inappmessage;

import android.net.Uri;

public interface IInAppMessage {
    String getMessage();

    Uri getUri();
}
