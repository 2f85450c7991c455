/*
 * Represents a basket entry as a Parcelable that also implements BasketMessage. It stores seven
 * values. BasketMessage's title returns the private id, and messages returns the private
 * basketProductIds list. equals, hashCode and toString read those two values through title and
 * messages. The CREATOR rebuilds an instance from values read in the order writeToParcel writes
 * them.
 */
package com.renvalio.menu.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import menu.display.BasketMessage

@SuppressLint("ParcelCreator")
class DisplayCategoryBasketItem : BasketMessage, Parcelable {
    /**
     * Private; outside code reaches it only through title, and toString labels it id.
     */
    private val id: String
    val name: String
    val price: Double
    val basketQuantity: Int
    /**
     * Private; exposed only as messages. After a parcel round trip it comes back as an ArrayList
     * that still equals the original by content.
     */
    private val basketProductIds: List<String>
    val sortOrder: Int
    val description: String

    private class DisplayCategoryBasketItemCreator : Parcelable.Creator<DisplayCategoryBasketItem> {
        override fun newArray(size: Int): Array<DisplayCategoryBasketItem?> {
            return arrayOfNulls(size)
        }

        /**
         * Read order: id, name, price, basketQuantity, the product id list, sortOrder,
         * description. A null string or list at any spot throws on !!.
         */
        override fun createFromParcel(parcel: Parcel): DisplayCategoryBasketItem {
            return DisplayCategoryBasketItem(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readDouble(),
                parcel.readInt(),
                parcel.createStringArrayList()!!,
                parcel.readInt(),
                parcel.readString()!!,
            )
        }
    }

    /**
     * The parameter order matches the order in which createFromParcel passes values.
     */
    constructor(
        id: String,
        name: String,
        price: Double,
        basketQuantity: Int,
        basketProductIds: List<String>,
        sortOrder: Int,
        description: String,
    ) : super() {
        this.id = id
        this.name = name
        this.price = price
        this.basketQuantity = basketQuantity
        this.basketProductIds = basketProductIds
        this.sortOrder = sortOrder
        this.description = description
    }

    override val messages: List<String>
        get() = basketProductIds

    override val title: String
        get() = id

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DisplayCategoryBasketItem> =
            DisplayCategoryBasketItemCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Compares all seven values, with title and messages standing for id and basketProductIds; two
     * items that differ only in their product ids are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DisplayCategoryBasketItem) return false
        if (title != other.title) return false
        if (name != other.name) return false
        if (price != other.price) return false
        if (basketQuantity != other.basketQuantity) return false
        if (messages != other.messages) return false
        if (sortOrder != other.sortOrder) return false
        if (description != other.description) return false
        return true
    }

    /**
     * Combines the same seven values as equals, in the same order and multiplying by 31 at each
     * step, so equal items hash alike.
     */
    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + price.hashCode()
        result = 31 * result + basketQuantity
        result = 31 * result + messages.hashCode()
        result = 31 * result + sortOrder
        result = 31 * result + description.hashCode()
        return result
    }

    /**
     * Prints the stored field names, so id= shows title and basketProductIds= shows messages.
     */
    override fun toString(): String {
        return "DisplayCategoryBasketItem(id=$title, name=$name, price=$price, basketQuantity=$basketQuantity, basketProductIds=$messages, sortOrder=$sortOrder, description=$description)"
    }

    /**
     * Writes in the order createFromParcel reads; the product id list goes out through
     * writeStringList.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeDouble(price)
        parcel.writeInt(basketQuantity)
        parcel.writeStringList(basketProductIds)
        parcel.writeInt(sortOrder)
        parcel.writeString(description)
    }
}
