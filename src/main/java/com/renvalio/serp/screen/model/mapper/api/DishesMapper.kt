/*
 * Maps API data into Dishes. A non-null rex restaurant supplies only the best products, and the
 * similar list is left empty. Otherwise the best and similar products come from the first dish
 * whose restaurantId matches the restaurant id.
 */
package com.renvalio.serp.screen.model.mapper.api

import com.renvalio.serp.screen.model.models.apidata.ApiDish
import com.renvalio.serp.screen.model.models.apidata.ApiCyleRexRestaurant
import com.renvalio.serp.screen.model.models.apidata.ApiRestaurant
import com.renvalio.serp.screen.model.models.data.Dishes
import com.renvalio.serp.screen.model.models.data.Product

fun buildDishes(
    apiRestaurant: ApiRestaurant,
    dishes: List<ApiDish>,
    restaurant: ApiCyleRexRestaurant?,
): Dishes? {
    if (restaurant == null) {
        // find returns only the first match, so any later dishes with the same restaurantId are
        // ignored.
        val dish = dishes.find { it.restaurantId == apiRestaurant.id }
        // Without a matching dish the result is null rather than an empty Dishes.
        return if (dish != null) Dishes(dish.bestProducts.map { Product(it.productId, it.price, it.fullName) }, dish.similarProducts.map { Product(it.productId, it.price, it.fullName) }) else null
    } else
        return Dishes(restaurant.bestProducts.map { Product(it.productId, it.price, it.fullName) }, listOf())
}
