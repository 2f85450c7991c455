/*
 * Turns a list of Restaurant records into DisplayRestaurant objects and emits them as one list
 * through an RxJava Observable. For each restaurant, mapRestaurant first builds a
 * DisplayRestaurant from the plain fields and from joined cuisine and label strings. A fixed list
 * of rule lambdas then changes that object one by one, setting flags, times, fees, rating and ETA
 * from status, service type and preorder. The rules read only the source Restaurant, so none
 * depends on another's output. Money values arrive in hundredths and are divided by 100.
 */
package serp.mapping

import com.renvalio.serp.screen.model.models.data.Restaurant
import com.renvalio.serp.screen.model.models.displaydata.DisplayRestaurant
import io.reactivex.Observable
import app.serp.RestaurantMapper

class RestaurantDisplayMapper : RestaurantMapper {

    /**
     * Label names left out of the labels text; SPONSORED, NEW and PREMIER get their own boolean
     * fields in mapRestaurant instead, and matching is by enum name string.
     */
    private val excludedTagNames = listOf(
        Restaurant.Label.SPONSORED.name,
        Restaurant.Label.NEW.name,
        Restaurant.Label.HALAL.name,
        Restaurant.Label.FREE_DELIVERY.name,
        Restaurant.Label.PREMIER.name
    )

    /**
     * Maps each restaurant in order and gathers the results into a single list emitted once; an
     * empty input emits one empty list.
     */
    override fun mapRestaurants(restaurants: List<Restaurant>): Observable<List<DisplayRestaurant>> = Observable.fromIterable(restaurants)
        .map { mapRestaurant(it) }
        .toList()
        .toObservable()

    // closed now
    private val closedOrOfflineRule: (Restaurant, DisplayRestaurant) -> Unit = { r, d ->
        if (r.status == Restaurant.Status.CLOSED && !r.preorder || r.status == Restaurant.Status.OFFLINE) {
            // Reached for CLOSED without preorder, or for OFFLINE whatever preorder is, because &&
            // binds tighter than ||.
            d.closedFlag = true
            d.notTakingOrdersFlag = true
        }
    }
    /**
     * The exact complement of the CLOSED branch above, so a closed restaurant gets either
     * preorderNowFlag or the two closed flags, never both.
     */
    private val closedFlagRule: (Restaurant, DisplayRestaurant) -> Unit = { r, d ->
        if (r.status == Restaurant.Status.CLOSED && r.preorder)
            d.preorderNowFlag = true
    }

    // delivery fee band
    private fun shouldApplyFee(
        isOpen: Boolean,
        isNotCollectionOnly: Boolean,
        isCollectionOnly: Boolean,
        isClosedDelivery: Boolean
    ) = (isOpen && (isNotCollectionOnly || isCollectionOnly)) || isClosedDelivery

    /**
     * Fee bands apply when open and either not collection-only or collection-only with preorder,
     * or when closed, delivery-only and preorder; e.g. OPEN, COLLECTION_ONLY, preorder false makes
     * both isNotCollection and isCollection false, so no bands are set.
     */
    private val deliveryFeeRule: (Restaurant, DisplayRestaurant) -> Unit = { r, d ->
        val isOpen = r.status == Restaurant.Status.OPEN
        val isCollection = r.serviceType == Restaurant.ServiceType.COLLECTION_ONLY && r.preorder
        val isClosedDelivery = r.status == Restaurant.Status.CLOSED &&
            r.serviceType == Restaurant.ServiceType.DELIVERY_ONLY && r.preorder
        val isNotCollection = r.serviceType != Restaurant.ServiceType.COLLECTION_ONLY

        if (isOpen || (r.status == Restaurant.Status.CLOSED && r.preorder)) {
            // 250 becomes 2.5; a null deliveryFees or deliveryFee still assigns null here.
            d.deliveryMinimumOrderValueBand = r.deliveryFees?.deliveryFee?.toDouble()?.let { it / 100 }
        }

        if (shouldApplyFee(isOpen, isNotCollection, isCollection, isClosedDelivery)) {
            // The cheapest and dearest band fees, each divided by 100: bands of 0, 150 and 299
            // give 0.0 and 2.99; null or empty bands give null.
            d.deliveryCostMinBand = r.deliveryFees?.bands?.minByOrNull { it.fee }
                ?.let { it.fee.toDouble() / 100 }
            d.deliveryCostMaxBand = r.deliveryFees?.bands?.maxByOrNull { it.fee }
                ?.let { it.fee.toDouble() / 100 }
        }
    }

