/*
 * Gathers deep links for a region from a fixed set of sources: custom-scheme, Play Store and web
 * links. Common sources are queried first. Region-specific extras are then appended to the same
 * list, so callers see common links before regional ones. Each source handles the Region.ALL
 * expansion itself.
 */
package deeplink

import app.routes.AccountOrderRoutes
import app.routes.AccountRoutes
import app.routes.DeepLink
import app.routes.DeepLinkType
import app.routes.EmptyRoutes
import app.routes.FeedbackRoutes
import app.routes.HelpRoutes
import app.routes.HomeRoutes
import app.routes.RestaurantRoutes2 as MenuRoutes
import app.routes.OrderHistoryRoutes
import app.routes.OrderRoutes
import app.routes.PlayStoreRoutes
import app.routes.PolicyRoutes
import app.routes.Region
import app.routes.RestaurantInfoRoutes
import app.routes.RestaurantRoutes
import app.routes.RestaurantsRoutes
import app.routes.SearchRoutes

class DeepLinkRegistry {

    /**
     * Order here sets the order of the returned list, since sources are flattened in sequence.
     */
    private val sources = listOf(
        CustomSchemeDeepLinks(AccountRoutes.routes, DeepLinkType.ACCOUNT),
        CustomSchemeDeepLinks(PolicyRoutes.routes, DeepLinkType.POLICY),
        CustomSchemeDeepLinks(HomeRoutes.routes, DeepLinkType.GOTO),
        CustomSchemeDeepLinks(RestaurantRoutes.routes, DeepLinkType.RESTAURANT),
        CustomSchemeDeepLinks(OrderRoutes.routes, DeepLinkType.ORDERS),
        PlayStoreDeepLinks(PlayStoreRoutes.routes, DeepLinkType.PLAYSTORE),
        // http/https support
        WebDeepLinks(RestaurantsRoutes.routes, DeepLinkType.RESTAURANT),
        WebDeepLinks(OrderHistoryRoutes.routes, DeepLinkType.ORDERS),
        WebDeepLinks(HelpRoutes.routes, DeepLinkType.GOTO)
    )

    private val sourcesUk = listOf(
        CustomSchemeDeepLinks(RestaurantInfoRoutes.routes, DeepLinkType.RESTAURANT),
        CustomSchemeDeepLinks(FeedbackRoutes.routes, DeepLinkType.ORDERS),
        // http/https support
        WebDeepLinks(SearchRoutes.routes, DeepLinkType.RESTAURANT),
        WebDeepLinks(AccountOrderRoutes.routes, DeepLinkType.ORDERS)
    )

    private val regionalOrderSources = listOf(
        CustomSchemeDeepLinks(EmptyRoutes.routes, DeepLinkType.ORDERS)
    )

    private val regionalRestaurantSources = listOf(
        CustomSchemeDeepLinks(MenuRoutes.routes, DeepLinkType.RESTAURANT)
    )

    /**
     * The mutable list from the common sources is reused as the destination for the regional
     * flatMapTo calls, so extras are appended in place.
     */
    fun linksFor(region: Region): List<DeepLink> {
        val links = sources.flatMapTo(mutableListOf<DeepLink>()) { it.linksFor(region) }
        // extra routes depending on the region
        when (region) {
            Region.AU, Region.ES, Region.IE, Region.IT, Region.NZ -> {
                regionalOrderSources.flatMapTo(links) { it.linksFor(region) }
                regionalRestaurantSources.flatMapTo(links) { it.linksFor(region) }
            }
            // For Region.ALL the UK-only sources are themselves asked for ALL, so they add their
            // routes for every non-ALL region, not just UK. The AU/ES/IE/IT/NZ extras are not
            // included for ALL.
            Region.UK, Region.ALL -> sourcesUk.flatMapTo(links) { it.linksFor(region) }
            else -> {}
        }
        return links
    }
}
