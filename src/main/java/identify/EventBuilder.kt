package identify

import app.clock.AnalyticsEvent

/**
 * Builds an "Identify" analytics event for an auth action (login, sign_up, logout): who the user is
 * and how they signed in. Each setter stores its value and returns the builder.
 */
class EventBuilder private constructor(private val action: String) {
    private val builder = AnalyticsEvent.builder("Identify").put("action", action)

    fun identifier(value: String) = apply { builder.put("identifier", value) }
    fun authenticated(value: Boolean) = apply { builder.put("authenticated", value) }
    fun identityProvider(value: String) = apply { builder.put("identityProvider", value) }
    fun globalUserId(value: String?) = apply { builder.put("globalUserId", value) }
    fun email(value: String?) = apply { builder.put("email", value) }
    fun userId(value: String?) = apply { builder.put("userId", value) }
    fun consumerStatus(value: String?) = apply { builder.put("consumerStatus", value) }

    fun build(): AnalyticsEvent = builder.build()

    companion object {
        @JvmStatic
        fun create(action: String) = EventBuilder(action)
    }
}
