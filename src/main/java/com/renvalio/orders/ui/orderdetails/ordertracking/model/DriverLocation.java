package com.renvalio.orders.ui.orderdetails.ordertracking.model;

/**
 * Model class for {@link DriverLocation } json.
 */

public class DriverLocation {

    @i8.c_2("_type")
    private String type;

    @i8.c_2("PartnerId")
    private int partnerId;

    @i8.c_2("PartnerSubscriptionId")
    private int partnerSubscriptionId;

    @i8.c_2("LegacyOrderId")
    private int legacyOrderId;

    @i8.c_2("OrderId")
    private String orderId;

    @i8.c_2("DeliveryDetails")
    private DeliveryDetails2 deliveryDetails;

    @i8.c_2("Id")
    private String id;

    @i8.c_2("TimeStamp")
    private String timeStamp;

    @i8.c_2("RaisingComponent")
    private String raisingComponent;

    @i8.c_2("Tenant")
    private String tenant;

    /**
     * Returns null when delivery details are absent. Unlike getLocation, this does not check the
     * message type.
     */
    public String getTimeStampWithUtcOffset() {
        if (deliveryDetails == null) {
            return null;
        }

        return deliveryDetails.timeStampWithUtcOffset;
    }

    /**
     * Null unless the type is exactly "DriverLocation" and both the delivery details and their
     * location are present. Callers must handle null for any other message.
     */
    public Coordinates getLocation() {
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

    /**
     * Exact, case-sensitive match. A null or missing type gives false.
     */
    public boolean isDriverLocation() {
        return "DriverLocation".equals(type);
    }

    @Override
    public String toString() {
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
