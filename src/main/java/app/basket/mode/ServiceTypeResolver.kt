/*
 * Picks the starting fulfilment preference for a restaurant menu from the launch origin and the
 * cached basket. A dine-in launch forces dine-in. A basket for the same restaurant supplies the
 * mapped hint of its service type. Any other case prefers delivery.
 */
package app.basket.mode

import app.menu.ServiceTypeHintMapper
import basket.repository.BasketCache
import com.renvalio.dispatcher.MenuDispatcher
import com.renvalio.menu.domain.model.FulfilmentPreference

/** Resolves the initial [FulfilmentPreference] for a restaurant's menu. */
internal class ServiceTypeResolver(
    private val basketCache: BasketCache,
    private val serviceTypeHintMapper: ServiceTypeHintMapper,
    private val launchOrigin: String,
    private val restaurantSeoName: String
) {
    /**
     * The dine-in launch check runs first, so it wins even when the basket belongs to this
     * restaurant.
     */
    fun resolve(): FulfilmentPreference {
        return when {
            isDineInLaunch() -> FulfilmentPreference.REQUIRE_DINE_IN
            matchesRestaurantSeo() -> resolveHintedType()
            else -> FulfilmentPreference.PREFER_DELIVERY
        }
    }

    /* Launched with the dine-in entry point */
    private fun isDineInLaunch() = launchOrigin == MenuDispatcher.EntryPoint.DINE_IN.name

    private fun resolveHintedType() =
        serviceTypeHintMapper.toServiceTypeHint(basketCache.basket().serviceType())
            .let { type ->
                // Dine-in is only required when launched with the dine-in entry point
                when (type) {
                    // A basket hinting dine-in without a dine-in launch falls back to preferring
                    // delivery.
                    FulfilmentPreference.REQUIRE_DINE_IN -> FulfilmentPreference.PREFER_DELIVERY
                    else -> type
                }
            }

    /**
     * SEO names are compared ignoring case, so "Pizza-Place" matches "pizza-place".
     */
    private fun matchesRestaurantSeo() =
        basketCache.basket().restaurantSeoName().equals(restaurantSeoName, ignoreCase = true)
}
