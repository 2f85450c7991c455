package orders.shared

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

/** Finds the activity a (possibly wrapped) context belongs to. */
internal object ConnectivityChecker {
    tailrec fun findActivity(context: Context?): Activity? = when (context) {
        is Activity -> context
        is ContextWrapper -> findActivity(context.baseContext)
        else -> null
    }
}
