package com.renvalio.orders.ui.orderdetails.orderstatusbar.views.pie

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.FrameLayout
import app.features2.DriverCustomIconFeature
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.renvalio.orders.R
import order.status.MapContentInfo
import orders.shared.DriverIconCache

/**
 * The live-tracking map: the restaurant and driver markers on a Google map, a recenter action and
 * the "report an issue with the map" button (shown while its check allows).
 */
class PieMapContentView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    val googleMapView = MapView(context)
    private val reportMapIssueButton = Button(context).apply { setText(R.string.orders_report_issue_with_map) }
    private var map: GoogleMap? = null
    private val driverIcons = DriverIconCache()
    private var driverMarker: Marker? = null
    private var driverLatLng: LatLng? = null
    private var shouldShowReportMapIssueButton: () -> Boolean = { false }
    var isDriverInactive = false

    init {
        addView(googleMapView)
        addView(reportMapIssueButton, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        reportMapIssueButton.visibility = GONE
    }

    fun getReportMapIssueButton(): Button = reportMapIssueButton

    fun setShouldShowReportMapIssueButton(check: () -> Boolean) { shouldShowReportMapIssueButton = check }

    fun setDriverIconFeature(feature: DriverCustomIconFeature) {}

    /** Gets the map, marks the restaurant and hands over to onReady. */
    fun showMapContent(
        info: MapContentInfo, driver: LatLng, restaurant: LatLng?, minutes: Int, totalSeconds: Int,
        feature: DriverCustomIconFeature, onReady: () -> Unit
    ) {
        googleMapView.getMapAsync { googleMap ->
            map = googleMap
            restaurant?.let { googleMap.addMarker(MarkerOptions().position(it).title(info.restaurantName)) }
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(driver, 15f))
            reportMapIssueButton.visibility = if (shouldShowReportMapIssueButton()) VISIBLE else GONE
            onReady()
        }
    }

    fun drawDriverLocation(latLng: LatLng, minutes: Int, totalSeconds: Int, feature: DriverCustomIconFeature, animate: Boolean = true) {
        driverLatLng = latLng
        driverMarker?.remove()
        // the driver's icon (the custom one where its feature is on) with the countdown's minutes or nearby text:
        // minutes and totalSeconds are the pair DriverIconCache.computeCountdown gives (ETA minutes, nearby text id)
        driverMarker = map?.addMarker(MarkerOptions().position(latLng).alpha(if (isDriverInactive) 0.5f else 1f)
            .icon(driverIcons.getOrCreateIcon(context, minutes, totalSeconds, feature) {}))
        if (animate) recenter()
    }

    fun setDriverLocation(minutes: Int, totalSeconds: Int, feature: DriverCustomIconFeature) {
        driverLatLng?.let { drawDriverLocation(it, minutes, totalSeconds, feature, false) }
    }

    fun recenter() { driverLatLng?.let { map?.animateCamera(CameraUpdateFactory.newLatLng(it)) } }

    fun clearMarkers() { map?.clear(); driverMarker = null }

    fun clearDriverMarker() { driverMarker?.remove(); driverMarker = null }

    fun hideContent() { reportMapIssueButton.visibility = GONE }
}
