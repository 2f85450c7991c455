/*
 * Holds a cuisine's display name and seoName for UI rows.
 */
package app.display.model

data class DisplayCuisine(
    val name: String,
    val seoName: String
)
