package app.basket.model

import com.google.gson.annotations.SerializedName

/**
 * Status is bound to "value", as in StatusHistoryItem. Both due dates are required, while
 * finishedAt, estimatedCompletion, tracking and notifications may be null; history and upcoming
 * are non-null lists.
 */
public data class StatusInfo(
  @SerializedName("isActive") val isActive: Boolean,
  @SerializedName("isRecent") val isRecent: Boolean,
  @SerializedName("value") val status: String,
  @SerializedName("timeZone") val timeZone: String,
  @SerializedName("expectPreorderNotificationAt") val expectPreorderNotificationAt: String?,
  @SerializedName("initialDueDate") val initialDueDate: String,
  @SerializedName("currentDueDate") val currentDueDate: String,
  @SerializedName("finishedAt") val finishedAt: String?,
  @SerializedName("isDelayed") val isDelayed: Boolean,
  @SerializedName("delay") val delay: String,
  @SerializedName("estimatedCompletion") val estimatedCompletion: EstimatedCompletion?,
  @SerializedName("confidence") val confidence: String,
  @SerializedName("tracking") val tracking: TrackingInfo?,
  @SerializedName("history") val history: List<StatusHistoryItem>,
  @SerializedName("upcoming") val upcoming: List<StatusUpcomingItem>,
  @SerializedName("notifications") val notifications: NotificationsInfo?,
  @SerializedName("isDueDateDynamic") val isDueDateDynamic: Boolean,
  @SerializedName("statusReason") val statusReason: String
) {
  /** The first and the current due dates under the names the help screens read them by. */
  val initialDeliveryTime: String
    get() = initialDueDate
  val estimatedDeliveryTime: String
    get() = currentDueDate
  /** The status reason and the due date of a pre-order under the names the help screens read them by. */
  val issueReason: String
    get() = statusReason
  val preOrderDate: String
    get() = currentDueDate
  /** When the order reached its status: its finish time, else its current due date. */
  val date: String
    get() = finishedAt ?: currentDueDate
  val timestamp: String
    get() = date
  /** The status under its JSON name, as the order screens read it. */
  val value: String
    get() = status
  val currentStatus: String
    get() = status
  val dueDate: String
    get() = currentDueDate
  val statusHistory: List<StatusHistoryItem>
    get() = history
  val upcomingStatuses: List<StatusUpcomingItem>
    get() = upcoming
  /** When a pre-order is due, as its pending status tells it. */
  val preOrderTime: String?
    get() = currentDueDate
}
