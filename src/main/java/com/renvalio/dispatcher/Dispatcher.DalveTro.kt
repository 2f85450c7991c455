package com.renvalio.dispatcher

import android.content.Context
import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import app.config.Country

interface DalveTro {

    fun switchCountry(context: Context, args: Args)

    fun createSwitchIntent(context: Context): Intent

    fun restartApp(context: Context)

    /**
     * Each subclass defines its own parcel layout, and createFromParcel must read fields in the
     * order writeToParcel wrote them.
     */
    sealed class Args(countryCodeToSwitchTo: Country) : Parcelable {

        data class Generic(val countryCodeToSwitchTo: Country) : Args(countryCodeToSwitchTo) {

            override fun writeToParcel(out: Parcel, flags: Int) {
                // The enum is stored by name. On read, valueOf throws if the name is no longer a
                // Country constant, and a null string fails the !! check.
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
                // The Intent is written after the country, and reading follows that order. The
                // subclass's classloader is passed so the Intent can be unparcelled; a null Intent
                // fails the !! check.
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
