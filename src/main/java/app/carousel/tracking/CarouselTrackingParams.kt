/*
 * Groups the arguments of CarouselScrollTracker.setup, but its defaults are empty strings rather
 * than "NULL".
 */
package app.carousel.tracking

data class CarouselTrackingParams(
    val conversationId: String? = "",
    val componentId: String? = "",
    val componentTrackingId: String? = "",
    val listSize: Int,
    val getContentId: (Int) -> String? = { "" }
)
