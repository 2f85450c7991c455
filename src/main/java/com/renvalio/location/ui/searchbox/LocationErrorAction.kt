/*
 * Lists the three actions a location error can offer. Each action returns its string resource as
 * the label required by OrderEvent.
 */
package com.renvalio.location.ui.searchbox

import erroractions.OrderEvent
import androidx.annotation.StringRes
import com.renvalio.location.R

enum class LocationErrorAction(
    @StringRes private val actionTextRes: Int
) : OrderEvent {
    SETTINGS(R.string.error_settings_action),
    CANCEL(R.string.error_cancel_action),
    RETRY(R.string.error_retry_action);

    override fun getLabelId(): Int = actionTextRes
}
