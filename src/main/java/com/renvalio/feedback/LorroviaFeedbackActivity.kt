/*
 * Hosts a Lorrovia passive feedback form on one screen. When the injected FormLauncher reports
 * that Lorrovia is ready, showFeedbackForm loads the form with an id, custom variables and an
 * optional screenshot read from the launching intent. A loaded form's fragment goes into the main
 * frame. A failed load is logged and shown as a toast, and closing the form finishes the activity.
 */
package com.renvalio.feedback

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import app.config.AppConfiguration
import app.crashlog.CrashReporter
import app.di5.AppComponent
import app.feedback.LorroviaFeedbackComponentProvider
import app.forms.FormLauncher
import com.lorrovia.sdk.ubform.sdk.form.FormClient
import javax.inject.Inject

class LorroviaFeedbackActivity : AppCompatActivity() {

    @Inject
    lateinit var crashLogger: CrashReporter

    @Inject
    lateinit var lorroviaDirector: FormLauncher

    @Inject
    lateinit var appConfiguration: AppConfiguration

    private lateinit var progressBar: ProgressBar

    /**
     * Read once, when the activity object is built and before onCreate runs; it only decides
     * whether the progress bar is hidden.
     */
    private val passiveFeedbackEnabled = AppComponent.getInstance().isPassiveFeedbackEnabled()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_lorrovia_feedback)
        // lorroviaDirector and the other @Inject fields are read only after this line, so they
        // must be set by the time it returns.
        LorroviaFeedbackComponentProvider.createComponent(this).show(this)

        setSupportActionBar(findViewById(com.renvalio.widget.R.id.toolbar))
        progressBar = findViewById(R.id.progress)

        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            supportActionBar!!.setHomeAsUpIndicator(com.renvalio.app.design.R.drawable.iconography_navigation_up_active)
            setTitle(R.string.app_feedback_title)
        }

        // When passive feedback is disabled the bar stays visible, and nothing else in this class
        // hides it.
        hideProgressBar()
        // The director calls onClosed once Lorrovia is ready, at once if it already is, so the
        // form is requested only after initialization.
        lorroviaDirector.setCallback(object : FormLauncher.FormClosedCallback {
            override fun onClosed() {
                showFeedbackForm()
            }
        })
    }

    private fun hideProgressBar() {
        if (passiveFeedbackEnabled) {
            progressBar.visibility = View.GONE
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Closing the form finishes the activity; load success and failure go to the two methods
     * below.
     */
    private fun showFeedbackForm() = lorroviaDirector.showPassiveFeedbackForm(this,
            this.formId, this.customVariables, this.screenshotBitmap, ::formLoadSuccess, ::formLoadFail, ::finish)

    private fun formLoadFail() {
        crashLogger.recordException(Exception("Lorrovia passive feedback form did not load"))
        Toast.makeText(this, getString(R.string.lorrovia_passive_form_error), Toast.LENGTH_LONG).show()
        finish()
    }

    private fun formLoadSuccess(formClient: FormClient) {
        // Replacing rather than adding keeps at most one form fragment in the frame if a form
        // loads again.
        supportFragmentManager.beginTransaction()
                .replace(R.id.main_activity_frame, formClient.c1(), "formClientFragment")
                .commit()
    }

    /**
     * A missing extra, or one that is not a HashMap, gives null, and null leaves the earlier
     * Lorrovia custom variables in place.
     */
    private val customVariables: HashMap<String, Any>?
        get() = intent.getSerializableExtra("com.renvalio.dispatcher.OrdersDispatcher.extras.EXTRA_UB_CUSTOM_VARIABLES") as? HashMap<String, Any>

    private val screenshotBitmap: Bitmap?
        get() {
            // A missing extra becomes an empty string, so missing and empty both give null;
            // decodeFile also returns null when the file can't be decoded.
            val bitmapUri = intent.getStringExtra("com.renvalio.dispatcher.OrdersDispatcher.extras.EXTRA_UB_BITMAP_URI") ?: ""
            return if (bitmapUri.isNotEmpty()) {
                BitmapFactory.decodeFile(bitmapUri, BitmapFactory.Options())
            } else null
        }

    /**
     * An id passed in the intent takes precedence over the configured default.
     */
    private val formId: String
        get() = intent.getStringExtra("com.renvalio.dispatcher.OrdersDispatcher.extras.EXTRA_UB_FORM_ID") ?: appConfiguration.lorroviaFeedbackFormId
}
