/*
 * Pairs the raw restaurants response with the dish response, which may be null.
 */
package app.cylerex

import com.renvalio.serp.screen.model.models.apidata.ApiCyleRexResponse
import com.renvalio.serp.screen.model.models.apidata.ApiRestaurantsResponse
import retrofit2.Response

data class RestaurantsAndDishes(
    val apiResponse: Response<ApiRestaurantsResponse>,
    val apiCyleRexResponse: Response<ApiCyleRexResponse>?,
)
