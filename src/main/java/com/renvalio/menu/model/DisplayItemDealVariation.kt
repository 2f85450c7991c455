/*
 * Names one deal variation by id and display name, writing both as strings into a Parcel and
 * reading them back in the same order.
 */
package com.renvalio.menu.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class DisplayItemDealVariation(
    val id: String,
    val name: String
) : Parcelable {

    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(id)
        writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DisplayItemDealVariation> {
            override fun createFromParcel(source: Parcel) = with(source) {
                // Both reads use !!, so if the parcel holds a null string for either field,
                // createFromParcel throws instead of building the object.
                DisplayItemDealVariation(
                    readString()!!,
                    readString()!!
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<DisplayItemDealVariation>(size)
        }
    }
}
