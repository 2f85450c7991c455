package app.location3

import android.app.Application
import android.location.Geocoder
import com.renvalio.location.GeocoderLocationFinder
import com.renvalio.location.LocationFinder

/** Provides the LocationFinder that turns a point into its postcode: the platform geocoder, postcodes validated. */
abstract class LocationFinderModule {
    companion object {
        fun provideLocationFinder(application: Application): LocationFinder =
            GeocoderLocationFinder(Geocoder(application), true)
    }
}
