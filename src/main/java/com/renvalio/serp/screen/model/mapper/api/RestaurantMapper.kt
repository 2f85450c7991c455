/*
 * Turns one ApiRestaurantData bundle into a domain Restaurant and emits it through an RxJava
 * Observable. mapRestaurantToDomainModel wraps mapRestaurant in fromCallable. mapRestaurant first
 * finds the dish-info entry that matches the restaurant id. It then fills each Restaurant field
 * through private helpers for status, labels, tags, deals, fees, rating and hygiene. Subclasses
 * supply the preorder, description, subtitle, service-type and tag-group rules through the
 * abstract methods, while the sponsored check and the dish mapping come in as function parameters
 * with defaults.
 */
package com.renvalio.serp.screen.model.mapper.api

import com.renvalio.serp.screen.model.models.apidata.ApiCuisineType
import com.renvalio.serp.screen.model.models.apidata.ApiDeliveryFeesRestaurants
import com.renvalio.serp.screen.model.models.apidata.ApiCyleRexRestaurant
import com.renvalio.serp.screen.model.models.apidata.ApiLogo
import com.renvalio.serp.screen.model.models.apidata.ApiMetadata
import com.renvalio.serp.screen.model.models.apidata.ApiPeltaRio
import com.renvalio.serp.screen.model.models.apidata.ApiRestaurant
import com.renvalio.serp.screen.model.models.data.CuisineType
import com.renvalio.serp.screen.model.models.data.Deal
import com.renvalio.serp.screen.model.models.data.DeliveryDetails
import com.renvalio.serp.screen.model.models.data.DeliveryEtaMinutes
import com.renvalio.serp.screen.model.models.data.DeliveryFeeBand
import com.renvalio.serp.screen.model.models.data.DeliveryFees
import com.renvalio.serp.screen.model.models.data.Logo
import com.renvalio.serp.screen.model.models.data.Rating
import com.renvalio.serp.screen.model.models.data.Restaurant
import com.renvalio.serp.screen.model.mapper.api.buildDishes as mapDishes
import io.reactivex.Observable
import app.deeplink4.ApiRestaurantData
import java.time.ZoneId
import java.time.ZonedDateTime
import java.util.Collections

abstract class RestaurantMapper {

    /**
     * Each amount is divided by 100.0, so a deliveryFee of 250 becomes 2.5. fromMinimumOrderValue
     * is filled from deliveryFee, not from any band's orderValue. The min and max come from the
     * band fees, and null fees, null bands or an empty band list all give 0.0.
     */
    fun mapDeliveryDetails(fees: DeliveryFees?): DeliveryDetails {
        return DeliveryDetails(
            fromMinimumOrderValue = (fees?.deliveryFee ?: 0) / 100.0,
            deliveryFeeMin = (fees?.bands?.minOfOrNull { it.fee } ?: 0) / 100.0,
            deliveryFeeMax = (fees?.bands?.maxOfOrNull { it.fee } ?: 0) / 100.0,
        )
    }

    /**
     * The first time is moved to the device's default zone before its date is taken, but now's
     * date is taken in now's own zone, so the result is true only when those two calendar dates
     * agree.
     */
    fun isSameDay(zonedDateTime: ZonedDateTime, now: ZonedDateTime): Boolean =
        zonedDateTime.toInstant()
            .atZone(ZoneId.systemDefault())
            .toLocalDate()
            .isEqual(now.toLocalDate())

    /**
     * True only when the time falls on the same date as now (per isSameDay) and is strictly later.
     * isAfter compares instants, so the zone change does not affect that half.
     */
    fun isSameDayAndAfter(zonedDateTime: ZonedDateTime, now: ZonedDateTime): Boolean {
        val isSameDay = isSameDay(zonedDateTime, now)
        val isAfter = zonedDateTime.toInstant()
            .atZone(ZoneId.systemDefault()).isAfter(now)
        return isSameDay && isAfter
    }

    private fun mapCuisineTypes(restaurant: ApiRestaurant): List<CuisineType> {
        return restaurant.cuisineTypes.map { cuisineType -> mapCuisineType(cuisineType) }
    }

