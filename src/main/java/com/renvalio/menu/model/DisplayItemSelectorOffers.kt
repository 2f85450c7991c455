/*
 * Carries two offer flags for an item selector and moves them through an Android Parcel. The
 * private creator reads them back in the order they were written, and the public CREATOR field is
 * what the platform looks up to rebuild instances.
 */
package com.renvalio.menu.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class DisplayItemSelectorOffers(
    val hasBogofOffer: Boolean,
    val hasBogohpOffer: Boolean
) : Parcelable {
    /**
     * Read-only aliases that return the constructor flags unchanged.
     */
    val isBuyOneGetOneFree: Boolean get() = hasBogofOffer
    val isBuyOneGetOneHalfPrice: Boolean get() = hasBogohpOffer
    override fun describeContents() = 0

    /**
     * Each flag is written as the int 1 or 0; the reader treats any nonzero int as true.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = out.writeInt(if(hasBogofOffer) 1 else 0).also {
        out.writeInt(if(hasBogohpOffer) 1 else 0)
    }

    companion object {
        private class OffersParcelCreator: Parcelable.Creator<DisplayItemSelectorOffers> {
            override fun createFromParcel(parcel: Parcel): DisplayItemSelectorOffers {
                return DisplayItemSelectorOffers(
                    hasBogofOffer = parcel.readInt() != 0,
                    hasBogohpOffer = parcel.readInt() != 0)
            }

            override fun newArray(size: Int): Array<out DisplayItemSelectorOffers?>?
                    = arrayOfNulls(size)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<DisplayItemSelectorOffers> = OffersParcelCreator()
    }
}
