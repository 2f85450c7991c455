/*
 * Launches tel: links through PhoneDialer and mailto: links through an ACTION_VIEW intent from the
 * given Activity, returning true for both. Any other URL returns false and is left untouched.
 */
package legal2

import android.app.Activity
import android.content.Intent
import android.net.MailTo
import android.net.Uri
import phone.PhoneDialer

internal class NativeLinkHandler(private val context: Activity) {

    fun handleUrl(url: String): Boolean {
        val handled: Boolean

        if (url.startsWith("tel:")) {
            PhoneDialer.dial(context, url)
            handled = true
        }
        else if (MailTo.isMailTo(url)) {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            context.startActivity(intent)
            handled = true
        }
        else {
            handled = false
        }

        return handled
    }
}
