/*
 * Keeps two ready-made handlers that show a short toast when credentials cannot be saved or
 * retrieved.
 */
package app.auth.util

import android.content.Context
import com.renvalio.authorization.ui.R

object SmartLockErrors {

    /**
     * As function values, these fit wherever a (Context) -> Unit callback is expected.
     */
    val saveErrorHandler: (Context) -> Unit = { context ->
        ToastHelper.showShortMessage(context, R.string.auth_smart_lock_could_not_save_credentials)
    }

    val retrieveErrorHandler: (Context) -> Unit = { context ->
        ToastHelper.showShortMessage(context, R.string.auth_smart_lock_could_not_retrieve_credentials)
    }
}
