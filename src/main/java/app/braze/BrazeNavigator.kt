package app.braze

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.appboy.ui.IAppboyNavigator

/**
 * Opens the deep links of Braze cards, in-app messages and pushes through the app's own
 * dispatcher routes.
 */
class BrazeNavigator : IAppboyNavigator {

    override fun gotoUri(context: Context, uri: String, extras: Bundle?) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
            .setPackage(context.packageName)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        extras?.let { intent.putExtras(it) }
        if (intent.resolveActivity(context.packageManager) != null) {
            context.startActivity(intent)
        }
    }
}
