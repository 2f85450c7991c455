package app.destination

import android.app.Activity
import android.content.Intent
import android.net.Uri
import app.navigation2.Destination

data class LoginDestinationWithRedirectIntent(
    val createGuestAccount: Boolean = true,
    val redirectIntent: Intent
) : Destination() {

    override fun createIntent(activity: Activity): Intent {
        val uri = Uri.Builder()
            .scheme("dispatcher")
            .authority("account")
            .build()
        val intent = Intent(Intent.ACTION_VIEW, uri)
        intent.putExtra("key.create.guest_account", createGuestAccount)
        // Intent is Parcelable, so the whole redirect intent is nested as an extra under
        // key.redirect.intent for the receiver to read back.
        intent.putExtra("key.redirect.intent", redirectIntent)
        intent.setPackage(activity.packageName)
        return intent
    }
}
