/*
 * Holds a total price plus four flags (qualified, edit mode, edited, complex) and writes them to a
 * Parcel as one double followed by four ints.
 */
package com.renvalio.menu.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class DisplayItemSelectorButton(
    val totalPrice: Double,
    val isQualified: Boolean,
    val isInEditMode: Boolean,
    val isEdited: Boolean,
    val isComplex: Boolean
) : Parcelable {

    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeDouble(totalPrice)
        // Each flag is stored as 1 for true and 0 for false, and the creator treats any nonzero
        // int as true. The four flags must be read in the same order they are written, or their
        // values swap.
        writeInt(if (isQualified) 1 else 0)
        writeInt(if (isInEditMode) 1 else 0)
        writeInt(if (isEdited) 1 else 0)
        writeInt(if (isComplex) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DisplayItemSelectorButton> {
            override fun createFromParcel(source: Parcel) = with(source) {
                DisplayItemSelectorButton(
                    readDouble(),
                    readInt() != 0,
                    readInt() != 0,
                    readInt() != 0,
                    readInt() != 0
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<DisplayItemSelectorButton>(size)
        }
    }
}