    // collect now
    private val collectionOnlyRule: (Restaurant, DisplayRestaurant) -> Unit = { r, d ->
        if (r.status == Restaurant.Status.OPEN && r.serviceType == Restaurant.ServiceType.COLLECTION_ONLY)
            d.collectNowFlag = true
    }

    // deliveries from
    private val collectionInfoRule: (Restaurant, DisplayRestaurant) -> Unit = { r, d ->
        if ((r.status == Restaurant.Status.OPEN && r.serviceType == Restaurant.ServiceType.COLLECTION_ONLY && r.preorder) ||
            (r.status == Restaurant.Status.CLOSED && r.serviceType != Restaurant.ServiceType.COLLECTION_ONLY && r.preorder)
        ) {
            // Open collection-only with preorder, or closed with preorder for any service type
            // except collection-only.
            d.deliveriesFrom = r.deliveryOpeningTime
        }
    }

    // open
    private val openRule: (Restaurant, DisplayRestaurant) -> Unit = { r, d ->
        if (r.status == Restaurant.Status.OPEN || (r.status == Restaurant.Status.CLOSED && r.preorder))
            d.allowToOpenMenu = true
    }

    // collect from
    private val closedMessageRule: (Restaurant, DisplayRestaurant) -> Unit = { r, d ->
        if (r.status == Restaurant.Status.CLOSED && r.serviceType != Restaurant.ServiceType.DELIVERY_ONLY && r.preorder)
            d.collectionFrom = r.openingTime
    }

    // collection only
    private val collectionOnlyFlagRule: (Restaurant, DisplayRestaurant) -> Unit = { r, d ->
        if ((r.status == Restaurant.Status.OPEN && r.serviceType == Restaurant.ServiceType.COLLECTION_ONLY && !r.preorder) ||
            (r.status == Restaurant.Status.CLOSED && r.serviceType == Restaurant.ServiceType.COLLECTION_ONLY && r.preorder)
        ) {
            // An open collection-only restaurant with preorder skips this flag and shows
            // deliveriesFrom instead.
            d.collectionOnlyFlag = true
        }
    }

    // delivery only
    private val deliveryOnlyFlagRule: (Restaurant, DisplayRestaurant) -> Unit = { r, d ->
        if ((r.status == Restaurant.Status.OPEN && r.serviceType == Restaurant.ServiceType.DELIVERY_ONLY && !r.preorder) ||
            (r.status == Restaurant.Status.CLOSED && r.serviceType == Restaurant.ServiceType.DELIVERY_ONLY && r.preorder)
        ) {
            d.deliveryOnlyFlag = true
        }
    }

    // rating
    private val ratingRule: (Restaurant, DisplayRestaurant) -> Unit = { r, d ->
        val rating = r.rating
        if (rating?.usersAverageRating == null) {
            // No user average, so the plain rating is used, with 0.0 stars and 0 ratings when the
            // rating object itself is null.
            d.ratingStars = rating?.ratingStars ?: 0.0
            d.numberOfRatings = rating?.numberOfRatings ?: 0
            d.isUserRating = false
        } else {
            // A user average replaces the stars set in the constructor, and the count is forced to
            // 0.
            d.ratingStars = r.rating?.usersAverageRating
            d.numberOfRatings = 0
            d.isUserRating = true
        }
    }

    // open for collection
    private val openNotDeliveryRule: (Restaurant, DisplayRestaurant) -> Unit = { r, d ->
        if (r.status == Restaurant.Status.OPEN && r.serviceType != Restaurant.ServiceType.DELIVERY_ONLY)
            d.isOpenNowForCollection = true
    }

