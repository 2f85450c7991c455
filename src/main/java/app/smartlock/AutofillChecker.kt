/*
 * Reports autofill as enabled only when the resolver says the SDK supports it and the system
 * AutofillManager is enabled; a null context gives false.
 */
package app.smartlock

import android.content.Context
import android.view.autofill.AutofillManager

class AutofillChecker(private val deviceSdkVersionResolver: SdkVersionResolver) {

    fun isAutofillEnabled(context: Context?): Boolean {
        return deviceSdkVersionResolver.isAutofillSupported() && context?.getSystemService(AutofillManager::class.java)?.isEnabled == true
    }
}
