/*
 * Holds a menu category as a Parcelable. The constructor stores eight values, and the creator
 * reads them back in the order writeToParcel writes them; equals, hashCode and toString cover all
 * eight. The extra properties return stored values directly: categoryId is title, menuId is
 * description and groupIds is itemIds. Two Boolean views each read one of the private offer flags.
 */
package com.renvalio.menu.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
class DisplayCategory : Parcelable {
    val id: String
    val title: String
    val preview: String
    /**
     * Both flags are private; outside code reads them through isOfferBogof and isOfferBogohp, or
     * through isAllergicToAlcohol and isHalal, which return the same two values.
     */
    private val offerBogof: Boolean
    private val offerBogohp: Boolean
    val quantity: Int
    /**
     * Parcelled with writeStringList and read back as an ArrayList; List equality is by content,
     * so the copy still equals the original.
     */
    val itemIds: List<String>
    val description: String
    // As the menu screens read them: the category page opens on title, description and item ids.
    val categoryId: String get() = title
    val menuId: String get() = description
    val groupIds: List<String> get() = itemIds
    val isAllergicToAlcohol: Boolean get() = offerBogof
    val isHalal: Boolean get() = offerBogohp

    private class DisplayCategoryCreator : Parcelable.Creator<DisplayCategory> {
        override fun newArray(size: Int): Array<DisplayCategory?> {
            return arrayOfNulls(size)
        }

        /**
         * Reads in write order: three strings, the two flags as ints (non-zero is true), quantity,
         * the item id list, then description. A null string or list at any spot throws on !!.
         */
        override fun createFromParcel(parcel: Parcel): DisplayCategory {
            return DisplayCategory(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.createStringArrayList()!!,
                parcel.readString()!!,
            )
        }
    }

    /**
     * The argument order matches the parcel order that createFromParcel relies on.
     */
    constructor(
        id: String,
        title: String,
        preview: String,
        offerBogof: Boolean,
        offerBogohp: Boolean,
        quantity: Int,
        itemIds: List<String>,
        description: String,
    ) {
        this.id = id
        this.title = title
        this.preview = preview
        this.offerBogof = offerBogof
        this.offerBogohp = offerBogohp
        this.quantity = quantity
        this.itemIds = itemIds
        this.description = description
    }

    val isOfferBogof: Boolean
        /**
         * Pins the Java getter name to isOfferBogof.
         */
        @JvmName("isOfferBogof")
        get() = offerBogof
    val isOfferBogohp: Boolean
        @JvmName("isOfferBogohp")
        get() = offerBogohp

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DisplayCategory> = DisplayCategoryCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Compares all eight stored values; two categories with the same id but a different title are
     * not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DisplayCategory) return false
        if (id != other.id) return false
        if (title != other.title) return false
        if (preview != other.preview) return false
        if (offerBogof != other.offerBogof) return false
        if (offerBogohp != other.offerBogohp) return false
        if (quantity != other.quantity) return false
        if (itemIds != other.itemIds) return false
        if (description != other.description) return false
        return true
    }

    /**
     * Uses the same eight values as equals, multiplying by 31 at each step, so equal categories
     * hash alike; the flags count as 1 or 0.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + preview.hashCode()
        result = 31 * result + (if (offerBogof) 1 else 0)
        result = 31 * result + (if (offerBogohp) 1 else 0)
        result = 31 * result + quantity
        result = 31 * result + itemIds.hashCode()
        result = 31 * result + description.hashCode()
        return result
    }

    override fun toString(): String {
        return "DisplayCategory(id=$id, title=$title, preview=$preview, offerBogof=$offerBogof, offerBogohp=$offerBogohp, quantity=$quantity, itemIds=$itemIds, description=$description)"
    }

    /**
     * Must stay in step with createFromParcel's read order; both flags go out as 1 or 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(title)
        parcel.writeString(preview)
        parcel.writeInt(if (offerBogof) 1 else 0)
        parcel.writeInt(if (offerBogohp) 1 else 0)
        parcel.writeInt(quantity)
        parcel.writeStringList(itemIds)
        parcel.writeString(description)
    }
}
