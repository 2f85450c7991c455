package app.basket.model

import com.google.gson.annotations.SerializedName

/**
 * The table identifier may be null, so check it before calling formatTableLabel.
 */
public data class DineInInformation(
  @SerializedName("tableIdentifier") val tableId: String?
) {
  /** The table id under its JSON name, as the order screens read it. */
  val tableIdentifier: String? get() = tableId
}
