package app.basket.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * The status property is bound to "value"; only reason may be null.
 */
public data class StatusHistoryItem(
  @c_2("dueDate") val dueDate: String,
  @c_2("value") val status: String,
  @c_2("confidence") val confidence: String,
  @c_2("reason") val reason: String?
) {
  val value: String get() = status
}
