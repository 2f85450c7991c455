/*
 * Serializable order details: the time ordered for, weekday and service type, all as plain
 * strings.
 */
package com.renvalio.menu.network.model

import kotlinx.serialization.Serializable

@Serializable
data class DishesOrderRequestDetails(val orderedForTime: String,
                                     val dayOfWeek: String,
                                     val serviceType: String)
