/*
 * Holds one selectable variation of a menu item, with its price, state flags and nested modifier
 * and deal groups, and flattens it into a Parcel. writeToParcel emits the scalars first, then each
 * list as a count followed by its elements. createFromParcel reads in exactly that order, handing
 * each element to the group types' own creators, so a change to field order on one side has to be
 * mirrored on the other.
 */
package com.renvalio.menu.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class DisplayItemSelectorVariation(
    val id: String,
    val name: String,
    val basePrice:Double,
    val isSelected: Boolean,
    val isDisplayable: Boolean,
    val isOffline: Boolean,
    val modifierGroups: List<DisplayItemSelectorModifierGroup>,
    val dealGroups: List<DisplayItemSelectorDealGroup>
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * The nested .also calls only sequence the writes; the returned value is that of the first
     * writeString.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = out.writeString(id).also {
        out.writeString(name).also {
            out.writeDouble(basePrice).also {
                out.writeInt(if (isSelected) 1 else 0).also {
                    out.writeInt(if (isDisplayable) 1 else 0).also {
                        out.writeInt(if (isOffline) 1 else 0).also {
                            // Each list goes out as its size, then its elements, so the reader
                            // knows how many element reads to make; an empty list writes just 0.
                            out.writeInt(modifierGroups.size).also {
                                modifierGroups.forEach { it.writeToParcel(out, flags) }
                                out.writeInt(dealGroups.size)
                                dealGroups.forEach { it.writeToParcel(out, flags) }
                            }
                        }
                    }
                }
            }
        }
    }

    companion object {
        private class SelectorVariationParcelCreator : Parcelable.Creator<DisplayItemSelectorVariation> {
            override fun createFromParcel(parcel: Parcel): DisplayItemSelectorVariation {
                // The !! throws if the parcel holds a null string here, because id and name are
                // non-null.
                val id = parcel.readString()!!
                val name = parcel.readString()!!
                val basePrice = parcel.readDouble()
                val isSelected = parcel.readInt() != 0
                val isDisplayable = parcel.readInt() != 0
                val isOffline = parcel.readInt() != 0
                val modifierGroupsSize = parcel.readInt()
                // List(n) runs the lambda n times in index order, and each run consumes one group
                // from the parcel; with a size of 2, two modifier groups are read before the deal
                // count.
                val modifierGroups = List(modifierGroupsSize) { DisplayItemSelectorModifierGroup.CREATOR.createFromParcel(parcel) }
                val dealGroupsSize = parcel.readInt()
                val dealGroups = List(dealGroupsSize) { DisplayItemSelectorDealGroup.CREATOR.createFromParcel(parcel) }
                return DisplayItemSelectorVariation(
                    id,
                    name,
                    basePrice,
                    isSelected,
                    isDisplayable,
                    isOffline,
                    modifierGroups,
                    dealGroups
                )
            }

            override fun newArray(size: Int): Array<out DisplayItemSelectorVariation?> = arrayOfNulls(size)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<DisplayItemSelectorVariation> = SelectorVariationParcelCreator()
    }
}
