package okhttp3

import ff0.p_2
import ff0.q_2
import java.io.IOException

interface a_2 {
	@Throws(IOException::class)
	fun a(request: q_2?, response: n_2): p_2?

	companion object a_3 {
		/**
		 * Default implementation that always returns null.
		 */
		@JvmField
		val a: a_2 = a_4()

		init {
			// Instantiated during class initialization; the instance is not stored.
			hf0.b_2()
		}

		// Ignores both arguments and holds no state, so one shared instance serves every caller.
		private class a_4 : a_2 {
			override fun a(request: q_2?, response: n_2): p_2? {
				return null
			}
		}
	}
}
