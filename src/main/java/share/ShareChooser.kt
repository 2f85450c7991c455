/*
 * Builds a chooser intent over installed apps that handle mailto: links, or reports whether any
 * such app exists. queryMailApps finds those activities and turns each into its package's launch
 * intent, with the app's label and icon. createShareIntent and hasMailApps each run that query
 * again on every call.
 */
package share

import android.content.Intent
import android.content.pm.LabeledIntent
import android.content.pm.PackageManager
import android.net.Uri

class ShareChooser(private val packageManager: PackageManager) {

    private fun queryMailApps(): List<LabeledIntent> {
        return packageManager
            .queryIntentActivities(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("mailto:"),
                ),
                PackageManager.MATCH_DEFAULT_ONLY,
            )
            .map {
                val packageName = it.activityInfo.packageName
                // A package with no launch intent gives null here and is dropped by filterNotNull,
                // so the result holds only apps that can be opened.
                packageManager.getLaunchIntentForPackage(packageName)
                    ?.let { intent ->
                        LabeledIntent(
                            intent,
                            packageName,
                            it.loadLabel(packageManager),
                            it.icon,
                        )
                    }
            }
            .filterNotNull()
            .toList()
    }

    fun createShareIntent(title: String): Intent? {
        val mailApps = queryMailApps()
        return if (mailApps.isNotEmpty()) {
            // The last app in the list becomes the main target, and the list keeps whatever order
            // queryIntentActivities returned.
            val mostRecentMailApp = mailApps.last()

            val initialIntent = packageManager
                .getLaunchIntentForPackage(mostRecentMailApp.sourcePackage)

            // The chosen app is the chooser's main target; the others are offered as extra choices.
            val otherMailApps = mailApps
                .filter { labeledIntent -> labeledIntent != mostRecentMailApp }
                .toTypedArray()

            Intent.createChooser(initialIntent, title).apply {
                putExtra(Intent.EXTRA_INITIAL_INTENTS, otherMailApps)
            }
        } else {
            // Null means no mail app was found; callers can check for this first with hasMailApps.
            null
        }
    }

    fun hasMailApps(): Boolean = queryMailApps().isNotEmpty()
}
