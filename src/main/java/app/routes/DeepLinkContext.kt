/*
 * Mutable filter state: a deep-link list plus the selected region and type, both defaulting to
 * ALL.
 */
package app.routes

data class DeepLinkContext(
    var deeplinkList: List<DeepLink> = emptyList(),
    var region: Region = Region.ALL,
    var deepLinkType: DeepLinkType = DeepLinkType.ALL,
)
