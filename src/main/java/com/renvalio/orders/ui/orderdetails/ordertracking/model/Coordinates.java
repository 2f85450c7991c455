/*
 * Holds a latitude and longitude pair filled by Gson from the capitalised JSON keys; a missing key
 * leaves the float at 0.
 */
package com.renvalio.orders.ui.orderdetails.ordertracking.model;

/**
 * Model class for {@link Coordinates } json.
 */

public class Coordinates {

    @com.google.gson.annotations.SerializedName("Latitude")
    private float latitude;

    @com.google.gson.annotations.SerializedName("Longitude")
    private float longitude;

    public float getLatitude() {
        return latitude;
    }

    public float getLongitude() {
        return longitude;
    }
}
