package okhttp3

import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import java.io.IOException

interface a_2 {
	@Throws(IOException::class)
	fun a(request: Route?, response: Response): Request?

	companion object a_3 {
		/**
		 * Default implementation that always returns null.
		 */
		@JvmField
		val a: a_2 = a_4()

		init {
			// Instantiated during class initialization; the instance is not stored.
			okhttp3.internal.authenticator.JavaNetAuthenticator()
		}

		// Ignores both arguments and holds no state, so one shared instance serves every caller.
		private class a_4 : a_2 {
			override fun a(request: Route?, response: Response): Request? {
				return null
			}
		}
	}
}
