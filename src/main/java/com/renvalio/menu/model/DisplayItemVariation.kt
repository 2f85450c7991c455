/*
 * Describes one priced variation of a display item, with its deal variations, and round-trips it
 * through a Parcel. The fields are written as id, name and price, then the deal list as a count
 * followed by each element, and the private creator reads them back in that same sequence. Each
 * deal variation parcels itself and is rebuilt by DisplayItemDealVariation.CREATOR.
 */
package com.renvalio.menu.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class DisplayItemVariation(
    val id: String,
    val name: String,
    val price: Double,
    val dealVariations: List<DisplayItemDealVariation>
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) = out.writeString(id).also {
        out.writeString(name).also {
            out.writeDouble(price).also {
                out.writeInt(dealVariations.size).also {
                    dealVariations.forEach { it.writeToParcel(out, flags) }
                }
            }
        }
    }

    companion object {
        private class DisplayItemVariationParcelCreator : Parcelable.Creator<DisplayItemVariation> {
            override fun createFromParcel(parcel: Parcel): DisplayItemVariation {
                val id = parcel.readString()
                val name = parcel.readString()
                val price = parcel.readDouble()
                val dealVariationsSize = parcel.readInt()
                // With a count of 0 the list is empty and no further data is read for this object.
                val dealVariations = List(dealVariationsSize) { DisplayItemDealVariation.CREATOR.createFromParcel(parcel) }
                return DisplayItemVariation(
                    id,
                    name,
                    price,
                    dealVariations
                )
            }

            override fun newArray(size: Int): Array<out DisplayItemVariation?>?
                    = arrayOfNulls(size)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<DisplayItemVariation> = DisplayItemVariationParcelCreator()
    }
}
