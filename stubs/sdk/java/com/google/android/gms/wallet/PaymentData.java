// Stand-in for Google Pay's PaymentData (play-services-wallet is not served): the JSON of a completed payment sheet.
package com.google.android.gms.wallet;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

public final class PaymentData implements Parcelable {
    public static final String EXTRA_PAYMENT_DATA = "com.google.android.gms.wallet.PaymentData";

    public static final Creator<PaymentData> CREATOR = new Creator<PaymentData>() {
        @Override public PaymentData createFromParcel(Parcel in) { return new PaymentData(in.readString()); }

        @Override public PaymentData[] newArray(int size) { return new PaymentData[size]; }
    };

    private final String json;

    private PaymentData(String json) { this.json = json; }

    public static PaymentData fromJson(String json) { return new PaymentData(json); }

    /** The payment data an activity result carries, or null when it carries none. */
    public static PaymentData getFromIntent(Intent intent) {
        String json = intent == null ? null : intent.getStringExtra(EXTRA_PAYMENT_DATA);
        return json == null ? null : new PaymentData(json);
    }

    public String toJson() { return json; }

    @Override public int describeContents() { return 0; }

    @Override public void writeToParcel(Parcel out, int flags) { out.writeString(json); }
}
