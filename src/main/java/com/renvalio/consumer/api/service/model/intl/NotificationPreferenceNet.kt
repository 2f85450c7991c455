/*
 * Wraps one channel set and serves as a map value in IntlConsumerService's preference calls.
 */
package com.renvalio.consumer.api.service.model.intl

import kotlinx.serialization.Serializable

@Serializable
data class NotificationPreferenceNet(
    val channel: NotificationChannelNet
)