    // open for delivery
    private val openNotCollectionRule: (Restaurant, DisplayRestaurant) -> Unit = { r, d ->
        if (r.status == Restaurant.Status.OPEN && r.serviceType != Restaurant.ServiceType.COLLECTION_ONLY)
            d.isOpenNowForDelivery = true
    }

    // delivery ETA
    private val addressRule: (Restaurant, DisplayRestaurant) -> Unit = { r, d ->
        if (r.status == Restaurant.Status.OPEN && r.serviceType != Restaurant.ServiceType.COLLECTION_ONLY) {
            // Both bounds are needed for a range; with only one bound it falls back to
            // approximate, and with nothing present the ETA fields stay as constructed.
            if (r.deliveryEtaMinutes.rangeLower != null && r.deliveryEtaMinutes.rangeUpper != null) {
                d.deliveryEtaMinutesLowerRange = r.deliveryEtaMinutes.rangeLower
                d.deliveryEtaMinutesUpperRange = r.deliveryEtaMinutes.rangeUpper
            } else if (r.deliveryEtaMinutes.approximate != null) {
                d.deliveryEtaMinutesApproximate = r.deliveryEtaMinutes.approximate
            }
        }
    }

    /**
     * Each name is prefixed with ", " and drop(2) removes the first separator: Pizza and Thai give
     * ", Pizza, Thai", then "Pizza, Thai"; an empty list gives an empty string.
     */
    private fun cuisineNames(restaurant: Restaurant) = restaurant.cuisineTypes.map { it.name }
        .fold("") { a, c -> "$a, $c" }.drop(2)

    private fun cuisineDescriptions(restaurant: Restaurant) = restaurant.cuisineTypes.map { it.description }
        .fold("") { a, c -> "$a, $c" }.drop(2)

    /**
     * Same join as the cuisine helpers, after excluded labels are removed; underscores in enum
     * names then become spaces so names read as words.
     */
    private fun formatTags(restaurant: Restaurant) = restaurant.labels
        .map { it.name }
        .filterNot { excludedTagNames.contains(it) }
        .fold("") { a, c -> "$a, $c" }
        .drop(2).replace("_", " ")

    /**
     * logo is the first image's standard resolution URL, or null when the list is null or empty.
     */
    private fun mapRestaurant(r: Restaurant): DisplayRestaurant {
        val restaurant = DisplayRestaurant(
            id = r.id,
            name = r.name,
            seoName = r.seoName,
            logo = r.logo?.firstOrNull()?.standardResolutionUrl,
            cuisineTypes = cuisineNames(r),
            labels = formatTags(r),
            isSponsored = r.labels.contains(Restaurant.Label.SPONSORED),
            isPremier = r.labels.contains(Restaurant.Label.PREMIER),
            isNew = r.labels.contains(Restaurant.Label.NEW),
            ratingStars = r.rating?.ratingStars ?: 0.0,
            numberOfRatings = r.rating?.numberOfRatings ?: 0,
            driveDistance = r.driveDistance,
            deals = r.deals,
            tags = r.tags,
            deliveryPostcode = r.deliveryPostcode,
            postcode = r.postcode,
            city = r.city,
            dishes = r.dishes,
            cuisineSeo = cuisineDescriptions(r),
            shortResultText = r.shortResultText,
            hygieneRating = r.hygieneRating
        )

        // No two rules write the same field, so their order does not change the result; only
        // ratingRule overwrites values the constructor already set.
        val rules = listOf(
            closedOrOfflineRule,
            closedFlagRule,
            collectionOnlyRule,
            collectionInfoRule,
            openRule,
            closedMessageRule,
            collectionOnlyFlagRule,
            deliveryOnlyFlagRule,
            ratingRule,
            openNotCollectionRule,
            openNotDeliveryRule,
            addressRule,
            deliveryFeeRule
        )
        rules.forEach { rule -> rule(r, restaurant) }

        return restaurant
    }
}