    /**
     * This always returns an object. When deliveryEtaMinutes is null, min, max and average are all
     * null, but the result itself is not null.
     */
    private fun mapDeliveryEtaMinutes(restaurant: ApiRestaurant): DeliveryEtaMinutes {
        return restaurant.deliveryEtaMinutes.let { deliveryEtaMinutes ->
            DeliveryEtaMinutes(
                min = deliveryEtaMinutes?.min,
                max = deliveryEtaMinutes?.max,
                average = deliveryEtaMinutes?.average,
            )
        }
    }

    // Sort key from the highest ranked deal; restaurants without deals get 1000.0
    private fun getDealSortKey(restaurant: ApiRestaurant): Double {
        val deals = restaurant.deals

        // The best deal is the one with the highest rank among the deals that carry a
        // discountAmount, and deals without an amount score 0.0. On ties the first deal wins. If
        // no deal has an amount, the first deal is picked and its own rank still feeds the key.
        val bestDeal = deals?.maxByOrNull { if (it.discountAmount != null) it.rank ?: 0.0 else 0.0 }

        val rank = bestDeal?.rank ?: 0.0
        val amount = bestDeal?.discountAmount ?: 0.0
        // Example: a best deal with rank 2.0 and amount 15.0 gives 3.0 * 1000 - 15 = 2985.0. Null
        // or empty deals give 1000.0. A higher rank raises the key, and a larger discount lowers
        // it slightly.
        return (rank + 1.0) * 1000.0 - amount
    }

    /**
     * Returns the boost score only when isBoosted is true. A null or false flag gives null even
     * when boostScore is set.
     */
    private fun getBoostScore(restaurant: ApiRestaurant): Double? {
        return if (restaurant.isBoosted == true) restaurant.boostScore else null
    }

    /**
     * Labels are added in a fixed order: SPONSORED first when the injected check passes, then NEW,
     * PREMIER, FREE_DELIVERY, HALAL and MENU_OF_THE_DAY. Each nullable flag counts as false when
     * null, so a restaurant with no flags set gets an empty list.
     */
    private fun mapBadges(
        restaurant: ApiRestaurant,
        peltaRio: ApiPeltaRio?,
        shouldAddSponsoredUseCase: ShouldAddSponsored,
        restaurantDishInfo: ApiCyleRexRestaurant?,
        isPreorderAllowed: Boolean,
    ): List<Restaurant.Label> {
        val labels = mutableListOf<Restaurant.Label>()

        if (shouldAddSponsoredUseCase(
                peltaRio,
                restaurant,
                restaurantDishInfo,
                isPreorderAllowed,
            )
        ) {
            labels.add(Restaurant.Label.SPONSORED)
        }

        val isNew = restaurant.isNew ?: false
        if (isNew) {
            labels.add(Restaurant.Label.NEW)
        }

        val isPremier = restaurant.isPremier ?: false
        if (isPremier) {
            labels.add(Restaurant.Label.PREMIER)
        }

        val isFreeDelivery = restaurant.isFreeDelivery ?: false
        if (isFreeDelivery) {
            labels.add(Restaurant.Label.FREE_DELIVERY)
        }

        val isHalal = restaurant.isHalal ?: false
        if (isHalal) {
            labels.add(Restaurant.Label.HALAL)
        }

        val isMenuOfTheDay = restaurant.isMenuOfTheDay ?: false
        if (isMenuOfTheDay) {
            labels.add(Restaurant.Label.MENU_OF_THE_DAY)
        }

        return labels
    }

    /**
     * The order of the checks matters. A restaurant that is both open and offline maps to OPEN,
     * and it maps to CLOSED only when neither flag holds.
     */
    private fun mapStatus(restaurant: ApiRestaurant): Restaurant.Status {
        return when {
            restaurant.isOpen -> Restaurant.Status.OPEN
            restaurant.isOffline -> Restaurant.Status.OFFLINE
            else -> Restaurant.Status.CLOSED
        }
    }

    /**
     * For each tag name, this takes the first tagDetails entry with the same name and keeps the
     * restaurant's tag order. Tags with no matching entry are dropped, and so are all tags when
     * metadata or tagDetails is null. Null tags give an empty list.
     */
    private fun mapTags(restaurant: ApiRestaurant, metadata: ApiMetadata?): List<Restaurant.Tag> {
        return restaurant.tags
            ?.mapNotNull { tag ->
                metadata?.tagDetails
                    ?.filter { it.name == tag }
                    ?.map { apiTag ->
                        Restaurant.Tag(
                            displayName = apiTag.displayName,
                            colour = apiTag.colour,
                            backgroundColour = apiTag.backgroundColour,
                            priority = apiTag.priority,
                        )
                    }
                    ?.firstOrNull()
            }
            ?: emptyList()
    }

