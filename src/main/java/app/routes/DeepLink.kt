/*
 * Holds one deep link's region, type, URI parts, help text and enabled flag.
 */
package app.routes

open class DeepLink(
    val region: Region,
    val description: String,
    val type: DeepLinkType,
    val uri: String,
    val enabled: Boolean,
    val schema: String,
    val host: String,
    val help: String,
)
