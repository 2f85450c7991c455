/*
 * Screen shown when the app cannot run on this Android version. On first creation it shows a
 * RenvaLioDialog with the kill title, message and positive button. It then reacts to that dialog's
 * outcomes through the BundleEventListener callbacks. A VersionComponent, built lazily from
 * AppComponent and this activity, injects the configuration and the upgrade navigator in onCreate.
 */
package com.renvalio.appsupport.version.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import com.renvalio.appsupport.R
import com.renvalio.widget.BundleEventListener
import com.renvalio.widget.RenvaLioDialog
import app.config.AppConfiguration
import app.di5.AppComponent
import javax.inject.Inject
import marker.ActivityMarker
import app.di.VersionActivityRouter
import app.di.VersionComponent
import app.navigation.UpgradeNavigator

class UnsupportedAndroidVersionActivity : AppCompatActivity(), BundleEventListener, ActivityMarker {

    @Inject lateinit var appConfiguration: AppConfiguration
    @Inject lateinit var upgradeActionNavigator: UpgradeNavigator

    private val component: VersionActivityRouter by lazy {
        VersionComponent.builder()
            .withNavigator(AppComponent.get())
            .withActivity(this)
            .build()
    }

    override fun onEventEnded(eventName: String?, bundle: Bundle?) {
        super.onEventEnded(eventName, bundle)
        // The event name and bundle are not checked, so any ended event opens the upgrade page.
        upgradeActionNavigator.openUpgradePage()
    }

    override fun onEventCompleted(eventName: String?, bundle: Bundle?) {
        super.onEventCompleted(eventName, bundle)
        // Finishes this activity and every activity below it in the task that shares its affinity,
        // leaving the app.
        ActivityCompat.finishAffinity(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Fills the @Inject fields; onEventEnded reads upgradeActionNavigator, so this must run
        // before any dialog callback.
        component.showUnsupportedVersion(this)

        // Skipped on recreation because the fragment manager restores a dialog it is already
        // showing, and showing it again would stack a second copy.
        if (savedInstanceState == null) {

            val title = getString(R.string.dialog_title_kill)

            RenvaLioDialog.newInstance(
                RenvaLioDialog.createArguments(
                    title,
                    getString(R.string.dialog_message_kill),
                    getString(R.string.dialog_positive_button_kill)
                )
            ).show(supportFragmentManager, null)
        }
    }

    companion object UnsupportedAndroidVersionLauncher {
        /**
         * The intent carries no extras.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, UnsupportedAndroidVersionActivity::class.java)
        }
    }
}
