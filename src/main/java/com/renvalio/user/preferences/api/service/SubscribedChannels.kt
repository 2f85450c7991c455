/*
 * Request body for the preference PUT; kotlinx serialization writes the list under the key
 * subscribedChannels.
 */
package com.renvalio.user.preferences.api.service

import com.renvalio.user.preferences.api.model.domain.CommunicationChannel
import kotlinx.serialization.Serializable

@Serializable
public data class SubscribedChannels(
    private val subscribedChannels: List<CommunicationChannel>,
)
