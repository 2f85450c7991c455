package app.destination

import android.app.Activity
import android.content.Intent
import android.net.Uri
import app.navigation2.Destination

data class LoginDestinationAllowGuestForResult(
    val createGuestAccount: Boolean = true
) : Destination() {

    override fun createIntent(activity: Activity): Intent {
        val uri = Uri.Builder()
            .scheme("dispatcher")
            .authority("account")
            .build()
        val intent = Intent(Intent.ACTION_VIEW, uri)
        // createGuestAccount defaults to true, so this extra is true unless the caller passes
        // false.
        intent.putExtra("key.create.guest_account", createGuestAccount)
        intent.setPackage(activity.packageName)
        return intent
    }
}
