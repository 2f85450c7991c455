/*
 * Wraps a list of per-key channel preferences; a missing "Preferences" field decodes as an empty
 * list.
 */
package com.renvalio.consumer.api.service.model.uk

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class NotificationPreferencesRequest(
    @SerialName("Preferences")
    val preferences: List<PreferenceNet> = emptyList()
)
