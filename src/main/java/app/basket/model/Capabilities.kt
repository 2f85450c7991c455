package app.basket.model

import com.google.gson.annotations.SerializedName

/**
 * An omitted argument gets a default DriverTracking; an explicit null stays null.
 */
public data class Capabilities(
  @SerializedName("driverTracking") val driverTracking: DriverTracking? = DriverTracking()
)
