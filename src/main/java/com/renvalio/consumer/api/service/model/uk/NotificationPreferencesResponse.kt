/*
 * Has the same shape as the request body: a "Preferences" list that decodes as empty when the
 * field is absent.
 */
package com.renvalio.consumer.api.service.model.uk

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class NotificationPreferencesResponse(
    @SerialName("Preferences")
    val preferences: List<PreferenceNet> = emptyList()
)
