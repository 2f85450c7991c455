/*
 * Receives live chat lifecycle status updates, with a shared no-op instance that ignores them and
 * serves as a default.
 */
package app.livechat

import com.renvalio.help.livechat.LivechatLifecycleStatus

internal interface LiveChatLifecycleListener {

	fun onLifecycleStatusChanged(status: LivechatLifecycleStatus)

	companion object {
		val noOpListener = object : LiveChatLifecycleListener {
			override fun onLifecycleStatusChanged(status: LivechatLifecycleStatus) = Unit
		}
	}

}
