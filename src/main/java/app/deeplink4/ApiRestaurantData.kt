/*
 * Groups one API restaurant with the response data that accompanies it. Metadata, short result
 * text, hygiene IDs, delivery fees and peltaRio may be null, while dishes and dishInfo are
 * non-null lists that may be empty.
 */
package app.deeplink4

import com.renvalio.serp.screen.model.models.apidata.ApiDeliveryFeesRestaurants
import com.renvalio.serp.screen.model.models.apidata.ApiDish
import com.renvalio.serp.screen.model.models.apidata.ApiCyleRexRestaurant
import com.renvalio.serp.screen.model.models.apidata.ApiMetadata
import com.renvalio.serp.screen.model.models.apidata.ApiPeltaRio
import com.renvalio.serp.screen.model.models.apidata.ApiRestaurant

data class ApiRestaurantData(
    val restaurant: ApiRestaurant,
    val metadata: ApiMetadata?,
    val shortResultText: String?,
    val dishes: List<ApiDish>,
    val goodHygieneRestaurantIds: List<Long>?,
    val deliveryFeesRestaurants: ApiDeliveryFeesRestaurants?,
    val peltaRio: ApiPeltaRio?,
    val dishInfo: List<ApiCyleRexRestaurant>,
)
