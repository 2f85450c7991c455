package app.checkout.di4

import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity

internal class AppRestarter : RestartTarget {
    override fun restartApplication(activity: AppCompatActivity, intent: Intent?) {
        activity.startActivity(createRestartIntent(activity, intent))
    }

    private fun createRestartIntent(activity: AppCompatActivity, intent: Intent?): Intent {
        val uri = Uri.Builder()
            .scheme(SCHEME)
            .authority(AUTHORITY_RESTART)
            .build()
        val restartIntent = Intent(Intent.ACTION_VIEW, uri)
            .apply {
                // A null intent leaves EXTRA_TARGET unset, so the receiver gets only the bare
                // restart URI.
                if (intent != null) {
                    putExtra(EXTRA_TARGET, intent)
                }
                // CLEAR_TASK works only together with NEW_TASK; the pair discards the current task
                // and starts a fresh one.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                setPackage(activity.packageName)
            }
        return restartIntent
    }

    companion object {
        private const val SCHEME = "dispatcher"
        private const val AUTHORITY_RESTART = "restart"
        private const val EXTRA_TARGET = "EXTRA_TARGET"
    }
}
