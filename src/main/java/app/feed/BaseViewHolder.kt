package app.feed

import android.view.View
import app.crashlog.AppLog

/**
 * A feed row holder that notes clicks on its views in the app log.
 */
abstract class BaseViewHolder<T>(itemView: View) : ContentViewHolder<T>(itemView) {

    /** Notes a click on the view [id] of this row. */
    protected fun trackClick(id: Int) {
        AppLog.debugWithTag(javaClass.simpleName, "click ${itemView.resources.getResourceEntryName(id)}")
    }
}
