package app.basket.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * An omitted argument gets a default DriverTracking; an explicit null stays null.
 */
public data class Capabilities(
  @c_2("driverTracking") val driverTracking: DriverTracking? = DriverTracking()
)
