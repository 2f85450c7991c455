/*
 * Builds Play Store links by appending a region's package name to each route entry's path.
 * Region.ALL is expanded into every other region, so packageNameFor never receives ALL from
 * linksFor.
 */
package deeplink

import java.util.Locale
import app.routes.DeepLink
import app.routes.DeepLinkType
import app.routes.Region
import app.routes.RouteEntry

open class PlayStoreDeepLinks(
    private var seedList: List<RouteEntry>,
    private var deepLinkType: DeepLinkType
) : DeepLinkSource {
    override fun linksFor(region: Region): List<DeepLink> {
        return if (region == Region.ALL) allLinks() else mutableListOf<DeepLink>().apply {
            addLinksForRegion(region, this)
        }
    }

    private fun allLinks() = mutableListOf<DeepLink>().apply {
        Region.values().filter { it != Region.ALL }.forEach { addLinksForRegion(it, this) }
    }

    private fun addLinksForRegion(region: Region, result: MutableList<DeepLink>) {
        seedList.forEach { seed ->
            result.add(createLink(region, seed))
        }
    }

    /**
     * UK, AU and NZ have fixed package names. Other regions use the lowercased enum name with
     * Locale.UK, so the result does not depend on the device locale.
     */
    fun packageNameFor(region: Region) = when (region) {
        Region.UK -> "com.example.orderfood.uk"
        Region.AU -> "com.example.mealorder.au"
        Region.NZ -> "com.example.mealorder.nz"
        else -> "com.example.orderfood.${region.name.lowercase(Locale.UK)}"
    }

    private fun createLink(region: Region, seed: RouteEntry): DeepLink {
        val packageName = packageNameFor(region)
        return DeepLink(
            region,
            seed.description,
            deepLinkType,
            seed.pathAndQuery + packageName,
            seed.enabled,
            // scheme part of the store URL, up to the first ':'
            seed.pathAndQuery.takeWhile { it != ':' },
            "playstore",
            seed.help
        )
    }
}
