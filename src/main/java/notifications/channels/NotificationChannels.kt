package notifications.channels

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import com.renvalio.app.R

/**
 * The app's notification channels. Creating them again (e.g. after a locale change) refreshes
 * their names in the new language.
 */
object NotificationChannels {

    const val DEFAULT_CHANNEL_ID = "default"
    const val CHAT_CHANNEL_ID = "chat"

    /** The ongoing chat (live chat or chat bot) notifications' channel, high importance. */
    val garmeFenChannel: NotificationChannel
        get() = NotificationChannel(CHAT_CHANNEL_ID, "Chat", NotificationManager.IMPORTANCE_HIGH)

    fun createDefaultChannels(context: Context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        val manager = context.getSystemService(NotificationManager::class.java) ?: return
        manager.createNotificationChannel(
            NotificationChannel(
                DEFAULT_CHANNEL_ID,
                context.getString(R.string.notification_channel_default_name),
                NotificationManager.IMPORTANCE_DEFAULT
            )
        )
        manager.createNotificationChannel(garmeFenChannel)
    }
}
