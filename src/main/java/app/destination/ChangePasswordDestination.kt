package app.destination

import android.app.Activity
import android.content.Intent
import android.net.Uri
import app.navigation2.Destination

data class ChangePasswordDestination(
    val token: String
) : Destination() {

    override fun createIntent(activity: Activity): Intent {
        val uri = Uri.Builder()
            .scheme("dispatcher")
            .authority("account")
            .build()
        val intent = Intent(Intent.ACTION_VIEW, uri)
        // The token travels only as the key.change.password extra.
        intent.putExtra("key.change.password", token)
        intent.setPackage(activity.packageName)
        return intent
    }
}
