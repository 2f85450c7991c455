/*
 * Base for restaurant-list item kinds, each fixing an integer view type.
 */
package com.renvalio.serp.screen.model.models.displaydata

import kotlinx.serialization.Serializable

@Serializable
abstract class RestaurantListViewType(val viewType: Int)
