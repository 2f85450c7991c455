package app.push

import app.models.PushData
import com.google.firebase.messaging.RemoteMessage

/**
 * Map Firebase remote message to plain push message model
 */
fun RemoteMessage.toPushData(): PushData = this.mapFirebaseMessage()

/**
 * Only the data payload map is copied; other message fields are ignored.
 */
private fun RemoteMessage.mapFirebaseMessage(): PushData =
    PushData(
        data = this.data
    )
