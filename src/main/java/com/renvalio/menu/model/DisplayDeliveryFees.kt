/*
 * Groups a minimum order value, a flat list of fees and a list of fee bands. It writes them to a
 * Parcel as the minimum, then a count plus each fee, then a count plus each band's own two
 * doubles.
 */
package com.renvalio.menu.model

import android.os.Parcel
import android.os.Parcelable

data class DisplayDeliveryFees(
    val minimumOrderValue: Double,
    val fees: List<Double>,
    val bands: List<DisplayDeliveryFeeBand>
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeDouble(minimumOrderValue)
        out.writeInt(fees.size)
        fees.forEach {
            out.writeDouble(it)
        }
        // For fees [2.0, 3.5] and one band, the parcel holds the minimum, 2, 2.0, 3.5, 1, then
        // that band's fee and minimumAmount. createFromParcel reads them back in this same order.
        out.writeInt(bands.size)
        bands.forEach { it.writeToParcel(out, flags) }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DisplayDeliveryFees> {
            override fun createFromParcel(source: Parcel): DisplayDeliveryFees {
                val minimumOrderValue = source.readDouble()
                val feesSize = source.readInt()
                val fees = MutableList(feesSize) {
                    source.readDouble()
                }
                val bandsSize = source.readInt()
                val bands = MutableList(bandsSize) {
                    DisplayDeliveryFeeBand.CREATOR.createFromParcel(source)
                }
                return DisplayDeliveryFees(minimumOrderValue, fees, bands)
            }
            override fun newArray(size: Int) = arrayOfNulls<DisplayDeliveryFees>(size)
        }
    }
}
