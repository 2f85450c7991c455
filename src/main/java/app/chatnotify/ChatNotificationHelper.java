/*
 * Shows and removes the chat notification and keeps ChatNotificationKillerService running while it
 * is shown. showBotChatNotification builds the tap intent from HelpCentreIntentCreator.
 * showChatNotification adds title, text, icons and an end-chat action. postNotification posts the
 * result and starts the service, and dismissNotification stops the service and cancels. All paths
 * share notification ID 589137513 with ChatCloseReceiver, so a new post replaces the shown
 * notification and one cancel removes it.
 */
package app.chatnotify;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import app.helpcentre7.HelpCentreIntentCreator;
import com.renvalio.helpcentre.ui.notification.ChatNotificationKillerService;
import notifications.channels.NotificationChannels;

public class ChatNotificationHelper {

    public ChatNotificationHelper() {
    }

    public void dismissNotification(Context context) {
        // The service is stopped even when no NotificationManager is available to cancel the
        // notification.
        context.stopService(new Intent(context, ChatNotificationKillerService.class));

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.cancel(589137513);
        }
    }

    public void showBotChatNotification(Context context, HelpCentreIntentCreator intentCreator) {
        Intent intent = intentCreator.createFreeTextBotIntent(context);
        showChatNotification(context,intent, com.renvalio.helpcentre.R.string.notification_title_bot_chat, com.renvalio.helpcentre.R.drawable.ic_notification_chatbot);
    }

    private void showChatNotification(Context context, Intent intent, int titleResource, int iconResource) {
        // FLAG_UPDATE_CURRENT keeps a matching PendingIntent but replaces its extras, so a repeat
        // post opens the newest chat intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 589137513, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // With auto-cancel off, a tap opens the chat but leaves the notification shown.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, NotificationChannels.INSTANCE.getGarmeFenChannel().getId())
                .setContentTitle(context.getString(titleResource))
                .setContentText(context.getString(com.renvalio.helpcentre.R.string.notification_text_chat))
                .setContentIntent(pendingIntent)
                .setOngoing(false)
                .setAutoCancel(false)
                .setSmallIcon(com.renvalio.app.design.R.drawable.ic_status_bar_je)
                .setColor(ContextCompat.getColor(context, com.renvalio.app.design.R.color.notification_tint))
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), iconResource))
                .setPriority(NotificationCompat.PRIORITY_HIGH);

        Intent closeIntent = new Intent("com.renvalio.helpcentre.CLOSE_ACTIVITY");
        // FLAG_CANCEL_CURRENT voids the earlier close PendingIntent with request code 0, so only
        // the newest notification's end-chat button still fires.
        PendingIntent closePendingIntent = PendingIntent.getBroadcast(context, 0, closeIntent, PendingIntent. FLAG_CANCEL_CURRENT);

        // The action reuses iconResource, the same resource decoded for the large icon.
        NotificationCompat.Action action = new NotificationCompat.Action.Builder(
                iconResource,
                context.getString(com.renvalio.helpcentre.R.string.notification_label_action_end_chat),
                closePendingIntent
        ).build();

        builder.addAction(action);

        Notification notification = builder.build();
        postNotification(context, notification);
    }

    private void postNotification(Context context, Notification notification) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            // The service is started only after the notify call, and not at all when the manager
            // is missing.
            notificationManager.notify(589137513, notification);

            Intent intent = new Intent(context, ChatNotificationKillerService.class);
            context.startService(intent);
        }
    }
}
