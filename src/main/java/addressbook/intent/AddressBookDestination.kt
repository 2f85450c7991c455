package addressbook.intent

import android.app.Activity
import android.content.Intent
import android.net.Uri
import app.navigation2.Destination
import com.renvalio.dispatcher.model.ConsumerAddress

data class AddressBookDestination(
    private val returnAddressOnClick: Boolean,
    private val requireGeocodeableAddress: Boolean,
    private val initialAddress: ConsumerAddress?
) : Destination() {

    companion object {
        private const val AUTHORITY = "global-addressbook"
        private const val SCHEME = "dispatcher"
    }

    override fun createIntent(activity: Activity): Intent {
        val builder = Uri.Builder().also {
            it.scheme(SCHEME)
            it.authority(AUTHORITY)
        }
        val totalIntent = Intent(Intent.ACTION_VIEW, builder.build()).also {
            // Setting the package limits resolution to this app's own activities, so another app
            // handling the same scheme cannot receive the intent.
            it.setPackage(activity.packageName)
            it.putExtra("com.renvalio.app.IntentCreator.EXTRA_ADDRESS_RETURN_ON_SELECT", returnAddressOnClick)
            it.putExtra("com.renvalio.app.IntentCreator.EXTRA_GEOCODE_ADDRESS_VALIDATION", requireGeocodeableAddress)
            // A null initial address is still put under its key, so the receiver may read null
            // here.
            it.putExtra("com.renvalio.app.IntentCreator.EXTRA_INITIAL_ADDRESS", initialAddress)
        }
        return totalIntent
    }
}
