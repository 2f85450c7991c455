package app.offers.display

import kotlin.reflect.KProperty1

/**
 * Traverses [ApiOffersDisplayTimeResponse], emitting each time range to the given [handler] function
 * together with the name of the property from which the time range originated.
 */
internal fun ApiOffersDisplayTimeResponse.forEachTimeRange(
    handler: (
        dayPropertyName: String,
        start: String?,
        end: String?,
    ) -> Unit
) {
    // The order here is the order the handler sees: Any first, then Monday to Sunday. A day
    // property left out of this list is never visited.
    val dayPropertyAccessors: List<KProperty1<ApiOffersDisplayTimeResponse, List<ApiOfferDisplayTimeRange>?>> =
        listOf(
            ApiOffersDisplayTimeResponse::any,
            ApiOffersDisplayTimeResponse::monday,
            ApiOffersDisplayTimeResponse::tuesday,
            ApiOffersDisplayTimeResponse::wednesday,
            ApiOffersDisplayTimeResponse::thursday,
            ApiOffersDisplayTimeResponse::friday,
            ApiOffersDisplayTimeResponse::saturday,
            ApiOffersDisplayTimeResponse::sunday
        )
    // Null day lists are skipped. The handler gets the Kotlin property name, such as "monday", not
    // the JSON key "Mon".
    dayPropertyAccessors
        .forEach { dayAccessor ->
            dayAccessor.get(this)?.forEach { timeRange ->
                handler.invoke(
                    dayAccessor.name,
                    timeRange.start,
                    timeRange.end
                )
            }
        }
}
