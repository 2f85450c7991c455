/*
 * These are the chat lifecycle states; the activity acts only on ENDED.
 */
package com.renvalio.help.livechat

internal enum class LivechatLifecycleStatus {
    CONNECTED, STARTED, ENDED, DISCONNECTED
}
