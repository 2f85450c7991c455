/*
 * Shares one Zendesk callback that discards both the success value and any error response.
 */
package app.livechat

import com.zendesk.service.ErrorResponse
import com.zendesk.service.ZendeskCallback

object NoOpCallbacks {
	val callback =
		object : ZendeskCallback<Void>() {
			override fun onSuccess(value: Void?) = Unit
			override fun onError(error: ErrorResponse?) = Unit
		}
}
