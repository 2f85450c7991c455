/*
 * Search parameters for a see-more action; each field may be null.
 */
package app.display.model

data class DisplayViewSearchTarget(
    val cuisines: List<String>?,
    val sortOrder: String?,
    val filters: List<String>?,
)
