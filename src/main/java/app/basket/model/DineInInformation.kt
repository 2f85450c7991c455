package app.basket.model

import i8.c_2

/**
 * The table identifier may be null, so check it before calling formatTableLabel.
 */
public data class DineInInformation(
  @c_2("tableIdentifier") val tableId: String?
)
