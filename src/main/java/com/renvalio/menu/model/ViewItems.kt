/*
 * Models two ways of choosing which items to show, either a whole display category or a restaurant
 * found by search, as a sealed Parcelable family. Each subtype writes only its own payload and has
 * its own CREATOR.
 */
package com.renvalio.menu.model

import android.os.Parcel
import android.os.Parcelable

sealed class ViewItems : Parcelable {

    data class FromCategory(val displayCategory: DisplayCategory) : ViewItems() {
        override fun describeContents() = 0

        /**
         * No tag marks the subtype, so whoever reads this back must already know to use
         * FromCategory.CREATOR; the category writes all its fields itself.
         */
        override fun writeToParcel(out: Parcel, flags: Int) = displayCategory.writeToParcel(out, flags)

        companion object {
            private class FromCategoryParcelCreator : Parcelable.Creator<FromCategory> {
                override fun createFromParcel(parcel: Parcel): FromCategory =
                    FromCategory(DisplayCategory.CREATOR.createFromParcel(parcel))

                override fun newArray(size: Int): Array<FromCategory?>? = arrayOfNulls(size)
            }
            @JvmField
            val CREATOR: Parcelable.Creator<FromCategory> = FromCategoryParcelCreator()
        }
    }

    data class FromSearch(val restaurantId: String) : ViewItems() {
        override fun describeContents() = 0

        /**
         * Only the id string is written, so FromSearchParcelCreator reads exactly one string back.
         */
        override fun writeToParcel(out: Parcel, flags: Int) = out.writeString(restaurantId)

        companion object {
            private class FromSearchParcelCreator : Parcelable.Creator<FromSearch> {
                override fun createFromParcel(parcel: Parcel): FromSearch =
                    FromSearch(parcel.readString())

                override fun newArray(size: Int): Array<FromSearch?>? = arrayOfNulls(size)
            }
            @JvmField
            val CREATOR: Parcelable.Creator<FromSearch> = FromSearchParcelCreator()
        }
    }
}