    /**
     * Prefers the value of the UsersAverageRating key, converted to a Double. It falls back to
     * scoreMetadata.score when that key is absent or its value is null.
     */
    private fun mapUserRating(restaurant: ApiRestaurant): Double? {
        return restaurant.keyValues
            ?.firstOrNull { it.key == "UsersAverageRating" }
            ?.value?.toDouble() ?: restaurant.scoreMetadata?.score
    }

    private fun mapRestaurant(
        apiRestaurantData: ApiRestaurantData,
        shouldAddSponsoredUseCase: ShouldAddSponsored,
        dishMapper: MapDishes,
    ): Restaurant {
        val restaurant = apiRestaurantData.restaurant
        // Dish info is matched by comparing restaurantId with the string form of the restaurant
        // id. With no match it is null, and that null goes to both the sponsored check and the
        // dish mapper.
        val restaurantDishInfo = apiRestaurantData.dishInfo.firstOrNull {
            it.restaurantId == restaurant.id.toString()
        }

        // Computed once and shared by the preorder field and the sponsored check, so both see the
        // same answer.
        val isPreorderAllowed = isPreorderAllowed(restaurant)
        // mapDeliveryFees runs twice, once for deliveryDetails and once for deliveryFees.
        // mapDeliveryType also runs twice, and its second result feeds mapTagGroup. Rating stars
        // fall back to defaultRatingStars when ratingStars is null.
        return Restaurant(
            id = restaurant.id,
            name = restaurant.name,
            seoName = restaurant.seoName,
            status = mapStatus(restaurant),
            serviceType = mapDeliveryType(restaurant),
            preorder = isPreorderAllowed,
            defaultDisplayRank = restaurant.defaultDisplayRank,
            dealDisplayRank = getDealSortKey(restaurant),
            newnessDate = restaurant.newnessDate,
            cuisineTypes = mapCuisineTypesWithHalal(restaurant),
            labels = mapBadges(
                restaurant,
                apiRestaurantData.peltaRio,
                shouldAddSponsoredUseCase,
                restaurantDishInfo,
                isPreorderAllowed,
            ),
            tags = mapTags(
                restaurant,
                apiRestaurantData.metadata,
            ),
            logo = restaurant.logos?.map { apiLogo -> mapLogo(apiLogo) },
            deals = mapDeals(restaurant),
            rating = Rating(
                ratingStars = restaurant.ratingStars ?: restaurant.defaultRatingStars,
                numberOfRatings = restaurant.numberOfRatings,
                usersAverageRating = mapUserRating(restaurant),
            ),
            openingTime = mapDescription(restaurant),
            deliveryOpeningTime = mapSubtitle(restaurant),
            driveDistance = restaurant.driveDistance,
            deliveryDetails = mapDeliveryDetails(
                mapDeliveryFees(restaurant, apiRestaurantData.deliveryFeesRestaurants),
            ),
            deliveryPostcode = restaurant.deliveryPostcode,
            postcode = restaurant.postcode,
            city = restaurant.city,
            deliveryType = mapTagGroup(restaurant.tags, mapDeliveryType(restaurant)),
            shortResultText = apiRestaurantData.shortResultText,
            deliveryEtaMinutes = mapDeliveryEtaMinutes(restaurant),
            dishes = dishMapper(
                restaurant,
                apiRestaurantData.dishes,
                restaurantDishInfo,
            ),
            hygieneRating = mapQualityStatus(
                restaurant,
                apiRestaurantData.goodHygieneRestaurantIds,
            ),
            deliveryFees = mapDeliveryFees(restaurant, apiRestaurantData.deliveryFeesRestaurants),
        )
    }

    private fun mapCuisineType(type: ApiCuisineType): CuisineType = CuisineType(
        id = type.id,
        name = type.name,
        uniqueName = type.uniqueName,
        isPrimary = type.isPrimary,
    )

