/*
 * Maps API restaurant data into domain fields for branded-delivery results by overriding the
 * RestaurantMapper hooks for delivery type, service type, description, subtitle and preorder. The
 * injected Clock gives the current time and zone for the opening-time check in mapDescription,
 * while mapSubtitle formats the delivery opening time without any day check.
 */
package com.renvalio.serp.screen.model.mapper.api

import com.renvalio.serp.screen.model.models.apidata.ApiRestaurant
import com.renvalio.serp.screen.model.models.data.Restaurant
import java.time.Clock
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

internal class BrandedDeliveryRestaurantMapper(
    private val clock: Clock
) : RestaurantMapper() {

    override fun mapTagGroup(
        tagGroup: List<String?>?,
        serviceType: Restaurant.ServiceType,
    ): Restaurant.DeliveryType = when {
        // A tag equal to BRANDED_DELIVERY_TAG takes priority over the service type. With a null
        // tag list the safe call yields null, which is not equal to true, so the service-type
        // branches decide.
        tagGroup?.any { it == BRANDED_DELIVERY_TAG } == true -> Restaurant.DeliveryType.COMPANY
        serviceType == Restaurant.ServiceType.DELIVERY_AND_COLLECTION ||
            serviceType == Restaurant.ServiceType.DELIVERY_ONLY -> Restaurant.DeliveryType.RESTAURANT
        else -> Restaurant.DeliveryType.ALL
    }

    override fun mapDescription(apiRestaurant: ApiRestaurant): String? =
        if (apiRestaurant.openingTime.isNullOrEmpty()) {
            null
        } else {
            // A malformed openingTime makes ZonedDateTime.parse throw, and nothing here catches
            // it; the current time is taken in the clock's own zone.
            val openingTime = ZonedDateTime.parse(apiRestaurant.openingTime)
            val currentTime = clock.instant().atZone(clock.zone)
            if (isSameDayAndAfter(openingTime, currentTime)) {
                // After toLocalDateTime the offset is gone, so withZone has no instant to convert
                // and the text shows the wall-clock time written in openingTime.
                DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT)
                    .withZone(clock.zone)
                    .format(ZonedDateTime.parse(apiRestaurant.openingTime).toLocalDateTime())
            } else {
                null
            }
        }

    override fun mapSubtitle(apiRestaurant: ApiRestaurant): String? =
        // No delivery ETA is added here, unlike the standard mapper.
        if (apiRestaurant.deliveryOpeningTime.isNullOrEmpty()) null
        else DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT)
            .format(ZonedDateTime.parse(apiRestaurant.deliveryOpeningTime).toLocalDateTime())

    /**
     * Both branches apply one rule to their own pair of flags: exactly one enabled gives that
     * single type, and both enabled or both disabled give DELIVERY_AND_COLLECTION.
     */
    override fun mapDeliveryType(apiRestaurant: ApiRestaurant): Restaurant.ServiceType {
        if (!apiRestaurant.hasSplitServiceTypes) {
            return if (apiRestaurant.deliveryEnabled && !apiRestaurant.collectionEnabled) {
                Restaurant.ServiceType.DELIVERY_ONLY
            } else if (!apiRestaurant.deliveryEnabled && apiRestaurant.collectionEnabled) {
                Restaurant.ServiceType.COLLECTION_ONLY
            } else Restaurant.ServiceType.DELIVERY_AND_COLLECTION
        }

        return if (apiRestaurant.splitDeliveryEnabled && !apiRestaurant.splitCollectionEnabled) {
            Restaurant.ServiceType.DELIVERY_ONLY
        } else if (!apiRestaurant.splitDeliveryEnabled && apiRestaurant.splitCollectionEnabled) {
            Restaurant.ServiceType.COLLECTION_ONLY
        } else {
            Restaurant.ServiceType.DELIVERY_AND_COLLECTION
        }
    }

    override fun isPreorderAllowed(apiRestaurant: ApiRestaurant): Boolean =
        apiRestaurant.allowsPreorder

    companion object {
        private const val BRANDED_DELIVERY_TAG = "branded-delivery"
    }
}
