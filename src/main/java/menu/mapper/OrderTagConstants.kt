/*
 * Tag keys that PrimaryTagMapper never picks as a primary tag.
 */
package menu.mapper

internal object OrderTagConstants {
    val excludedTags = listOf("exclude-from-order-action", "exclude-from-seo-index", "asap-orders-only")
}
