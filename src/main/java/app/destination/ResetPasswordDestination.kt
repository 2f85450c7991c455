package app.destination

import android.app.Activity
import android.content.Intent
import android.net.Uri
import app.navigation2.Destination

data class ResetPasswordDestination(val preFillEmail: String? = null) : Destination() {

    override fun createIntent(activity: Activity): Intent {
        val uri = Uri.Builder()
            .scheme("dispatcher")
            .authority("account")
            .build()
        val intent = Intent(Intent.ACTION_VIEW, uri)
        // With CLEAR_TOP and SINGLE_TOP together, an existing matching activity in the task is
        // reused and the activities above it are dropped, instead of a new instance being stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        intent.putExtra("key.reset.password", preFillEmail)
        intent.setPackage(activity.packageName)
        return intent
    }
}
