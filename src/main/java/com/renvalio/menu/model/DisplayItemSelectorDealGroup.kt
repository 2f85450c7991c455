/*
 * Holds a deal group and its variations, and flattens the whole tree into a Parcel in a fixed
 * order: two strings, two ints, two booleans stored as 1/0 ints, and then the variation count
 * followed by each variation's own data. createFromParcel must read exactly the sequence that
 * writeToParcel writes. Each nested variation is handed to
 * DisplayItemSelectorDealVariation.CREATOR, which in turn reads its modifier groups.
 */
package com.renvalio.menu.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class DisplayItemSelectorDealGroup(
    val id: String,
    val name: String,
    val numberOfChoices: Int,
    val quantity: Int,
    val isAutoSelected: Boolean,
    val hasError: Boolean,
    val variations: List<DisplayItemSelectorDealVariation>
) : Parcelable {
    companion object CREATOR :
        Parcelable.Creator<DisplayItemSelectorDealGroup> {
        override fun createFromParcel(parcel: Parcel): DisplayItemSelectorDealGroup {
            // The `!!` throws NullPointerException if a null string sits at this position, because
            // id and name are non-null properties.
            val id = parcel.readString()!!
            val name = parcel.readString()!!
            val numberOfChoices = parcel.readInt()
            val quantity = parcel.readInt()
            val isAutoSelected = parcel.readInt() != 0
            val hasError = parcel.readInt() != 0
            // The count comes before the items, so a count of 2 means that two variation records
            // follow. A count of 0 gives an empty list.
            val size = parcel.readInt()
            val variations = ArrayList<DisplayItemSelectorDealVariation>(size)
            for (i in 0 until size) {
                variations.add(DisplayItemSelectorDealVariation.CREATOR.createFromParcel(parcel))
            }
            return DisplayItemSelectorDealGroup(id, name, numberOfChoices, quantity, isAutoSelected, hasError, variations)
        }

        override fun newArray(size: Int): Array<DisplayItemSelectorDealGroup?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(name)
        out.writeInt(numberOfChoices)
        out.writeInt(quantity)
        out.writeInt(if (isAutoSelected) 1 else 0)
        out.writeInt(if (hasError) 1 else 0)
        // The size goes first so that the reader knows how many nested records to consume.
        out.writeInt(variations.size)
        variations.forEach { it.writeToParcel(out, flags) }
    }
}
