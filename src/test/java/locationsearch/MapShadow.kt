package locationsearch

import android.os.Handler
import android.os.Looper
import com.google.android.gms.dynamic.IObjectWrapper
import com.google.android.gms.dynamic.ObjectWrapper
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate
import com.google.android.gms.maps.internal.IGoogleMapDelegate
import com.google.android.gms.maps.internal.IUiSettingsDelegate
import com.google.android.gms.maps.internal.zzn
import com.google.android.gms.maps.internal.zzp
import com.google.android.gms.maps.internal.zzt
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.lang.reflect.Proxy

/**
 * Google Maps draws in Play services, which the host does not have, so a SupportMapFragment's map
 * never comes. This shadow hands the map-ready callback a GoogleMap over [StandInMap], a delegate
 * that keeps the camera, the map type, the UI settings and the camera listeners.
 */
@Implements(SupportMapFragment::class)
class MapShadow {
    companion object {
        /** The last map handed out. */
        var map: StandInMap? = null
    }

    @Implementation
    fun getMapAsync(callback: OnMapReadyCallback) {
        CameraUpdateFactory.zza(proxy<ICameraUpdateFactoryDelegate> { name, args ->
            when (name) {
                "newLatLngZoom" -> ObjectWrapper.wrap(CameraPosition(args[0] as LatLng, args[1] as Float, 0f, 0f))
                "newCameraPosition" -> ObjectWrapper.wrap(args[0] as CameraPosition)
                else -> null
            }
        })
        val standIn = StandInMap().also { map = it }
        Handler(Looper.getMainLooper()).post { callback.onMapReady(standIn.googleMap) }
    }
}

/**
 * The map: a camera that moves when told or when [drag]ged, as a finger would move it (started,
 * then idle; the stand-in never cancels a move).
 */
class StandInMap {
    var camera = CameraPosition(LatLng(0.0, 0.0), 0f, 0f, 0f)
    var mapType = GoogleMap.MAP_TYPE_NORMAL
    val uiSettings = mutableMapOf<String, Boolean>()
    private var moveStarted: zzt? = null
    private var canceled: zzp? = null
    private var idle: zzn? = null

    val googleMap = GoogleMap(proxy<IGoogleMapDelegate> { name, args ->
        when (name) {
            "getCameraPosition" -> camera
            "moveCamera", "animateCamera" -> move(ObjectWrapper.unwrap<CameraPosition>(args[0] as IObjectWrapper), 3)
            "getMapType" -> mapType
            "setMapType" -> { mapType = args[0] as Int; null }
            "getUiSettings" -> proxy<IUiSettingsDelegate> { setting, values -> values.firstOrNull()?.let { uiSettings[setting] = it as Boolean }; null }
            "setOnCameraMoveStartedListener" -> { moveStarted = args[0] as zzt?; null }
            "setOnCameraMoveCanceledListener" -> { canceled = args[0] as zzp?; null }
            "setOnCameraIdleListener" -> { idle = args[0] as zzn?; null }
            "setMapStyle" -> true
            else -> null
        }
    })

    /** A finger moves the map so that [to] is under the screen's centre. */
    fun drag(to: LatLng) = move(CameraPosition(to, camera.zoom, 0f, 0f), 1)

    private fun move(to: CameraPosition, reason: Int) {
        moveStarted?.onCameraMoveStarted(reason)
        camera = to
        idle?.onCameraIdle()
    }
}

private inline fun <reified T> proxy(crossinline answer: (String, Array<Any?>) -> Any?): T =
    Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
        val result = answer(method.name, args ?: emptyArray())
        when (method.returnType) {
            Boolean::class.javaPrimitiveType -> result as? Boolean ?: false
            Int::class.javaPrimitiveType -> result as? Int ?: 0
            Float::class.javaPrimitiveType -> result as? Float ?: 0f
            Void.TYPE -> null
            else -> result.takeIf { method.returnType.isInstance(it) }
        }
    } as T
