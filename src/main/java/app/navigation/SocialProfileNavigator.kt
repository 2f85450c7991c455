/*
 * Opens a user's social profile by firing a view intent for a URL built from the handle.
 */
package app.navigation

import android.content.Context
import android.content.Intent
import android.net.Uri

class SocialProfileNavigator(private val context: Context) {
    fun openFacebookProfile(user: String) {
        // The handle goes into the path as given, and startActivity throws
        // ActivityNotFoundException if nothing handles the intent.
        val uri = Uri.parse("http://www.facebook.com/$user")
        context.startActivity(Intent(Intent.ACTION_VIEW, uri))
    }

    fun openTwitterProfile(user: String) {
        val uri = Uri.parse("https://twitter.com/$user")
        context.startActivity(Intent(Intent.ACTION_VIEW, uri))
    }
}
