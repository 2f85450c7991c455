/*
 * Shows an upgrade screen the user may dismiss: it injects its dependencies, fills a fixed layout
 * with text, a variant-picked logo and two buttons, and records events through UpdateEvents.
 * Tapping update hands this activity to UpdateManager in a coroutine, and every resume asks it to
 * continue a stalled update. Cancel and back both finish the screen and set the process-wide
 * BuildDateCheckOverride flag. Activity results are only logged.
 */
package com.renvalio.appsupport.version.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import appupdate.UpdateEvents
import com.renvalio.app.design.R as DesignR
import com.renvalio.appsupport.R
import app.di5.AppComponent
import app.crashlog.AppLog
import app.di.VersionActivityRouter
import app.di.VersionComponent
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.navigation.UpgradeActivity
import app.navigation.UpgradeNavigator
import app.navigation.RecommendedUpgradeTag.tag
import app.update.UpdateManager
import branding.LogoResources
import branding.VariantImagePicker
import app.versioncheck.BuildDateCheckOverride
import app.versioncheck.BuildDateVersionCheckDelegate

public class VersionRecommendedUpgradeActivity : UpgradeActivity() {

    @Inject lateinit var updateManager: UpdateManager
    @Inject lateinit var upgradeNavigator: UpgradeNavigator
    @Inject lateinit var buildDateVersionDelegate: BuildDateVersionCheckDelegate
    @Inject lateinit var updateEvents: UpdateEvents
    @Inject lateinit var variantImagePicker: VariantImagePicker

    private val logoResources = LogoResources(
        DesignR.drawable.logo_just_eat,
        DesignR.drawable.logo_menulog
    )

    private lateinit var imageLogo: ImageView
    private lateinit var buttonCancel: Button
    private lateinit var buttonUpdate: Button

    /**
     * Built once by initInjection; the isInitialized check there relies on this staying unset
     * until then.
     */
    private lateinit var appSupportComponent: VersionActivityRouter

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate so the injected fields are set before any base-class code and
        // before bindViews use them.
        initInjection()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_version_upgrade)
        bindViews()
        // A null bundle means a first creation, so the view event is not sent again when the
        // activity is recreated, for example after rotation.
        if (savedInstanceState == null) {
            updateEvents.viewDialog()
        }
        // Runs on every creation, including recreation.
        buildDateVersionDelegate.markVersionCheckDone()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the return to this screen after the update flow, so a
        // stalled update can be picked up again.
        continueUpdateIfStalled()
    }

    // Possible values here: RESULT_OK, RESULT_CANCELED or RESULT_IN_APP_UPDATE_FAILED
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        handleUpdateResult(requestCode, resultCode, intent)
    }

    override fun onBackPressed() {
        // Does not call super, so back always goes through dismissUpgrade and also sets the
        // override flag.
        dismissUpgrade()
    }

    private fun onUpdateClicked(view: View) {
        // The launch returns at once, so the click event is recorded without waiting for the
        // update to start.
        startUpdateProcess()
        updateEvents.clickUpdateNow()
    }

    private fun onCancelClicked(view: View) {
        dismissUpgrade()
        updateEvents.clickNotYet()
    }

    private fun dismissUpgrade() {
        finish()
        // This is a global flag, so setting it affects every later reader in the process, not just
        // this screen.
        BuildDateCheckOverride.enabled = true
    }

    override fun startUpdateProcess() {
        // The coroutine is tied to the activity lifecycle and is cancelled when the activity is
        // destroyed.
        lifecycleScope.launch {
            updateManager.startUpdateProcess(this@VersionRecommendedUpgradeActivity)
        }
    }

    override fun handleUpdateResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results for any other request code are ignored. Any result code other than the three
        // handled here is not logged.
        if (requestCode == 555) {
            when (resultCode) {
                RESULT_OK -> AppLog.errorWithTag(
                    tag,
                    "RESULT_OK, will probably never see this with immediate updates"
                )
                RESULT_CANCELED -> AppLog.errorWithTag(tag, "RESULT_CANCELED")
                1 -> AppLog.errorWithTag(tag, "RESULT_IN_APP_UPDATE_FAILED")
            }
        }
    }

    override fun continueUpdateIfStalled() {
        lifecycleScope.launch {
            updateManager.continueUpdateIfStalled(this@VersionRecommendedUpgradeActivity)
        }
    }

    override fun initInjection() {
        // The component is built only on the first call, but showRecommendedUpgrade runs on every
        // call.
        if (!this::appSupportComponent.isInitialized) {
            appSupportComponent = VersionComponent.builder()
                    .withNavigator(AppComponent.get())
                    .withActivity(this)
                    .build()
        }
        appSupportComponent.showRecommendedUpgrade(this)
    }
    override fun bindViews() {
        imageLogo = findViewById(R.id.toolbar_logo)
        findViewById<TextView>(R.id.card_info_title).setText(R.string.dialog_title_update)
        findViewById<TextView>(R.id.card_info_description).setText(R.string.dialog_message_recommend_update)

        buttonCancel = findViewById(R.id.button_left)
        buttonUpdate = findViewById(R.id.button_upgrade)
        // The picker returns one of the two drawable ids in logoResources, which is then loaded as
        // the toolbar logo.
        val logoResId = variantImagePicker.pick(logoResources)
        imageLogo.setImageDrawable(ContextCompat.getDrawable(this, logoResId))
        buttonUpdate.setOnClickListener(::onUpdateClicked)
        buttonCancel.setText(R.string.dialog_negative_button_update)
        buttonCancel.setOnClickListener(::onCancelClicked)
    }
}
