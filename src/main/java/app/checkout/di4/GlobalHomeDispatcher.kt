/*
 * Opens the global_home route and passes isEnabled as a createActivityStack query parameter in the
 * dispatcher URI. openToggle only starts the intent that createToggleIntent builds.
 */
package app.checkout.di4

import android.content.Context
import android.content.Intent
import android.net.Uri

class GlobalHomeDispatcher : ToggleNavigator {
    override fun openToggle(context: Context, isEnabled: Boolean) {
        context.startActivity(createToggleIntent(context, isEnabled))
    }

    override fun createToggleIntent(context: Context, isEnabled: Boolean): Intent {
        val uri =
            Uri.Builder().scheme("dispatcher").appendQueryParameter(CREATE_ACTIVITY_STACK, isEnabled.toString())
                .authority("global_home").build()
        return Intent(Intent.ACTION_VIEW, uri).apply {
            addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            `package` = context.packageName
        }
    }

    private companion object {

        const val CREATE_ACTIVITY_STACK = "createActivityStack"
    }
}
