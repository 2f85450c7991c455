/*
 * Defines one shared restaurant-list item kind whose view type is 3.
 */
package com.renvalio.serp.screen.model.models.displaydata

object PlaceholderViewType : RestaurantListViewType(3)
