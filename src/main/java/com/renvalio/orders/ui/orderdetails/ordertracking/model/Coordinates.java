package com.renvalio.orders.ui.orderdetails.ordertracking.model;

/**
 * Model class for {@link Coordinates } json.
 */

public class Coordinates {

    /**
     * Floats. A coordinate that is never set keeps Java's default of 0.
     */
    @i8.c_2("Latitude")
    private float latitude;

    @i8.c_2("Longitude")
    private float longitude;

    public float getLatitude() {
        return latitude;
    }

    public float getLongitude() {
        return longitude;
    }
}
