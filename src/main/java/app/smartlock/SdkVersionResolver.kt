/*
 * Treats Android O (API 26) and newer as supporting autofill.
 */
package app.smartlock

import android.os.Build

 class SdkVersionResolver {

    fun isAutofillSupported(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
}
