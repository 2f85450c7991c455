/*
 * Contract for anything producing the deep links of a region.
 */
package deeplink

import app.routes.DeepLink
import app.routes.Region

interface DeepLinkSource {
    fun linksFor(region: Region): List<DeepLink>
}
