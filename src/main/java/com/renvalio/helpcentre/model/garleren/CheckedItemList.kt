/*
 * Wraps the list of checked items for Gson and parceling. writeToParcel writes a count followed by
 * each item's fields, and CREATOR reads the count and rebuilds that many items through
 * CheckedItem.CREATOR.
 */
package com.renvalio.helpcentre.model.garleren

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class CheckedItemList(
        @SerializedName("items")
        val items: List<CheckedItem> = ArrayList()
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run {
            // The count comes first so the reader knows how many items follow, and an empty list
            // writes only 0.
            writeInt(items.size)
            items.forEach {
                it.writeToParcel(out, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CheckedItemList> {
            override fun createFromParcel(parcel: Parcel): CheckedItemList {
                val count = parcel.readInt()
                // Reading calls CheckedItem.CREATOR once per item, so a count of 2 reads two id
                // and context pairs.
                val items = ArrayList<CheckedItem>(count)
                (0 until count).forEach { _ -> items.add(CheckedItem.CREATOR.createFromParcel(parcel)) }
                return CheckedItemList(items)
            }

            override fun newArray(size: Int) = arrayOfNulls<CheckedItemList>(size)
        }
    }
}
