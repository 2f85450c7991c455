package com.renvalio.orders.ui.orderdetails.ordertracking.model;

/**
 * Model class for {@link DeliveryDetails2 } json.
 */

public class DeliveryDetails2 {

    /**
     * Package-private so DriverLocation reads both fields directly, without getters.
     */
    @i8.c_2("Location")
    Coordinates location;

    @i8.c_2("TimeStampWithUtcOffset")
    String timeStampWithUtcOffset;
}
