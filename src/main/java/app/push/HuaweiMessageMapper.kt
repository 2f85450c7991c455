package app.push

import app.models.PushData
import com.huawei.hms.push.RemoteMessage

/**
 *  Map Huawei remote message to plain push message model
 */
fun RemoteMessage.toPushData(): PushData = this.mapHuaweiMessage()

/**
 * Only the payload from dataOfMap is kept; other message fields are ignored.
 */
private fun RemoteMessage.mapHuaweiMessage(): PushData =
    PushData(
        data = this.dataOfMap
    )
