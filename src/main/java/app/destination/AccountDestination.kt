package app.destination

import android.app.Activity
import android.content.Intent
import android.net.Uri
import app.navigation2.Destination

class AccountDestination : Destination() {

    override fun createIntent(activity: Activity): Intent {
        val uri = Uri.Builder()
            .scheme("dispatcher")
            .authority("account")
            .build()
        val intent = Intent(Intent.ACTION_VIEW, uri)
        // No extras are added; setPackage keeps resolution inside this app.
        intent.setPackage(activity.packageName)
        return intent
    }
}
