package app.livechat

import ka0.a_2
import ka0.f_2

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
