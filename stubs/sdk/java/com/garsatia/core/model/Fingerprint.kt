// Stand-in for the Garsatia device-fingerprint SDK (not served here): the device's traits, read from the system.
package com.garsatia.core.model

import android.app.Application
import android.os.Build
import com.garsatia.core.repository.EventTracker

class Fingerprint(application: Application, eventTracker: EventTracker) {
    val manufacturer: String = Build.MANUFACTURER
    val model: String = Build.MODEL
    val osVersion: String = Build.VERSION.RELEASE
    val sdkInt: Int = Build.VERSION.SDK_INT
    val screenWidth: Int = application.resources.displayMetrics.widthPixels
    val screenHeight: Int = application.resources.displayMetrics.heightPixels
    val locale: String = application.resources.configuration.locales[0].toString()
    val packageName: String = application.packageName
}
