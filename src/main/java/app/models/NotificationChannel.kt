/*
 * Holds a notification channel's id, string resource ids, importance and group.
 */
package app.models

data class NotificationChannel(
    val id: String,
    val nameResId: Int,
    val descriptionResId: Int,
    val importance: Int,
    val group: NotificationGroup
)
