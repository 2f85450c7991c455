package com.renvalio.menu.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.renvalio.menu.network.model.ImageSource
import com.renvalio.menu.ui.widget.Labels
import kotlinx.parcelize.parcelableCreator
import menu.display.BasketMessage

@SuppressLint("ParcelCreator")
data class DisplayCategoryProductItem(
    val id: String,
    val name: String,
    val price: Double,
    val basketQuantity: Int,
    val basketProductIds: List<String>,
    val sortOrder: Int,
    val hasVariablePrice: Boolean,
    val category: String,
    val description: String?,
    val type: String,
    val isOffline: Boolean,
    val labels: List<Labels.Type>,
    val isComplex: Boolean,
    val variations: List<DisplayItemVariation>,
    val images: List<ImageSource>
) : BasketMessage(), Parcelable {

    override fun getTitle() = id
    override fun getMessages() = basketProductIds

    override fun describeContents() = 0
    /**
     * The order must match createFromParcel field for field. Booleans go as 1 or 0 and come back
     * true for any non-zero value. Each list is written as its size followed by its items, so [a,
     * b] becomes 2, a, b.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(id)
        writeString(name)
        writeDouble(price)
        writeInt(basketQuantity)
        writeStringList(basketProductIds)
        writeInt(sortOrder)
        writeInt(if (hasVariablePrice) 1 else 0)
        writeString(category)
        // description is the only nullable string, and it is read back without !!.
        writeString(description)
        writeString(type)
        writeInt(if (isOffline) 1 else 0)
        writeInt(labels.size)
        // writeParcelable also writes the class name, so readParcelable needs a class loader to
        // rebuild each label.
        labels.forEach { writeParcelable(it, flags) }
        writeInt(if (isComplex) 1 else 0)
        writeInt(variations.size)
        // Variations and images are written with no class header, so they must be read straight
        // through their own CREATOR, never with readParcelable.
        variations.forEach { it.writeToParcel(out, flags) }
        writeInt(images.size)
        images.forEach { it.writeToParcel(out, flags) }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DisplayCategoryProductItem> {
            override fun createFromParcel(source: Parcel) = with(source) {
                DisplayCategoryProductItem(
                    readString()!!,
                    readString()!!,
                    readDouble(),
                    readInt(),
                    createStringArrayList()!!,
                    readInt(),
                    readInt() != 0,
                    readString()!!,
                    readString(),
                    readString()!!,
                    readInt() != 0,
                    MutableList(readInt()) {
                        readParcelable<Labels.Type>(DisplayCategoryProductItem::class.java.classLoader)!!
                    },
                    readInt() != 0,
                    MutableList(readInt()) {
                        DisplayItemVariation.CREATOR.createFromParcel(source)
                    },
                    MutableList(readInt()) {
                        parcelableCreator<ImageSource>().createFromParcel(source)
                    }
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<DisplayCategoryProductItem>(size)
        }
    }
}
