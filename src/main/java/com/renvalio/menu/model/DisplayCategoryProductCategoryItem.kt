/*
 * Carries one category entry's id, name, price, basket count, basket product ids and sort
 * position, exposes id and the product ids through BasketMessage, and writes all six fields into a
 * Parcel. writeToParcel and CREATOR.createFromParcel must visit the fields in the same order,
 * because a Parcel stores bare values with no field names.
 */
package com.renvalio.menu.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import menu.display.BasketMessage

@SuppressLint("ParcelCreator")
data class DisplayCategoryProductCategoryItem(
    val id: String = "",
    val name: String = "",
    val price: Double = 0.0,
    val basketQuantity: Int = 0,
    val basketProductIds: List<String> = emptyList(),
    val sortOrder: Int = 0
) : BasketMessage, Parcelable {

    override val title get() = id
    override val messages get() = basketProductIds

    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(id)
        writeString(name)
        writeDouble(price)
        writeInt(basketQuantity)
        writeStringList(basketProductIds)
        writeInt(sortOrder)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DisplayCategoryProductCategoryItem> {
            // Kotlin evaluates constructor arguments left to right, so each read lines up with its
            // matching write. The !! calls throw if a null string or null list was stored.
            override fun createFromParcel(source: Parcel) = with(source) {
                DisplayCategoryProductCategoryItem(
                    readString()!!,
                    readString()!!,
                    readDouble(),
                    readInt(),
                    createStringArrayList()!!,
                    readInt()
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<DisplayCategoryProductCategoryItem>(size)
        }
    }
}
