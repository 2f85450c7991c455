package app.smartlock

import android.content.Context
import com.renvalio.smartlock.SaveMode

class AutofillModeResolver(private val autoFillAvailabilityResolver: AutoFillAvailabilityResolver) {

    /**
     * Autofill wins whenever available; otherwise the Smart Lock dialog.
     */
    fun getSaveMode(context: Context?): SaveMode {
        return if (autoFillAvailabilityResolver.isAvailable(context))
            SaveMode.AUTOFILL_FRAMEWORK
        else
            SaveMode.SMARTLOCK_DIALOG
    }
}
