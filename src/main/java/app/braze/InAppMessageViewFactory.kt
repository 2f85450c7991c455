package app.braze

import android.app.Activity
import android.view.View
import com.braze.models.inappmessage.IInAppMessage
import com.braze.ui.inappmessage.IInAppMessageViewFactory

/**
 * Builds no custom views: returning null leaves every in-app message to the SDK's own views.
 */
class InAppMessageViewFactory : IInAppMessageViewFactory {
    override fun createInAppMessageView(activity: Activity, inAppMessage: IInAppMessage): View? = null
}
