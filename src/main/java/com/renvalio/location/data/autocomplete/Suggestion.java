/*
 * Holds one address-picker row, whose fields never change. The short constructor is for rows with
 * no point or address parts, such as predictions: the parts stay null and both coordinates are
 * Double.MAX_VALUE. The full constructor carries a recent search's saved parts. toString returns
 * text, so anything that renders the row as a string shows its display text.
 */
package com.renvalio.location.data.autocomplete;

/**
 * One row of the address picker: the current location, a recent search (with its saved location
 * parts) or a typed-text prediction (with its place id).
 */
public class Suggestion {
    /**
     * ChooseAddressFragment locates the device for GEOLOCATION, saves the stored parts for
     * HISTORY, and looks up placeId for any other type.
     */
    public enum Type { GEOLOCATION, HISTORY, AUTOCOMPLETE }

    private final Type type;
    private final String text;
    private final String placeId;
    private final double latitude;
    private final double longitude;
    private final String streetNumber;
    private final String street;
    private final String city;
    private final String adminArea;
    private final String postcode;

    public Suggestion(Type type, String text, String placeId) {
        // Double.MAX_VALUE lies outside any valid latitude (±90) or longitude (±180), so a row
        // built here can be told apart from one that has a real point.
        this(type, text, placeId, Double.MAX_VALUE, Double.MAX_VALUE, null, null, null, null, null);
    }

    public Suggestion(Type type, String text, String placeId, double latitude, double longitude,
                      String streetNumber, String street, String city, String adminArea, String postcode) {
        this.type = type;
        this.text = text;
        this.placeId = placeId;
        this.latitude = latitude;
        this.longitude = longitude;
        this.streetNumber = streetNumber;
        this.street = street;
        this.city = city;
        this.adminArea = adminArea;
        this.postcode = postcode;
    }

    public Type getType() { return type; }

    public String getText() { return text; }

    public String getPlaceId() { return placeId; }

    public double getLatitude() { return latitude; }

    public double getLongitude() { return longitude; }

    public String getStreetNumber() { return streetNumber; }

    public String getStreet() { return street; }

    public String getCity() { return city; }

    public String getAdminArea() { return adminArea; }

    public String getPostcode() { return postcode; }

    @Override
    public String toString() { return text; }
}
