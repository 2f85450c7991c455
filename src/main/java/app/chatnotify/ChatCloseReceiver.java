/*
 * Reacts to the end-chat broadcast whose action ChatNotificationHelper puts on its notification
 * action. It tells the listener that closing was requested, then removes the chat notification.
 * The listener is fixed at construction.
 */
package app.chatnotify;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.accessibility.Preconditions2;

public class ChatCloseReceiver extends BroadcastReceiver {

    private ChatCloseListener listener;

    public ChatCloseReceiver(ChatCloseListener listener) {
        // The listener must be non-null, since onReceive calls it without a check.
        Preconditions2.checkArgument(listener != null);
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other actions are ignored; 589137513 below is the same notification ID that
        // ChatNotificationHelper posts under.
        if ("com.renvalio.helpcentre.CLOSE_ACTIVITY".equals(intent.getAction())) {
            listener.onCloseRequested();

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                notificationManager.cancel(589137513);
            }
        }
    }

    public interface ChatCloseListener {
        void onCloseRequested();
    }
}
