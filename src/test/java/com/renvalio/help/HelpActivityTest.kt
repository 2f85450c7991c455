/*
 * Opens HelpActivity from its deep link under LocalApplication and follows its three entries.
 * Online support starts HelpCentreActivity, legal starts an intent that resolves to LegalActivity,
 * and clear data shows a JetDialog instead of clearing anything at once. resolveActivity first
 * proves that the manifest maps the link to HelpActivity.
 */
package com.renvalio.help

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.TextView
import com.renvalio.helpcentre.ui.helpcentre.HelpCentreActivity
import com.renvalio.legal.ui.LegalActivity
import com.renvalio.piewidgets.JetDialog
import com.renvalio.settings.R
import host.LocalApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

// The UK "Info & help" screen, opened as the drawer opens it (dispatcher://uk-info-help).
@RunWith(RobolectricTestRunner::class)
@Config(application = LocalApplication::class)
class HelpActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun end() = LocalApplication.endProcess()

    @Test
    fun infoAndHelpOpensOnlineSupportAndLegalAndAsksBeforeClearingData() {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("dispatcher://uk-info-help")).setPackage(app.packageName)
        assertEquals(HelpActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        val activity = Robolectric.buildActivity(HelpActivity::class.java, intent).setup().get()
        // Runs the work posted to the main looper so the action bar title is set before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Info & help", activity.supportActionBar!!.title)

        activity.findViewById<TextView>(R.id.text_online_support).performClick()
        // Online support starts an explicit intent, so the component's class name can be read
        // directly.
        assertEquals(HelpCentreActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        activity.findViewById<TextView>(R.id.button_legal).performClick()
        // The legal intent carries no component, so it is resolved through the package manager to
        // find the activity it reaches.
        assertEquals(LegalActivity::class.java.name,
            app.packageManager.resolveActivity(shadowOf(activity).nextStartedActivity, 0)!!.activityInfo.name)

        activity.findViewById<TextView>(R.id.button_clear_data).performClick()
        // The dialog is added by a posted fragment transaction, so the looper must be idled before
        // the fragments are checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.supportFragmentManager.fragments.any { it is JetDialog })
    }
}
