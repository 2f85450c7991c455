/*
 * Turns an order's driver status into a map marker: computeCountdown works out an ETA in minutes
 * and an optional text resource, and getOrCreateIcon turns that pair into a BitmapDescriptor. An
 * ETA of zero or less with no text id, such as the (-1, -1) default, gives the plain driver
 * drawable. Any other pair inflates a countdown layout and draws it into a bitmap. Built icons go
 * into a three-entry LRU cache, and the size callback runs only when an icon is built, not on a
 * cache hit.
 */
package orders.shared

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.VectorDrawable
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import app.basket.model.OrderStatus
import app.basket.model.StatusInfo
import app.features2.DriverCustomIconFeature
import app.orders.map.DriverIconMetrics
import com.renvalio.app.design.R
import app.time.TimeUtils
import androidx.collection.LruCache
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import order.status.OrderStatusChecks
import java.time.Duration
import java.time.ZonedDateTime
import java.util.concurrent.TimeUnit
import com.renvalio.orders.R as OrdersR
import com.renvalio.ordersapi.R as OrdersApiR

/**
 * Manages driver icon creation, caching, and ETA/countdown computation for the order map.
 */
internal class DriverIconCache {

    /**
     * Holds at most ICON_CACHE_LIMIT (3) descriptors, and adding a fourth key evicts the least
     * recently used one.
     */
    private val lruCache = LruCache<String, BitmapDescriptor>(ICON_CACHE_LIMIT)

    fun clear() {
        lruCache.evictAll()
    }

    fun getOrCreateIcon(
        context: Context,
        etaMins: Int,
        driverNearByTextId: Int,
        featureFlag: DriverCustomIconFeature,
        onIconSizeUpdated: (DriverIconMetrics) -> Unit,
    ): BitmapDescriptor {
        // Icons are keyed by ETA, text id and icon resource, e.g. (5, -1) gives "5_-1" followed by
        // the resource id, so the feature flag is part of the key.
        val iconResource = iconResourceFor(featureFlag)
        val cacheKey = "${key(etaMins, driverNearByTextId)}_$iconResource"

        // A hit returns the stored descriptor without calling onIconSizeUpdated, so the caller
        // keeps the size it was given when that icon was first built.
        if (lruCache.get(cacheKey) != null) {
            return lruCache.get(cacheKey)!!
        }

        val bitmapDescriptor =
            if (etaMins <= 0 && driverNearByTextId == -1) {
                val icon = loadDriverBitmap(
                    drawableRes = iconResource,
                    context = context,
                )
                onIconSizeUpdated(DriverIconMetrics(icon.width, icon.height))
                BitmapDescriptorFactory.fromBitmap(icon)
            } else {
                renderCountdownIcon(context, etaMins, driverNearByTextId, iconResource, onIconSizeUpdated)
            }

        lruCache.put(cacheKey, bitmapDescriptor)
        return bitmapDescriptor
    }

    fun computeCountdown(isDriverActive: Boolean, statusInfo: StatusInfo, timestamp: String): Pair<Int, Int> {
        var driverNearByTextId = -1
        var etaMins = -1

        // This needs both an active driver and a dynamic due date; if either is missing, (-1, -1)
        // is returned unchanged.
        if (isDriverActive && statusInfo.isDueDateDynamic) {
            val orderStatus = OrderStatus.fromValue(statusInfo.value)
            // Both strings must be zoned date-time text, or ZonedDateTime.parse throws
            // DateTimeParseException.
            val orderPlacedTime = ZonedDateTime.parse(timestamp)
            val ddtTime = ZonedDateTime.parse(statusInfo.currentDueDate)
            val diff = Duration.between(orderPlacedTime, ddtTime)
            // Partial minutes round up. For 270 s, 270 % 60 = 30, so one minute is added to make
            // 330 s, which truncates to 5. An exact 300 s gives 5 directly.
            etaMins =
                if (diff.seconds.toInt() % TimeUnit.MINUTES.toSeconds(1).toInt() == 0) {
                    diff.toMinutes().toInt()
                } else {
                    diff.plusMinutes(1).toMinutes().toInt()
                }
            // The ETA is never shown as less than one minute
            if (etaMins <= 0) {
                etaMins = 1
            }

            // At the customer, the due label is shown in place of the minutes, but etaMins keeps
            // its computed value.
            if (OrderStatusChecks.isDriverAtCustomer(orderStatus))
                driverNearByTextId = OrdersApiR.string.orders_label_countdown_timer_due
        }
        return Pair(etaMins, driverNearByTextId)
    }

    fun loadDriverBitmap(drawableRes: Int, context: Context): Bitmap {
        val drawable = androidx.core.content.ContextCompat.getDrawable(context, drawableRes)

        // A null drawable matches no branch, so it also ends in the else case and throws.
        return when (drawable) {
            is android.graphics.drawable.BitmapDrawable -> drawable.bitmap
            is VectorDrawableCompat, is VectorDrawable -> {
                // A vector is drawn at its intrinsic size into a new ARGB_8888 bitmap.
                val bitmap = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bitmap)
                drawable.setBounds(0, 0, canvas.width, canvas.height)
                drawable.draw(canvas)
                bitmap
            }
            else -> throw IllegalArgumentException("unsupported drawable type")
        }
    }

    private fun renderCountdownIcon(
        context: Context,
        etaMins: Int,
        driverNearByTextId: Int,
        iconResource: Int,
        onIconSizeUpdated: (DriverIconMetrics) -> Unit,
    ): BitmapDescriptor {
        // The layout is inflated with no parent, so it is measured, laid out and drawn by hand
        // below.
        val countdownView = LayoutInflater.from(context).inflate(OrdersR.layout.orders_countdown_timer, null)

        // Whenever a text id is set, its string is shown in place of the formatted minutes.
        val countdownText = if (driverNearByTextId != -1)
            context.getString(driverNearByTextId)
        else
            TimeUtils.formatMinutes(context.resources, etaMins)

        countdownView.findViewById<TextView>(OrdersR.id.countdown_mins_textview).text = countdownText
        countdownView.findViewById<ImageView>(OrdersR.id.active_driver_icon).setImageDrawable(
            ContextCompat.getDrawable(context, iconResource),
        )

        val displayMetrics = DisplayMetrics()
        // The context must lead to an activity, or the !! throws NullPointerException.
        val activity = ConnectivityChecker.findActivity(context)!!
        activity.windowManager.defaultDisplay.getMetrics(displayMetrics)

        // The view is measured and laid out with the display's pixel width and height, and the
        // bitmap then takes the measured size.
        countdownView.measure(displayMetrics.widthPixels, displayMetrics.heightPixels)
        countdownView.layout(0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels)
        countdownView.buildDrawingCache()

        val bitmap = Bitmap.createBitmap(
            countdownView.measuredWidth,
            countdownView.measuredHeight,
            Bitmap.Config.ARGB_8888,
        )
        // Reports the same measured width and height used to create the bitmap.
        onIconSizeUpdated(DriverIconMetrics(countdownView.measuredWidth, countdownView.measuredHeight))
        countdownView.draw(Canvas(bitmap))
        return BitmapDescriptorFactory.fromBitmap(bitmap)
    }

    private fun iconResourceFor(featureFlag: DriverCustomIconFeature): Int =
        if (featureFlag.isEnabled) {
            R.drawable.iconography_driver_santa
        } else {
            OrdersR.drawable.orders_pin_driver_active
        }

    fun key(etaMins: Int, driverNearByTextId: Int): String =
        "${etaMins}_${driverNearByTextId}"

    companion object {
        private const val ICON_CACHE_LIMIT = 3
    }
}
