/*
 * Holds a modifier group with its choice limits and modifiers, flattened into a Parcel and rebuilt
 * by CREATOR. Unlike the deal group, its hasError flag comes after the nested list rather than
 * next to the other boolean. Both methods keep it last, and each modifier is delegated to
 * DisplayItemSelectorModifier.CREATOR.
 */
package com.renvalio.menu.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class DisplayItemSelectorModifierGroup(
    val id: String,
    val name: String,
    val minChoices: Int,
    val maxChoices: Int,
    val quantity: Int,
    val isAutoSelected: Boolean,
    val modifiers: List<DisplayItemSelectorModifier>,
    val hasError: Boolean
) : Parcelable {
    companion object CREATOR :
        Parcelable.Creator<DisplayItemSelectorModifierGroup> {
        override fun createFromParcel(parcel: Parcel): DisplayItemSelectorModifierGroup {
            val id = parcel.readString()!!
            val name = parcel.readString()!!
            val minChoices = parcel.readInt()
            val maxChoices = parcel.readInt()
            val quantity = parcel.readInt()
            val isAutoSelected = parcel.readInt() != 0
            // This is the number of modifier records that follow. Each record consumes exactly
            // nine values: four strings, four ints and a Double.
            val size = parcel.readInt()
            val modifiers = ArrayList<DisplayItemSelectorModifier>(size)
            for (i in 0 until size) {
                val modifier = DisplayItemSelectorModifier.CREATOR.createFromParcel(parcel)
                modifiers.add(modifier)
            }
            // hasError is read only after the loop because writeToParcel writes it after the
            // modifiers. Reading it earlier would consume the count or a modifier field instead.
            val hasError = parcel.readInt() != 0
            return DisplayItemSelectorModifierGroup(
                id, name, minChoices, maxChoices, quantity, isAutoSelected, modifiers, hasError
            )
        }

        override fun newArray(size: Int): Array<DisplayItemSelectorModifierGroup?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(name)
        out.writeInt(minChoices)
        out.writeInt(maxChoices)
        out.writeInt(quantity)
        // Booleans are written as 1 or 0, and the reader treats any nonzero value as true.
        out.writeInt(if (isAutoSelected)  1 else 0)
        out.writeInt(modifiers.size)
        modifiers.forEach { it.writeToParcel(out, flags) }
        out.writeInt(if (hasError) 1 else 0)
    }
}
