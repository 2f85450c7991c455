/*
 * Collects user identity values into an AnalyticsEvent builder created with the given event type,
 * and build returns the event. Each setter writes one key and returns this instance, so calls
 * chain. Nullable values are passed to put as given.
 */
package events

import app.clock.AnalyticsEvent

/**
 * Builds identify events (who the user is): the event type is the action, e.g. "login_automatic"
 * or "logout_expired", and each setter adds one "userData_" value.
 */
class EventBuilder private constructor(type: String) {

    private val builder = AnalyticsEvent.builder(type)

    fun setLoggedIn(loggedIn: Boolean) = apply { builder.put("userData_loggedIn", loggedIn) }

    fun setUserIdentified(identified: Boolean) = apply { builder.put("userData_identified", identified) }

    fun authenticated(authenticated: Boolean) = apply { builder.put("userData_authenticated", authenticated) }

    fun setUserId(userId: String?) = apply { builder.put("userData_userId", userId) }

    /**
     * setRenvaLioUserId and setRenvaLioUserIdGlobal write separate keys, so setting one leaves the
     * other unset.
     */
    fun setRenvaLioUserId(userId: String?) = apply { builder.put("userData_renvaLioUserId", userId) }

    fun setRenvaLioUserIdGlobal(userId: String?) = apply { builder.put("userData_renvaLioUserIdGlobal", userId) }

    fun setEmail(email: String?) = apply { builder.put("userData_email", email) }

    /**
     * setProvider and identityProvider write different keys: userData_provider and
     * userData_identityProvider.
     */
    fun setProvider(provider: String?) = apply { builder.put("userData_provider", provider) }

    fun identityProvider(provider: String?) = apply { builder.put("userData_identityProvider", provider) }

    fun identifier(identifier: String) = apply { builder.put("userData_identifier", identifier) }

    fun setAuthType(authType: String) = apply { builder.put("userData_authType", authType) }

    fun setPaymentStatus(paymentStatus: String) = apply { builder.put("userData_paymentStatus", paymentStatus) }

    fun consumerStatus(consumerStatus: Any?) = apply { builder.put("userData_consumerStatus", consumerStatus) }

    fun setConsumerId(consumerId: String?) = apply { builder.put("userData_consumerId", consumerId) }

    /**
     * Forwards to consumerStatus, so both names write the same userData_consumerStatus key.
     */
    fun setConsumerStatus(consumerStatus: String?) = consumerStatus(consumerStatus)

    /**
     * Unlike the other setters, this key carries no userData_ prefix.
     */
    fun setConversationId(conversationId: String) = apply { builder.put("conversationId", conversationId) }

    fun build(): AnalyticsEvent = builder.build()

    companion object {
        // @JvmStatic lets Java call EventBuilder.create(type) directly. The constructor is
        // private, so this is the only way to get an instance.
        @JvmStatic
        fun create(type: String) = EventBuilder(type)
    }
}
