/*
 * Maps a tracking message from JSON through Gson, keeping its type tag, identifiers, timestamps
 * and nested delivery details. Callers get the position through getLocation, which yields a value
 * only for messages tagged as driver locations. They get the offset timestamp through
 * getTimeStampWithUtcOffset, which makes no such type check.
 */
package com.renvalio.orders.ui.orderdetails.ordertracking.model;

/**
 * Model class for {@link DriverLocation } json.
 */

public class DriverLocation {

    @com.google.gson.annotations.SerializedName("_type")
    private String type;

    @com.google.gson.annotations.SerializedName("PartnerId")
    private int partnerId;

    @com.google.gson.annotations.SerializedName("PartnerSubscriptionId")
    private int partnerSubscriptionId;

    @com.google.gson.annotations.SerializedName("LegacyOrderId")
    private int legacyOrderId;

    @com.google.gson.annotations.SerializedName("OrderId")
    private String orderId;

    @com.google.gson.annotations.SerializedName("DeliveryDetails")
    private DeliveryDetails2 deliveryDetails;

    @com.google.gson.annotations.SerializedName("Id")
    private String id;

    @com.google.gson.annotations.SerializedName("TimeStamp")
    private String timeStamp;

    @com.google.gson.annotations.SerializedName("RaisingComponent")
    private String raisingComponent;

    @com.google.gson.annotations.SerializedName("Tenant")
    private String tenant;

    public String getTimeStampWithUtcOffset() {
        // Returns null when the delivery details block was absent from the JSON; otherwise it
        // returns the nested string, which may itself be null.
        if (deliveryDetails == null) {
            return null;
        }

        return deliveryDetails.timeStampWithUtcOffset;
    }

    public Coordinates getLocation() {
        // Each guard returns null, so a caller gets coordinates only when the type tag matches and
        // both nested objects were present.
        if (!isDriverLocation()) {
            return null;
        }

        if (deliveryDetails == null) {
            return null;
        }

        if (deliveryDetails.location == null) {
            return null;
        }

        return deliveryDetails.location;
    }

    public boolean isDriverLocation() {
        // Comparing from the constant side makes a null type give false rather than throw.
        return "DriverLocation".equals(type);
    }

    @Override
    public String toString() {
        // Labels use m-prefixed names that differ from the field names, and the nested details
        // print through their default Object toString.
        return "DriverLocation{" +
                "mType='" + type + '\'' +
                ", mPartnerId=" + partnerId +
                ", mPartnerSubscriptionId=" + partnerSubscriptionId +
                ", mLegacyOrderId=" + legacyOrderId +
                ", mOrderId='" + orderId + '\'' +
                ", mDeliveryDetails=" + deliveryDetails +
                ", mId='" + id + '\'' +
                ", mTimeStamp='" + timeStamp + '\'' +
                ", mRaisingComponent='" + raisingComponent + '\'' +
                ", mTenant='" + tenant + '\'' +
                '}';
    }
}
