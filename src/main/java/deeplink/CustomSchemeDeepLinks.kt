/*
 * Turns route entries into app-scheme deep links of a single type, one link per entry per region.
 * Asking for Region.ALL expands to every other Region value in enum order.
 */
package deeplink

import app.routes.DeepLink
import app.routes.DeepLinkType
import app.routes.Region
import app.routes.RouteEntry

class CustomSchemeDeepLinks(
    private var hostList: List<RouteEntry>,
    private var deepLinkType: DeepLinkType
) : DeepLinkSource {
    override fun linksFor(region: Region): List<DeepLink> =
        if (region == Region.ALL) allLinks() else mutableListOf<DeepLink>().apply { addLinksForRegion(region, this) }

    private fun allLinks() = mutableListOf<DeepLink>().apply {
        Region.values().filter { it != Region.ALL }.forEach { addLinksForRegion(it, this) }
    }

    private fun addLinksForRegion(region: Region, result: MutableList<DeepLink>) = hostList.forEach { seed -> result.add(createLink(region, seed)) }

    /**
     * Host is left empty because custom-scheme links have no host part.
     */
    private fun createLink(region: Region, seed: RouteEntry): DeepLink {
        val scheme = schemeFor(region)
        return DeepLink(region, seed.description, deepLinkType, buildUrl(scheme, seed), seed.enabled, scheme, "", seed.help)
    }

    private fun buildUrl(baseUrl: String, seed: RouteEntry) = "$baseUrl:/${seed.pathAndQuery}"

    fun schemeFor(region: Region) = "just-eat-${region.name.lowercase()}"
}
