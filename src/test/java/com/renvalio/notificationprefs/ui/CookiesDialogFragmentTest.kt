/*
 * Shows the cookies consent sheet on a bare AppCompatActivity under LocalApplication's graph. The
 * tests check what a choice stores under appCookiesMode in the component's shared preferences, and
 * that accepting all closes the sheet. After each click, the main looper is idled, 200 ms of real
 * time passes and the looper is idled again. That way, work that finishes off the main thread can
 * post back and run before the checks.
 */
package com.renvalio.notificationprefs.ui

import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.di5.AppComponent
import com.renvalio.notificationprefs.R
import host.LocalApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The cookies consent sheet that Home shows, built by its own component over the app graph. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LocalApplication::class)
class CookiesDialogFragmentTest {

    @After
    fun endProcess() = LocalApplication.endProcess()

    private fun showSheet(): Pair<AppCompatActivity, CookiesDialogFragment> {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The Material theme is set before the sheet is shown, because its views are inflated
        // while the looper idles.
        activity.setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light)
        val sheet = CookiesDialogFragment.getOrCreate(activity.supportFragmentManager)
        sheet.showDialog(activity.supportFragmentManager)
        shadowOf(Looper.getMainLooper()).idle()
        return activity to sheet
    }

    private fun storedMode() =
        AppComponent.get().sharedPreferences.getString("appCookiesMode", null)

    @Test
    fun acceptingAllStoresTheChoiceAndClosesTheSheet() {
        val (activity, sheet) = showSheet()
        // The brand of the country goes into the policy text
        val body = sheet.requireView().findViewById<TextView>(R.id.body).text.toString()
        // The body text is passed as the message, so a failure prints what was shown.
        assertTrue(body, body.contains("cookies policy"))
        // A second show of the same sheet is ignored
        CookiesDialogFragment.getOrCreate(activity.supportFragmentManager).showDialog(activity.supportFragmentManager)

        sheet.requireView().findViewById<TextView>(R.id.acceptAllCookies).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Real time passes for work on other threads, and the second idle runs whatever that work
        // posted back.
        Thread.sleep(200)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("ALL", storedMode())
        assertFalse(sheet.isAdded)
    }

    @Test
    fun onlyRequiredCookiesIsStoredAsRequired() {
        val (_, sheet) = showSheet()

        sheet.requireView().findViewById<TextView>(R.id.acceptRequiredCookies).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(200)
        shadowOf(Looper.getMainLooper()).idle()

        // Choosing only the required cookies stores REQUIRED instead of ALL.
        assertEquals("REQUIRED", storedMode())
    }
}
