/*
 * Holds a deal variation with its price, choice limits and modifier groups, flattened into a
 * Parcel in a fixed order. The order is four strings, a Double, three ints, two booleans stored as
 * 1/0 ints, and then the modifier-group count followed by each group's own data. createFromParcel
 * reads the same order back and hands each nested group to
 * DisplayItemSelectorModifierGroup.CREATOR. Adding or moving a field therefore means changing both
 * methods together.
 */
package com.renvalio.menu.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class DisplayItemSelectorDealVariation(
    val id: String,
    val dealGroupId: String,
    val name: String,
    val description: String,
    val additionPrice: Double,
    val minChoices: Int,
    val maxChoices: Int,
    val quantity: Int,
    val isDisplayable: Boolean,
    val isOffline: Boolean,
    val modifierGroups: List<DisplayItemSelectorModifierGroup>
): Parcelable {

    companion object CREATOR: Parcelable.Creator<DisplayItemSelectorDealVariation> {
        override fun createFromParcel(parcel: Parcel): DisplayItemSelectorDealVariation {
            val id = parcel.readString()!!
            val dealGroupId = parcel.readString()!!
            val name = parcel.readString()!!
            val description = parcel.readString()!!
            // The local is named addedPrice but fills the additionPrice property. It is read with
            // readDouble to match the writeDouble call in writeToParcel.
            val addedPrice = parcel.readDouble()
            val minChoices = parcel.readInt()
            val maxChoices = parcel.readInt()
            val quantity = parcel.readInt()
            val isDisplayable = parcel.readInt() != 0
            val isOffline = parcel.readInt() != 0
            // A count of 0 yields an empty list, and no further reads happen for this variation.
            val size = parcel.readInt()
            val modifierGroups = ArrayList<DisplayItemSelectorModifierGroup>(size)
            for(i in 0 until size) {
                val modifierGroup = DisplayItemSelectorModifierGroup.CREATOR.createFromParcel(parcel)
                modifierGroups.add(modifierGroup)
            }
            return DisplayItemSelectorDealVariation(
                id,
                dealGroupId,
                name,
                description,
                addedPrice,
                minChoices,
                maxChoices,
                quantity,
                isDisplayable,
                isOffline,
                modifierGroups
            )
        }

        override fun newArray(size: Int): Array<DisplayItemSelectorDealVariation?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(dealGroupId)
        out.writeString(name)
        out.writeString(description)
        out.writeDouble(additionPrice)
        out.writeInt(minChoices)
        out.writeInt(maxChoices)
        out.writeInt(quantity)
        out.writeInt(if (isDisplayable) 1 else 0)
        out.writeInt(if (isOffline) 1 else 0)
        out.writeInt(modifierGroups.size)
        // Each group writes its own fields, its modifiers and its trailing hasError flag, so after
        // this loop the Parcel position belongs to the caller.
        modifierGroups.forEach { it.writeToParcel(out, flags) }
    }
}
