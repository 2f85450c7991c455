/*
 * Passes a deep link URI and the application straight to Adjust.appWillOpenUrl.
 */
package app.adjust

import android.app.Application
import android.net.Uri
import com.adjust.sdk.Adjust

class AdjustDeepLinkHandler {
    fun openUrl(deepLinkUri: Uri, application: Application) =
        Adjust.appWillOpenUrl(deepLinkUri, application)
}
