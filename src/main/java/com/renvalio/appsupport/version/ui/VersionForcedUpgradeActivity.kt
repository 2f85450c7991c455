/*
 * Blocking screen that asks the user to update the app. It shows a brand logo and two buttons: one
 * starts the update through UpdateManager, the other calls UpdateManager.exitApp. Dependencies are
 * injected before super.onCreate, then the layout is set and the views are bound. Every resume
 * asks UpdateManager to continue a stalled update. The first showing and both button clicks are
 * reported through ForcedUpdateEvents. Results of the in-app update flow arrive in
 * onActivityResult and are only logged.
 */
package com.renvalio.appsupport.version.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import branding.LogoResources
import branding.VariantImagePicker
import com.google.android.play.core.install.model.ActivityResult
import com.renvalio.appsupport.R
import app.di5.AppComponent
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.crashlog.AppLog
import app.di.VersionActivityRouter
import app.di.VersionComponent
import appupdate.ForcedUpdateEvents
import app.update.UpdateManager
import app.navigation.ForcedUpgradeTag
import app.navigation.UpgradeActivity

class VersionForcedUpgradeActivity : UpgradeActivity() {

    @Inject
    lateinit var updateManager: UpdateManager
    @Inject
    lateinit var forcedUpdateEvents: ForcedUpdateEvents
    @Inject
    lateinit var variantImagePicker: VariantImagePicker

    /**
     * Nullable so injectDependencies builds the component once and only re-runs injection if
     * called again.
     */
    private var appSupportComponent: VersionActivityRouter? = null

    private lateinit var imageLogo: ImageView
    private lateinit var buttonGoToWebSite: Button
    private lateinit var buttonUpdate: Button

    /**
     * Holds two logo drawables; bindViews lets VariantImagePicker choose which resource id to
     * show.
     */
    private val logoImages = LogoResources(
        com.renvalio.app.design.R.drawable.logo_just_eat,
        com.renvalio.app.design.R.drawable.logo_menulog
    )

    // ------------------ Lifecycle ---------------------------------------------------------------

    override fun onCreate(savedInstanceState: Bundle?) {

        // Setup dependencies for the activity
        injectDependencies()

        // Runs after injectDependencies, so the @Inject fields are already set when the
        // UpgradeActivity superclass runs its onCreate.
        super.onCreate(savedInstanceState)

        // Must come before bindViews, whose findViewById calls need this layout in place.
        setContentView(R.layout.activity_version_upgrade)

        bindViews()

        // Records the dialog view once per screen; a recreated activity with saved state does not
        // count it again.
        if (savedInstanceState == null) {
            forcedUpdateEvents.viewDialog()
        }
    }

    override fun onResume() {

        super.onResume()

        // Also runs on the first resume, so an update left half-done before the screen opened is
        // picked up straight away.
        continueUpdateIfStalled()
    }

    override fun injectDependencies() {
        if (appSupportComponent == null) {
            appSupportComponent = VersionComponent.builder()
                .withNavigator(AppComponent.get())
                .withActivity(this)
                .build()
        }

        // The component is non-null at this point, so the safe call always performs the injection.
        appSupportComponent?.showForcedUpgrade(this)
    }

    override fun bindViews() {
        imageLogo = findViewById(R.id.toolbar_logo)
        buttonGoToWebSite = findViewById(R.id.button_left)
        buttonUpdate = findViewById(R.id.button_upgrade)

        // pickLogo returns a drawable resource id from logoImages, which is resolved against this
        // activity's theme.
        val drawable = ContextCompat.getDrawable(this, variantImagePicker.pickLogo(logoImages))

        imageLogo.setImageDrawable(drawable)

        buttonUpdate.setOnClickListener { view ->
            onUpdateClicked(view)
        }
        buttonGoToWebSite.setOnClickListener { view ->
            onWebsiteClicked(view)
        }
    }

    private fun onUpdateClicked(view: View) {
        // The update is launched asynchronously, so the analytics click is recorded without
        // waiting for the flow.
        startUpdateProcess()
        forcedUpdateEvents.clickUpdateNow()
    }

    private fun onWebsiteClicked(view: View) {
        updateManager.exitApp(this)
        forcedUpdateEvents.clickWebLink()
    }

    override fun startUpdateProcess() {

        // Runs in lifecycleScope, so the update call is cancelled if the activity is destroyed.
        lifecycleScope.launch {
            updateManager.startUpdateProcess(this@VersionForcedUpgradeActivity)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The super call runs first, then the result is handled here.
        handleActivityResult(requestCode, resultCode, data)
    }

    override fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Other request codes, and result codes under 555 other than the three handled, pass
        // through with no action; each handled outcome is only logged as an error, with no retry
        // here.
        when (requestCode) {
            // request code of the in-app update flow
            555 -> when (resultCode) {
                Activity.RESULT_OK -> {
                    // Will never see this with immediate update
                    AppLog.errorWithTag(
                        ForcedUpgradeTag.tag,
                        "RESULT_OK, will probably never see this with immediate updates"
                    )
                }
                Activity.RESULT_CANCELED -> {
                    AppLog.errorWithTag(ForcedUpgradeTag.tag, "RESULT_CANCELED")
                }
                // Play Core's code for an in-app update that failed during the flow.
                ActivityResult.RESULT_IN_APP_UPDATE_FAILED -> {
                    AppLog.errorWithTag(ForcedUpgradeTag.tag, "RESULT_IN_APP_UPDATE_FAILED.")
                }
            }
        }
    }

    override fun continueUpdateIfStalled() {
        // Launched in lifecycleScope like startUpdateProcess, so one check starts per resume and
        // ends with the activity.
        lifecycleScope.launch {
            updateManager.continueUpdateIfStalled(this@VersionForcedUpgradeActivity)
        }
    }
}
