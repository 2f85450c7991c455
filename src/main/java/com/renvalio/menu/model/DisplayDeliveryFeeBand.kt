/*
 * Pairs a delivery fee with the minimum amount it is tied to, and writes both into a Parcel as two
 * doubles, fee first.
 */
package com.renvalio.menu.model

import android.os.Parcel
import android.os.Parcelable

data class DisplayDeliveryFeeBand(
    val fee: Double,
    val minimumAmount: Double
) : Parcelable {

    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeDouble(fee)
        writeDouble(minimumAmount)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DisplayDeliveryFeeBand> {
            // Arguments evaluate left to right, so the first readDouble fills fee and the second
            // fills minimumAmount, matching the write order.
            override fun createFromParcel(source: Parcel) = DisplayDeliveryFeeBand(source.readDouble(), source.readDouble())
            override fun newArray(size: Int) = arrayOfNulls<DisplayDeliveryFeeBand>(size)
        }
    }
}
