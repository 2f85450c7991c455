/*
 * Pushes restaurant details and a hygiene inspection result into a RestaurantInfoView. attach
 * hides the map, map card and rating info. bindRestaurantInfo fills in the map position, address,
 * description, licence id and service names, and bindHygiene separately shows or hides the
 * inspection section. The presenter uses its Context only for string resources, and the
 * MobileServicesChecker decides whether the map is used.
 */
package app.restaurantinfo

import android.content.Context
import android.view.View
import android.webkit.URLUtil
import app.config.AppConfiguration
import app.injection.MobileServicesChecker
import app.order3.OrderType
import app.restaurant.display.DisplayRestaurant
import app.restaurant.display.DisplayRestaurantInfo
import app.restaurant.display.DisplayRestaurantLocation
import app.restaurant.model.HygieneResult
import com.google.android.gms.maps.model.LatLng
import com.renvalio.restaurantinfo.R
import com.renvalio.restaurantinfo.model.DisplayOpeningTimesByService
import com.squareup.picasso.Callback
import java.time.ZonedDateTime
import java.time.chrono.IsoChronology
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeFormatterBuilder
import java.time.format.DateTimeParseException
import java.time.format.FormatStyle
import java.util.ArrayList
import java.util.Locale

class RestaurantInfoPresenter(
    private val context: Context,
    dynamicConfig: AppConfiguration,
    private val mobileServicesChecker: MobileServicesChecker
) {

    fun bindRestaurantInfo(view: RestaurantInfoView, displayRestaurant: DisplayRestaurant) {
        showLocationAndAddress(view, displayRestaurant.location)
        showOpeningTimes(view, displayRestaurant.info)
    }

    fun bindHygiene(view: RestaurantInfoView, hygieneResult: HygieneResult?) {
        // The section is shown only when the date parses as a ZonedDateTime, moreInfoUrl is a
        // non-empty valid URL and the status equals one of four exact, case-sensitive strings; in
        // every other case both the badge and the section are hidden.
        if (hygieneResult != null && isValidInspectionDate(hygieneResult)
            && hasValidUrl(hygieneResult)
            && (hygieneResult.status == "Rated"
                    || hygieneResult.status == "Exempt"
                    || hygieneResult.status == "Awaiting Inspection"
                    || hygieneResult.status == "Awaiting Publication")
        ) {
            view.setInspectionDate(formatInspectionDate(hygieneResult))
            // With a usable image URL, the address line is set only if the image fails to load; on
            // success the view is told the image loaded instead.
            if (!hygieneResult.imageUrl.isNullOrEmpty() && URLUtil.isValidUrl(hygieneResult.imageUrl)) {
                view.showInspectionImage(hygieneResult, object : Callback {
                    override fun onError(e: Exception) {
                        showAddressLine(view, hygieneResult)
                    }

                    override fun onSuccess() {
                        view.onImageLoaded()
                    }
                })
            } else {
                showAddressLine(view, hygieneResult)
            }
            view.showRatingDetails(hygieneResult)
        } else {
            view.hideInspectionBadge()
            view.hideInspection()
        }
        // Runs on both branches, so the progress indicator is hidden whether or not the inspection
        // is shown.
        view.hideInspectionProgress()
    }

    private fun showOpeningTimes(view: RestaurantInfoView, info: DisplayRestaurantInfo) {
        if (info.description.isNullOrEmpty()) {
            view.hideDeliveryTimes()
        } else {
            view.setOpeningTimesVisibility(View.INVISIBLE)
            view.setOpeningTimesText(info.description)
        }
        if (info.alcoholLicenseId.isNullOrEmpty()) {
            view.hidePhoneNumber()
        } else {
            // The alcoholLicenseId value is what fills the phone-number slot.
            view.setPhoneNumber(info.alcoholLicenseId)
        }
        // The services section is shown first, and an empty service list then hides only the
        // services inside it.
        view.showServicesSection()
        if (info.openingTimesByService.isEmpty()) {
            view.hideServices()
        } else {
            val serviceNames = mapServiceNames(info.openingTimesByService)
            view.showServices(serviceNames)
        }
    }

    private fun showLocationAndAddress(
        view: RestaurantInfoView,
        location: DisplayRestaurantLocation
    ) {
        // The map appears only when mobile services are available and both coordinates are
        // non-zero; a latitude of 0.0 hides it even with a valid longitude.
        if (hasValidLocation(location)) {
            val latLng = LatLng(location.latitude, location.longitude)
            view.moveMapCamera(latLng, 15.0f)
        } else {
            view.hideMapView()
        }
        // The address string is what setRestaurantName receives.
        view.setRestaurantName(location.address)
        // City and postcode are formatted into the address_line_2 string resource.
        val fullAddress = context.getString(
            R.string.address_line_2,
            location.city, location.postcode
        )
        view.setFullAddress(fullAddress)
    }

    private fun showAddressLine(
        view: RestaurantInfoView,
        hygieneResult: HygieneResult
    ) {
        // Only a numeric rating is shown
        var addressLine = if (hygieneResult.rating.toIntOrNull() != null) hygieneResult.rating else ""
        if (addressLine.isNotEmpty() && !hygieneResult.alternativeText.isNullOrEmpty()) {
            addressLine = "$addressLine - "
        }
        addressLine = addressLine + hygieneResult.alternativeText
        view.setAddressText(addressLine)
    }

    private fun hasValidLocation(location: DisplayRestaurantLocation): Boolean {
        return mobileServicesChecker.isAvailable()
                && location.latitude != 0.0
                && location.longitude != 0.0
    }

    private fun formatInspectionDate(hygieneResult: HygieneResult): String {
        // A null time style gives a date-only short pattern for the default locale.
        val localizedDateTimePattern: String = DateTimeFormatterBuilder.getLocalizedDateTimePattern(
            FormatStyle.SHORT, null, IsoChronology.INSTANCE,
            Locale.getDefault()
        )
        // Show the year with four digits
        val timeFormatter = Regex("/yy$").replace(localizedDateTimePattern, "/yyyy")
        // bindHygiene checks parsing before calling this, so a failed parse has already routed
        // that path to the hidden branch.
        val inspectionDate = ZonedDateTime.parse(hygieneResult.lastInspectionDate)
        return DateTimeFormatter
            .ofPattern(timeFormatter)
            .format(inspectionDate)
    }

    private fun mapServiceNames(serviceTimes: List<DisplayOpeningTimesByService>): List<String> {
        val serviceNames: MutableList<String> = ArrayList(serviceTimes.size)
        for (servicesByType in serviceTimes) {
            // This when is an expression with no else branch, so any new OrderType value needs a
            // branch here before the code compiles.
            val serviceName = when (servicesByType.serviceType) {
                OrderType.DELIVERY -> context.getString(R.string.delivery)
                OrderType.COLLECTION -> context.getString(R.string.collection)
            }
            serviceNames.add(serviceName)
        }
        return serviceNames
    }

    private fun isValidInspectionDate(hygieneResult: HygieneResult): Boolean {
        // ZonedDateTime.parse expects ISO date, time and zone text, so a date-only string fails
        // here; only DateTimeParseException is caught.
        return try {
            ZonedDateTime.parse(hygieneResult.lastInspectionDate)
            true
        } catch (ex: DateTimeParseException) {
            false
        }
    }

    private fun hasValidUrl(hygieneResult: HygieneResult): Boolean {
        return !hygieneResult.moreInfoUrl.isNullOrEmpty()
                && URLUtil.isValidUrl(hygieneResult.moreInfoUrl)
    }

    /**
     * Hides the map, map card and rating info before any data is bound.
     */
    fun attach(view: RestaurantInfoView) {
        view.hideMap()
        view.hideMapCard()
        view.hideRatingInfo()
    }

}
