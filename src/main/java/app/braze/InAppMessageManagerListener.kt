package app.braze

import android.view.View
import braze.analytics.InAppMessageEventLogger
import com.braze.models.inappmessage.IInAppMessage
import com.braze.models.inappmessage.InAppMessageSlideup
import com.braze.models.inappmessage.MessageButton
import com.braze.ui.inappmessage.listeners.IInAppMessageManagerListener

/**
 * Reports in-app message views and clicks to analytics; Braze keeps handling the clicks.
 */
class InAppMessageManagerListener(
    private val inAppMessageEventLogger: InAppMessageEventLogger,
) : IInAppMessageManagerListener {

    override fun afterInAppMessageViewOpened(inAppMessageView: View?, inAppMessage: IInAppMessage) {
        inAppMessageEventLogger.logView(inAppMessage)
    }

    /** Only slide-ups are clickable as a whole; other types are clicked through their buttons. */
    override fun onInAppMessageClicked(inAppMessage: IInAppMessage): Boolean {
        if (inAppMessage is InAppMessageSlideup) {
            inAppMessageEventLogger.logSlideupClick(inAppMessage)
        }
        return false
    }

    override fun onInAppMessageButtonClicked(inAppMessage: IInAppMessage, button: MessageButton): Boolean {
        inAppMessageEventLogger.logClick(inAppMessage, button)
        return false
    }
}
