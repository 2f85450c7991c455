/*
 * Chooses how a credential gets saved: the Android autofill framework when the checker reports it
 * enabled for the context, otherwise the Smart Lock dialog.
 */
package app.smartlock

import android.content.Context
import com.renvalio.smartlock.SaveMode
import app.smartlock.AutofillChecker

class AutofillModeResolver(private val autoFillAvailabilityResolver: AutofillChecker) {

    fun getSaveMode(context: Context?): SaveMode {
        return if (autoFillAvailabilityResolver.isAutofillEnabled(context))
            SaveMode.AUTOFILL_FRAMEWORK
        else
            SaveMode.SMARTLOCK_DIALOG
    }
}
