package app.livechat

import com.zendesk.service.ErrorResponse as a_2
import com.zendesk.service.ZendeskCallback as f_2

object NoOpCallbacks {
	/**
	 * Shared callback for calls whose success and error results are both discarded.
	 */
	val callback =
		object : f_2<Void>() {
			override fun onSuccess(value: Void?) = Unit
			override fun onError(error: a_2?) = Unit
		}
}
