/*
 * Holds one entry of an order's status history as Gson reads it.
 */
package app.basket.model

import com.google.gson.annotations.SerializedName

public data class StatusHistoryItem(
  @SerializedName("dueDate") val dueDate: String,
  @SerializedName("value") val status: String,
  @SerializedName("confidence") val confidence: String,
  @SerializedName("reason") val reason: String?
) {
  /**
   * The status under its JSON name.
   */
  val value: String get() = status
}
