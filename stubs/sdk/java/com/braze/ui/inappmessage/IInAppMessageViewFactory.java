// Stands in for the Braze Android SDK (com.braze:android-sdk-ui, not on Maven Central): a local in-memory engine.
package com.braze.ui.inappmessage;

import android.app.Activity;
import android.view.View;

import com.braze.models.inappmessage.IInAppMessage;

public interface IInAppMessageViewFactory {
    /** The view for the message, or null to leave it to the SDK's own views. */
    View createInAppMessageView(Activity activity, IInAppMessage inAppMessage);
}
