package com.renvalio.helpcentre.ui.notification

import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.os.IBinder

/**
 * Runs while a chat notification is up, so that the notification goes when the user swipes the
 * app away: the app's task is removed, the notification is cancelled and the service stops.
 */
class ChatNotificationKillerService : Service() {
    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int = START_NOT_STICKY

    override fun onTaskRemoved(rootIntent: Intent?) {
        getSystemService(NotificationManager::class.java)?.cancel(CHAT_NOTIFICATION_ID)
        stopSelf()
    }

    companion object {
        /** The id ChatNotificationHelper posts the chat notification under. */
        const val CHAT_NOTIFICATION_ID = 589137513
    }
}
