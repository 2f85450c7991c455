/*
 * Gives each supported country a fixed default map center; the when has no else branch, so adding
 * a Country value breaks compilation until it gets a case.
 */
package app.location.map

import app.config.Country
import com.google.android.gms.maps.model.LatLng

class CountryMapCenter(private val countryCode: Country) {

    fun getCenter(): LatLng =
        when (countryCode) {
            Country.AU -> LatLng(-33.852327, 151.210664)
            Country.ES -> LatLng(40.399553, -3.714972)
            Country.IE -> LatLng(53.347316, -6.258972)
            Country.IT -> LatLng(41.891099, 12.478225)
            Country.NZ -> LatLng(-36.831396, 174.745243)
            Country.UK -> LatLng(51.50089, -0.122206)
        }
}
