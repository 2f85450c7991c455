// Stands in for the Braze Android SDK (com.braze:android-sdk-ui, not on Maven Central): a local in-memory engine.
package com.braze.ui.inappmessage;

import android.app.Activity;
import android.view.View;

import com.braze.models.inappmessage.IInAppMessage;
import com.braze.models.inappmessage.MessageButton;
import com.braze.ui.inappmessage.listeners.IInAppMessageManagerListener;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Queues in-app messages and shows one at a time. Nothing is shown unless messages are added; the
 * listener decides each message's fate and the view factory builds its view.
 */
public class BrazeInAppMessageManager {
    private static BrazeInAppMessageManager instance;

    private IInAppMessageManagerListener listener = new IInAppMessageManagerListener() { };
    private IInAppMessageViewFactory viewFactory;
    private final Deque<IInAppMessage> queue = new ArrayDeque<>();
    private IInAppMessage displayed;

    public static synchronized BrazeInAppMessageManager getInstance() {
        if (instance == null) {
            instance = new BrazeInAppMessageManager();
        }
        return instance;
    }

    public void setCustomInAppMessageManagerListener(IInAppMessageManagerListener listener) {
        this.listener = listener == null ? new IInAppMessageManagerListener() { } : listener;
    }

    public void setCustomInAppMessageViewFactory(IInAppMessageViewFactory factory) {
        this.viewFactory = factory;
    }

    public synchronized void addInAppMessage(IInAppMessage message) {
        queue.add(message);
    }

    /** Shows the next queued message in the activity unless one is showing; returns whether one was shown. */
    public synchronized boolean requestDisplayInAppMessage(Activity activity) {
        while (displayed == null && !queue.isEmpty()) {
            IInAppMessage next = queue.poll();
            InAppMessageOperation operation = listener.beforeInAppMessageDisplayed(next);
            if (operation == InAppMessageOperation.DISCARD) {
                continue;
            }
            if (operation == InAppMessageOperation.DISPLAY_LATER) {
                queue.addFirst(next);
                return false;
            }
            View view = viewFactory == null ? null : viewFactory.createInAppMessageView(activity, next);
            displayed = next;
            listener.afterInAppMessageViewOpened(view, next);
            return true;
        }
        return false;
    }

    public synchronized void clickDisplayedMessage(MessageButton button) {
        if (displayed == null) {
            return;
        }
        if (button == null) {
            listener.onInAppMessageClicked(displayed);
        } else {
            listener.onInAppMessageButtonClicked(displayed, button);
        }
        hideCurrentlyDisplayingInAppMessage();
    }

    public synchronized void hideCurrentlyDisplayingInAppMessage() {
        if (displayed != null) {
            IInAppMessage dismissed = displayed;
            displayed = null;
            listener.onInAppMessageDismissed(dismissed);
        }
    }

    public synchronized boolean getIsCurrentlyDisplayingInAppMessage() {
        return displayed != null;
    }
}
