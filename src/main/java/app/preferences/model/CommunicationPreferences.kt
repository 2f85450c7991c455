package app.preferences.model

import com.renvalio.user.preferences.api.model.domain.CommunicationChannel

/** One set of the consumer's communication preferences: the channels subscribed to. */
data class CommunicationPreferences(val isEnabled: Boolean, val channels: List<CommunicationChannel>)
