package app.basket.model

import i8.c_2

/**
 * An omitted argument gets a default DriverTracking1; an explicit null stays null.
 */
public data class Capabilities(
  @c_2("driverTracking") val driverTracking: DriverTracking1? = DriverTracking1()
)
