/*
 * Declares the conversion of raw restaurants into display models, emitted as an Observable list.
 */
package app.serp

import io.reactivex.Observable
import com.renvalio.serp.screen.model.models.data.Restaurant
import com.renvalio.serp.screen.model.models.displaydata.DisplayRestaurant

interface RestaurantMapper {

    fun mapRestaurants(restaurants: List<Restaurant>): Observable<List<DisplayRestaurant>>

}
