package app.orientation

import android.app.Application
import android.content.res.Configuration

/** The device's current screen orientation, as analytics reports it. */
class OrientationProvider(private val application: Application) {

    fun getOrientation(): String =
        if (application.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) "landscape" else "portrait"
}
