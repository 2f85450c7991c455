/*
 * Carries one chosen item id with optional extra context, read by Gson and passed between Android
 * components as a Parcelable. writeToParcel writes id then additionalContext, and CREATOR reads
 * them back in that same order.
 */
package com.renvalio.helpcentre.model.garleren

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class CheckedItem(
        @SerializedName("id")
        val id: String,
        @SerializedName("additionalContext")
        val additionalContext: String?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run {
            writeString(id)
            writeString(additionalContext)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CheckedItem> {
            // id was written non-null, so the !! holds unless the parcel is read out of step.
            override fun createFromParcel(parcel: Parcel) = CheckedItem(parcel.readString()!!, parcel.readString())
            override fun newArray(size: Int) = arrayOfNulls<CheckedItem>(size)
        }
    }
}
