/*
 * Serializable response with a default flag and subscribed channel names, empty when absent.
 */
package com.renvalio.user.preferences.api.model

import kotlinx.serialization.Serializable

@Serializable
data class CommunicationPreferenceResponse(val isDefault: Boolean,
                                           val subscribedChannels: List<String> = listOf())
