/*
 * Pairs a notification group id with its title string resource id.
 */
package app.models

data class NotificationGroup(
    val id: String,
    val titleResId: Int,
)
