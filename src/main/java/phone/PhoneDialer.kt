package phone

import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Opens the dialer with a number filled in; ACTION_DIAL needs no call permission.
 */
object PhoneDialer {
    @JvmStatic
    fun dial(context: Context, number: String) {
        val uri = if (number.startsWith("tel:")) Uri.parse(number) else Uri.parse("tel:$number")
        context.startActivity(Intent(Intent.ACTION_DIAL, uri))
    }
}
