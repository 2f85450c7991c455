/*
 * Builds web deep links for route entries, covering both schemes and both host forms for each
 * region. Region.ALL expands to every other region, giving 4 × entries links per region.
 */
package deeplink

import java.util.Locale
import app.routes.DeepLink
import app.routes.DeepLinkType
import app.routes.Region
import app.routes.RouteEntry

class WebDeepLinks(
    private var seedList: List<RouteEntry>,
    private var deepLinkType: DeepLinkType
) : DeepLinkSource {

    override fun linksFor(region: Region) = with(region) {
        if (region == Region.ALL) allLinks() else mutableListOf<DeepLink>().apply {
            addLinksForRegion(region, this)
        }
    }

    private fun allLinks() = mutableListOf<DeepLink>().apply {
        Region.values().filter { it != Region.ALL }.forEach { addLinksForRegion(it, this) }
    }

    /**
     * Both hosts are computed once per region and reused for every seed.
     */
    private fun addLinksForRegion(region: Region, result: MutableList<DeepLink>) {
        hostFor("www.", region).let { wwwHost ->
            hostFor("", region).let { host ->
                seedList.forEach { seed ->

                    result.add(createLink("http", wwwHost, region, seed))
                    result.add(createLink("http", host, region, seed))

                    result.add(createLink("https", wwwHost, region, seed))
                    result.add(createLink("https", host, region, seed))
                }
            }
        }
    }

    fun hostFor(protocolPrefix: String, region: Region) = when (region) {
        Region.UK -> "${protocolPrefix}orderfood-co-uk.example"
        Region.AU -> "${protocolPrefix}mealorder-au.example"
        Region.NZ -> "${protocolPrefix}mealorder-nz.example"
        else -> "${protocolPrefix}orderfood-${region.name.lowercase(Locale.UK)}.example"
    }

    private fun createLink(scheme: String, host: String, region: Region, seed: RouteEntry): DeepLink {
        val deepLink = buildUrl(scheme, host, seed)
        return DeepLink(region, seed.description, deepLinkType, deepLink, seed.enabled, scheme, host, seed.help)
    }

    private fun buildUrl(protocol: String, host: String, seed: RouteEntry): String {
        return "$protocol://$host${seed.pathAndQuery}"
    }
}
