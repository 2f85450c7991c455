/*
 * Declares the contracts for switching country and for reordering an order, plus the Parcelable
 * arguments passed with them. Each writeToParcel writes its fields in a fixed order, and its
 * CREATOR reads them back in that same order, so both sides must change together. Nullable doubles
 * are written with a 0/1 presence flag ahead of the value.
 */
package com.renvalio.dispatcher

import android.content.Context
import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import app.config.Country

/**
 * Screen dispatchers that callers reach as Dispatcher.DalveTro and Dispatcher.Reorder.
 */
interface Dispatcher {

    interface DalveTro {

        fun switchCountry(context: Context, args: Args)

        fun createSwitchIntent(context: Context): Intent

        fun restartApp(context: Context)

        /**
         * Sealed, so an Args is either Generic or FromDeepLink. The constructor parameter is not
         * stored here; each subclass keeps its own property.
         */
        sealed class Args(countryCodeToSwitchTo: Country) : Parcelable {

            data class Generic(val countryCodeToSwitchTo: Country) : Args(countryCodeToSwitchTo) {

                override fun writeToParcel(out: Parcel, flags: Int) {
                    // Only the enum name is written. Country.valueOf throws on read if the name no
                    // longer matches a constant.
                    out.writeString(countryCodeToSwitchTo.name)
                }

                override fun describeContents(): Int = 0

                companion object {

                    @JvmField
                    val CREATOR: Parcelable.Creator<Generic> = object : Parcelable.Creator<Generic> {
                        override fun createFromParcel(parcel: Parcel): Generic {
                            return Generic(Country.valueOf(parcel.readString()!!))
                        }

                        override fun newArray(size: Int): Array<Generic?> {
                            return arrayOfNulls(size)
                        }
                    }
                }
            }

            data class FromDeepLink(
                val countryCodeToSwitchTo: Country,
                val deepLinkOriginalIntent: Intent
            ) : Args(countryCodeToSwitchTo) {

                override fun writeToParcel(out: Parcel, flags: Int) {
                    out.writeString(countryCodeToSwitchTo.name)
                    out.writeParcelable(deepLinkOriginalIntent, flags)
                }

                override fun describeContents(): Int = 0

                companion object {

                    @JvmField
                    val CREATOR: Parcelable.Creator<FromDeepLink> = object : Parcelable.Creator<FromDeepLink> {
                        override fun createFromParcel(parcel: Parcel): FromDeepLink {
                            return FromDeepLink(
                                Country.valueOf(parcel.readString()!!),
                                parcel.readParcelable<Intent>(FromDeepLink::class.java.classLoader)!!
                            )
                        }

                        override fun newArray(size: Int): Array<FromDeepLink?> {
                            return arrayOfNulls(size)
                        }
                    }
                }
            }
        }
    }

    interface Reorder {

        fun reorder(
            context: Context,
            orderId: String,
            orderFriendlyId: String,
            restaurantId: String,
            restaurantSlug: String,
            requestReviewPrompt: Boolean,
            locationParams: LocationParams?
        )

        /**
         * latitude and longitude are optional independently of each other. bestPostcode must be
         * non-null when it is read back.
         */
        data class LocationParams(
            val bestPostcode: String,
            val isSearchLocation: Boolean,
            val latitude: Double?,
            val longitude: Double?
        ) : Parcelable {

            override fun writeToParcel(out: Parcel, flags: Int) {
                out.writeString(bestPostcode)
                // The Boolean is stored as an int, 1 for true and 0 for false. The reader treats
                // any non-zero value as true.
                out.writeInt(if (isSearchLocation) 1 else 0)
                // Example: latitude 51.5 with longitude null writes 1, 51.5, 0. The reader sees
                // flag 1 and reads a double, then sees flag 0 and yields null.
                if (latitude == null) {
                    out.writeInt(0)
                } else {
                    out.writeInt(1)
                    out.writeDouble(latitude)
                }

                if (longitude == null) {
                    out.writeInt(0)
                } else {
                    out.writeInt(1)
                    out.writeDouble(longitude)
                }
            }

            override fun describeContents(): Int = 0

            companion object {

                /**
                 * The parcel framework looks this field up by name through reflection, hence the
                 * unused suppression.
                 */
                @Suppress("unused")
                @JvmField
                val CREATOR: Parcelable.Creator<LocationParams> = object : Parcelable.Creator<LocationParams> {
                    // Named arguments are evaluated in source order, which keeps the reads aligned
                    // with writeToParcel: the string, the flag, then each flagged double.
                    override fun createFromParcel(parcel: Parcel) = LocationParams(
                        bestPostcode = parcel.readString()!!,
                        isSearchLocation = parcel.readInt() != 0,
                        latitude = if (parcel.readInt() == 0) null else parcel.readDouble(),
                        longitude = if (parcel.readInt() == 0) null else parcel.readDouble()
                    )

                    override fun newArray(size: Int): Array<LocationParams?> {
                        return arrayOfNulls(size)
                    }
                }
            }
        }
    }
}
