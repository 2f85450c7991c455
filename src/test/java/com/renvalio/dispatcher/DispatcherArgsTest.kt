/*
 * Checks that dispatcher argument types survive a Parcel round trip, and that DalveTroDispatcher's
 * country switch starts the confirm-country screen with its arguments attached. roundTrip writes a
 * value, rewinds the parcel and reads the value back through the type's CREATOR, which is the path
 * these objects take when sent as intent extras.
 */
package com.renvalio.dispatcher

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import app.accessibility.CountryBrandMapper
import app.checkout.di4.DalveTroDispatcher
import app.config.Country
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

// Application is given here until JEApplication is in the build.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DispatcherArgsTest {

    private fun <T : Parcelable> roundTrip(value: T, creator: Parcelable.Creator<T>): T {
        val parcel = Parcel.obtain()
        value.writeToParcel(parcel, 0)
        // Rewinds to the start; without this the creator would begin reading after the data just
        // written.
        parcel.setDataPosition(0)
        // The parcel is recycled only after createFromParcel has finished reading from it.
        return creator.createFromParcel(parcel).also { parcel.recycle() }
    }

    @Test
    fun countrySwitchFromALinkOpensConfirmCountryCarryingTheOriginalLink() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The link's scheme is the Italian brand name, so it has the shape of an incoming app deep
        // link.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse(CountryBrandMapper(Country.IT).getBrandName() + "://orders"))

        DalveTroDispatcher().switchCountry(activity, Dispatcher.DalveTro.Args.FromDeepLink(Country.IT, link))

        val started = shadowOf(activity).nextStartedActivity
        assertEquals("confirm-country", started.data!!.authority)
        // The arguments are taken from the started intent's EXTRA_ARGS and then parcelled once
        // more. This checks that the creator keeps both the country and the original intent's
        // data.
        val args = started.getParcelableExtra<Dispatcher.DalveTro.Args.FromDeepLink>("EXTRA_ARGS")!!
        val back = roundTrip(args, Dispatcher.DalveTro.Args.FromDeepLink.CREATOR)
        assertEquals(Country.IT, back.countryCodeToSwitchTo)
        assertEquals(link.data, back.deepLinkOriginalIntent.data)
    }

    @Test
    fun reorderLocationKeepsMissingCoordinatesMissing() {
        val creator = Dispatcher.Reorder.LocationParams.CREATOR
        // The latitude is null while the longitude is set, which checks that a missing coordinate
        // comes back null and is not filled in with a number.
        val partial = Dispatcher.Reorder.LocationParams("E1 7AX", true, null, -0.1)
        val full = Dispatcher.Reorder.LocationParams("2000", false, -33.9, 151.2)

        // The comparison relies on LocationParams.equals, so every field, including the null, must
        // match after reading.
        assertEquals(partial, roundTrip(partial, creator))
        assertEquals(full, roundTrip(full, creator))
        // Generic carries only a country, here NZ, and is checked through its own CREATOR.
        assertEquals(Dispatcher.DalveTro.Args.Generic(Country.NZ), roundTrip(Dispatcher.DalveTro.Args.Generic(Country.NZ), Dispatcher.DalveTro.Args.Generic.CREATOR))
    }
}
