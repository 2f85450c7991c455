/*
 * Maps API restaurant data into domain fields for standard results, overriding the same
 * RestaurantMapper hooks without any tag-based delivery type. The description and subtitle appear
 * only when isSameDayAndAfter accepts the parsed time against the current instant in the system
 * default zone. The text is then rendered in the Clock's zone.
 */
package com.renvalio.serp.screen.model.mapper.api

import com.renvalio.serp.screen.model.models.apidata.ApiRestaurant
import com.renvalio.serp.screen.model.models.data.Restaurant
import java.time.Clock
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

internal class StandardRestaurantMapper(
    private val clock: Clock
) : RestaurantMapper() {

    /**
     * tagGroup is ignored, so this mapper never returns DeliveryType.COMPANY.
     */
    override fun mapTagGroup(
        tagGroup: List<String?>?,
        serviceType: Restaurant.ServiceType
    ): Restaurant.DeliveryType = when (serviceType) {
        Restaurant.ServiceType.DELIVERY_AND_COLLECTION -> Restaurant.DeliveryType.RESTAURANT
        Restaurant.ServiceType.DELIVERY_ONLY -> Restaurant.DeliveryType.RESTAURANT
        else -> Restaurant.DeliveryType.ALL
    }

    override fun mapDescription(apiRestaurant: ApiRestaurant): String? = when {
        apiRestaurant.openingTime.isNullOrEmpty() -> null
        // Formatting the ZonedDateTime itself lets withZone convert the instant: an opening time
        // of 18:00 at offset +01:00 with a UTC clock is shown as 17:00 in the locale's short
        // style.
        isSameDayAndAfter(
            ZonedDateTime.parse(apiRestaurant.openingTime),
            clock.instant().atZone(ZoneId.systemDefault())
        ) -> DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT)
            .withZone(clock.zone)
            .format(ZonedDateTime.parse(apiRestaurant.openingTime))
        else -> null
    }

    override fun mapSubtitle(apiRestaurant: ApiRestaurant): String? = when {
        apiRestaurant.deliveryOpeningTime.isNullOrEmpty() -> null
        // With deliveryEtaMinutes set, the ETA is added, so an 18:00 delivery opening with 45
        // minutes gives 18:45. The elvis branch runs only when the ETA is null.
        isSameDayAndAfter(
            ZonedDateTime.parse(apiRestaurant.deliveryOpeningTime),
            clock.instant().atZone(ZoneId.systemDefault()),
        ) -> apiRestaurant.deliveryEtaMinutes?.let { mins ->
            DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT)
                .withZone(clock.zone)
                .format(
                    ZonedDateTime.parse(apiRestaurant.deliveryOpeningTime)
                        .plusMinutes(mins.toLong()),
                )
        } ?: DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT)
            .withZone(clock.zone)
            .format(ZonedDateTime.parse(apiRestaurant.deliveryOpeningTime))
        else -> null
    }

    override fun mapDeliveryType(apiRestaurant: ApiRestaurant): Restaurant.ServiceType {
        return if (apiRestaurant.hasSplitServiceTypes) {
            when {
                apiRestaurant.splitDeliveryEnabled && !apiRestaurant.splitCollectionEnabled ->
                    Restaurant.ServiceType.DELIVERY_ONLY

                !apiRestaurant.splitDeliveryEnabled && apiRestaurant.splitCollectionEnabled ->
                    Restaurant.ServiceType.COLLECTION_ONLY

                else ->
                    Restaurant.ServiceType.DELIVERY_AND_COLLECTION
            }
        } else {
            // Without split service types the enabled flags are never read.
            Restaurant.ServiceType.DELIVERY_ONLY
        }
    }

    override fun isPreorderAllowed(apiRestaurant: ApiRestaurant): Boolean {
        val restaurantHasOpeningOnSameDay =
            if (apiRestaurant.openingTime.isNullOrEmpty()) {
                false
            } else {
                isSameDay(
                    ZonedDateTime.parse(apiRestaurant.openingTime),
                    clock.instant().atZone(ZoneId.systemDefault()),
                )
            }

        // Preorder needs the restaurant to be unblocked, to have no split service types and to
        // open on the same day; a null or empty openingTime gives false.
        return !apiRestaurant.isPreorderBlocked &&
                !apiRestaurant.hasSplitServiceTypes &&
                restaurantHasOpeningOnSameDay
    }
}
