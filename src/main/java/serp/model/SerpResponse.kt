package serp.model

import com.renvalio.serp.screen.model.models.data.Restaurant

/**
 * peltaRio and position may be null; restaurants and conversationId never are.
 */
data class SerpResponse(
    val restaurants: List<Restaurant>,
    val personalisedCuisines: List<String>,
    val addressDistrict: String?,
    val conversationId: String,
    val peltaRio: PeltaRio?,
    val position: LatLng2?
)
