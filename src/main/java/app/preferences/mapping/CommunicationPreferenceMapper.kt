/*
 * Converts a CommunicationPreferenceResponse into CommunicationPreferences: isDefault becomes
 * isEnabled, and each subscribed channel value maps to the CommunicationChannel with a matching
 * value, while unmatched values become UNKNOWN rather than being dropped.
 */
package app.preferences.mapping

import app.preferences.model.CommunicationPreferences
import com.renvalio.user.preferences.api.model.CommunicationPreferenceResponse
import com.renvalio.user.preferences.api.model.domain.CommunicationChannel

internal object CommunicationPreferenceMapper {
    fun toCommunicationPreferences(
        response: CommunicationPreferenceResponse
    ): CommunicationPreferences =
        CommunicationPreferences(
            isEnabled = response.isDefault,
            channels = response.subscribedChannels.map { value ->
                CommunicationChannel.values().find { it.value == value }
                    ?: CommunicationChannel.UNKNOWN
            }
        )
}
