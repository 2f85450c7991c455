/*
 * One preference key with email, push and SMS flags; only "Key" is required, and each absent flag
 * decodes as false.
 */
package com.renvalio.consumer.api.service.model.uk

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PreferenceNet(
    @SerialName("Key")
    val key: String,
    @SerialName("Email")
    val email: Boolean = false,
    @SerialName("Push")
    val push: Boolean = false,
    @SerialName("Sms")
    val sms: Boolean = false,
)
