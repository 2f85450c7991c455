// Stands in for the Braze Android SDK (com.braze:android-sdk-ui, not on Maven Central): a local in-memory engine.
package com.braze.ui.inappmessage.listeners;

import android.view.View;

import com.braze.models.inappmessage.IInAppMessage;
import com.braze.models.inappmessage.MessageButton;
import com.braze.ui.inappmessage.InAppMessageOperation;

public interface IInAppMessageManagerListener {
    default InAppMessageOperation beforeInAppMessageDisplayed(IInAppMessage inAppMessage) {
        return InAppMessageOperation.DISPLAY_NOW;
    }

    default void afterInAppMessageViewOpened(View inAppMessageView, IInAppMessage inAppMessage) { }

    /** True when the app handled the click itself. */
    default boolean onInAppMessageClicked(IInAppMessage inAppMessage) {
        return false;
    }

    /** True when the app handled the button click itself. */
    default boolean onInAppMessageButtonClicked(IInAppMessage inAppMessage, MessageButton button) {
        return false;
    }

    default void onInAppMessageDismissed(IInAppMessage inAppMessage) { }
}
