/*
 * Bundles the inputs for a menu request and parcels them in one fixed order that the creator
 * mirrors. Those inputs are the restaurant's seo name, a location, a fulfilment preference hint
 * and an optional refresh value.
 */
package com.renvalio.menu.model

import android.os.Parcel
import android.os.Parcelable
import com.renvalio.menu.domain.model.FulfilmentPreference

data class MenuQuery(
    val restaurantSeoName: String,
    val locationInfo: LocationInfo,
    val serviceTypeHint: FulfilmentPreference,
    val refreshMenuAsOf: String? = null
) : Parcelable {

    override fun describeContents() = 0

    /**
     * The nested LocationInfo is written inline with no marker, and the enum goes by name.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = out.writeString(restaurantSeoName).also {
        locationInfo.writeToParcel(out, flags)
        out.writeString(serviceTypeHint.name)
        out.writeString(refreshMenuAsOf)
    }

    companion object {
        private class MenuQueryParcelCreator : Parcelable.Creator<MenuQuery> {
            /**
             * LocationInfo's creator consumes its fields from the middle of the stream, so it has
             * to run between the two readString calls, which argument order guarantees.
             */
            override fun createFromParcel(parcel: Parcel): MenuQuery =
                MenuQuery(
                    parcel.readString(),
                    LocationInfo.CREATOR.createFromParcel(parcel),
                    FulfilmentPreference.valueOf(parcel.readString()),
                    parcel.readString()
                )

            override fun newArray(size: Int): Array<MenuQuery?>? = arrayOfNulls(size)
        }
        @JvmField
        val CREATOR: Parcelable.Creator<MenuQuery> = MenuQueryParcelCreator()
    }
}
