/*
 * Carries on/off flags for each delivery channel of one notification preference.
 */
package com.renvalio.consumer.api.service.model.intl

import kotlinx.serialization.Serializable

@Serializable
data class NotificationChannelNet(
    val email: Boolean,
    val push: Boolean,
    val sms: Boolean
)
