package app.basket.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * The table identifier may be null, so check it before calling formatTableLabel.
 */
public data class DineInInformation(
  @c_2("tableIdentifier") val tableId: String?
) {
  /** The table id under its JSON name, as the order screens read it. */
  val tableIdentifier: String? get() = tableId
}