    private fun mapCuisineTypesWithHalal(restaurant: ApiRestaurant): List<CuisineType> {
        // Appends a Halal cuisine with id -1 that is not primary when the restaurant is flagged
        // halal and no API cuisine is named exactly Halal. The name check is case-sensitive, so a
        // cuisine named halal does not prevent the addition.
        return if (restaurant.isHalal == true && restaurant.cuisineTypes.none { it.name == HALAL }) {
            mapCuisineTypes(restaurant) + CuisineType(id = -1, name = HALAL, uniqueName = "halal", isPrimary = false)
        } else {
            mapCuisineTypes(restaurant)
        }
    }

    private fun mapDeals(restaurant: ApiRestaurant): List<Deal> {
        // Null or empty deals give an empty list. A missing name becomes an empty title, and a
        // missing discount becomes 0.0.
        return if (restaurant.deals.isNullOrEmpty()) {
            Collections.emptyList()
        } else {
            restaurant.deals.map { deal ->
                Deal(
                    title = deal.name ?: "",
                    value = deal.discountAmount ?: 0.0,
                    type = deal.dealType,
                )
            }
        }
    }

    private fun mapDeliveryFees(
        restaurant: ApiRestaurant,
        deliveryFeesRestaurants: ApiDeliveryFeesRestaurants?,
    ): DeliveryFees? {
        // Fees are looked up by the restaurant id as a string. A missing entry or missing fee data
        // gives null, which mapDeliveryDetails then turns into zero amounts.
        val deliveryFees = deliveryFeesRestaurants?.restaurantFees?.get(restaurant.id.toString())

        return if (deliveryFees == null) {
            null
        } else {
            DeliveryFees(
                deliveryFee = deliveryFees.deliveryFee,
                bands = deliveryFees.bands?.map { bands ->
                    DeliveryFeeBand(
                        orderValue = bands.orderValue,
                        fee = bands.fee,
                    )
                },
            )
        }
    }

    private fun mapQualityStatus(
        restaurant: ApiRestaurant,
        goodHygieneRestaurantIds: List<Long>?,
    ): Restaurant.HygieneRating {
        return when {
            // A null list yields UNKNOWN. A non-null list that lacks this id, including an empty
            // one, yields BAD.
            goodHygieneRestaurantIds == null -> Restaurant.HygieneRating.UNKNOWN
            goodHygieneRestaurantIds.contains(restaurant.id) -> Restaurant.HygieneRating.GOOD
            else -> Restaurant.HygieneRating.BAD
        }
    }

    /**
     * A null logo still produces a Logo, with a null URL.
     */
    private fun mapLogo(logo: ApiLogo?): Logo {
        return Logo(
            standardResolutionUrl = logo?.standardResolutionUrl,
        )
    }

    open fun mapRestaurantToDomainModel(
        apiRestaurantData: ApiRestaurantData,
        shouldAddSponsoredUseCase: ShouldAddSponsored = ::shouldAddSponsored,
        dishMapper: MapDishes = ::mapDishes,
    ): Observable<Restaurant> {
        // fromCallable defers the mapping until subscription and delivers any exception thrown
        // while mapping as onError. The defaults are the package-level shouldAddSponsored and
        // buildDishes functions, and callers may pass other functions in their place.
        return Observable.fromCallable {
            mapRestaurant(apiRestaurantData, shouldAddSponsoredUseCase, dishMapper)
        }
    }

    /**
     * Its result is computed once per restaurant and used for both the preorder field and the
     * sponsored check.
     */
    protected abstract fun isPreorderAllowed(restaurant: ApiRestaurant): Boolean

    /**
     * Supplies openingTime, while mapSubtitle supplies deliveryOpeningTime.
     */
    protected abstract fun mapDescription(restaurant: ApiRestaurant): String?

    protected abstract fun mapDeliveryType(restaurant: ApiRestaurant): Restaurant.ServiceType

    /**
     * Receives the restaurant's raw tags together with the service type already chosen by
     * mapDeliveryType.
     */
    protected abstract fun mapTagGroup(
        tags: List<String?>?,
        serviceType: Restaurant.ServiceType,
    ): Restaurant.DeliveryType

    protected abstract fun mapSubtitle(restaurant: ApiRestaurant): String?

    protected companion object {
        // This exact, case-sensitive name is used both to detect an existing halal cuisine and to
        // name the added one.
        private const val HALAL = "Halal"
    }
}
