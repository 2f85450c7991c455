package app.basket.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * Status is bound to "value", as in StatusHistoryItem. Both due dates are required, while
 * finishedAt, estimatedCompletion, tracking and notifications may be null; history and upcoming
 * are non-null lists.
 */
public data class StatusInfo(
  @c_2("isActive") val isActive: Boolean,
  @c_2("isRecent") val isRecent: Boolean,
  @c_2("value") val status: String,
  @c_2("timeZone") val timeZone: String,
  @c_2("expectPreorderNotificationAt") val expectPreorderNotificationAt: String?,
  @c_2("initialDueDate") val initialDueDate: String,
  @c_2("currentDueDate") val currentDueDate: String,
  @c_2("finishedAt") val finishedAt: String?,
  @c_2("isDelayed") val isDelayed: Boolean,
  @c_2("delay") val delay: String,
  @c_2("estimatedCompletion") val estimatedCompletion: EstimatedCompletion?,
  @c_2("confidence") val confidence: String,
  @c_2("tracking") val tracking: TrackingInfo?,
  @c_2("history") val history: List<StatusHistoryItem>,
  @c_2("upcoming") val upcoming: List<StatusUpcomingItem>,
  @c_2("notifications") val notifications: NotificationsInfo?,
  @c_2("isDueDateDynamic") val isDueDateDynamic: Boolean,
  @c_2("statusReason") val statusReason: String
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
