/*
 * Holds one modifier with its price, choice limits and optional deal group id, written as four
 * strings, a 1/0 int for isOffline, three ints and a Double.
 */
package com.renvalio.menu.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class DisplayItemSelectorModifier(
    val id: String,
    val groupId: String,
    val dealGroupId: String?,
    val name: String,
    val isOffline: Boolean,
    val minChoices: Int,
    val maxChoices: Int,
    val quantity: Int,
    val additionalPrice: Double
) : Parcelable {
    companion object CREATOR :
        Parcelable.Creator<DisplayItemSelectorModifier> {
        override fun createFromParcel(parcel: Parcel): DisplayItemSelectorModifier {
            // Kotlin evaluates arguments left to right, so the reads run in constructor-parameter
            // order. That order must match the write order in writeToParcel.
            return DisplayItemSelectorModifier(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readDouble()
            )
        }

        override fun newArray(size: Int): Array<DisplayItemSelectorModifier?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(groupId)
        out.writeString(dealGroupId)
        out.writeString(name)
        out.writeInt(if (isOffline) 1 else 0)
        out.writeInt(minChoices)
        out.writeInt(maxChoices)
        out.writeInt(quantity)
        out.writeDouble(additionalPrice)
    }
}
