/*
 * Carries a location and an offset timestamp string, both of which DriverLocation reads directly
 * through these package-private fields.
 */
package com.renvalio.orders.ui.orderdetails.ordertracking.model;

/**
 * Model class for {@link DeliveryDetails2 } json.
 */

public class DeliveryDetails2 {

    @com.google.gson.annotations.SerializedName("Location")
    Coordinates location;

    @com.google.gson.annotations.SerializedName("TimeStampWithUtcOffset")
    String timeStampWithUtcOffset;
}
