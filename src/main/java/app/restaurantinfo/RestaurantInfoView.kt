/*
 * Declares the display operations that RestaurantInfoPresenter drives: text setters, a map camera
 * move, an image load reported through a Picasso Callback, and show or hide switches for each
 * section.
 */
package app.restaurantinfo

import app.restaurant.model.HygieneResult
import com.google.android.gms.maps.model.LatLng
import com.squareup.picasso.Callback

interface RestaurantInfoView {
    fun setOpeningTimesText(openingTimesText: String)
    fun setPhoneNumber(formattedPhoneNumber: String)
    fun setRestaurantName(restaurantName: String?)
    fun setFullAddress(fullAddress: String)
    fun setAddressText(addressText: String?)
    fun setInspectionDate(date: String)
    fun moveMapCamera(latLng: LatLng, zoom: Float)
    /**
     * The implementation must call back onSuccess or onError, because the presenter sets the
     * address line only in onError.
     */
    fun showInspectionImage(hygieneResult: HygieneResult, callback: Callback)
    fun onImageLoaded()
    fun showServices(serviceNames: List<String>)
    fun showRatingDetails(hygieneResult: HygieneResult)
    fun hideDeliveryTimes()
    fun hidePhoneNumber()
    fun hideServices()
    fun showServicesSection()
    fun hideMap()
    fun hideMapView()
    fun hideInspection()
    fun hideMapCard()
    fun hideRatingInfo()
    fun hideInspectionProgress()
    /**
     * The presenter passes an Android View visibility constant, View.INVISIBLE.
     */
    fun setOpeningTimesVisibility(visibility: Int)
    fun hideInspectionBadge()
}
