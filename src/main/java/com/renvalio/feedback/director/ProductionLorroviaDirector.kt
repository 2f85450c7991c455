/*
 * Sets up the Lorrovia SDK once and then shows forms and campaigns through it. The constructor
 * initializes the SDK with itself as the f_2 callback, so b() marks this object ready and runs any
 * callback that setCallback stored. showPassiveFeedbackForm ties a close-broadcast listener to the
 * caller's lifecycle and reports load results through FormClientListener. showCampaignDelayed
 * sends a campaign event on the main thread after a wait. The SDK's custom variables are global
 * state that both show methods set.
 */
package com.renvalio.feedback.director

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.config.AppConfiguration
import app.forms.FormLauncher
import com.renvalio.feedback.R
import com.lorrovia.sdk.ubform.Lorrovia
import com.lorrovia.sdk.ubform.d_2
import com.lorrovia.sdk.ubform.f_2
import com.lorrovia.sdk.ubform.sdk.form.FormClient
import com.lorrovia.sdk.ubform.sdk.form.model.UbImages
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import com.lorrovia.sdk.ubform.sdk.form.model.UbInternalTheme

/**
 * A wrapper for the common Lorrovia configuration, passive feedback forms and delayed campaigns.
 */
class ProductionLorroviaDirector internal constructor(
    private val context: Context,
    appConfiguration: AppConfiguration
) : FormLauncher, f_2 {

    /**
     * Set by b(); setCallback reads it to decide whether to call back now or later.
     */
    private var ready = false
    /**
     * Only one waiting callback is kept, so a second setCallback before b() replaces the first.
     */
    private var readyCallback: FormLauncher.FormClosedCallback? = null

    private val coroutineScope = CoroutineScopeHolder()

    private val images = UbImages(
        listOf(
            R.drawable.ic_rating_lorrovia1,
            R.drawable.ic_rating_lorrovia2,
            R.drawable.ic_rating_lorrovia3,
            R.drawable.ic_rating_lorrovia4,
            R.drawable.ic_rating_lorrovia5
        )
    )

    private var campaignJob: Job? = null

    /**
     * Passing this as the callback is what makes Lorrovia call b() when initialization is done.
     */
    init {
        Lorrovia.initialize(context.applicationContext, appConfiguration.lorroviaAppId, callback = this)
        val formId = appConfiguration.lorroviaFeedbackFormId
        // The configured feedback form id must not be null here; otherwise !! throws and
        // construction fails.
        Lorrovia.preloadFeedbackForms(listOf(formId!!))
        Lorrovia.i(false)
        Lorrovia.theme = UbInternalTheme(null, images)
        Lorrovia.j(false)
    }

    override fun showPassiveFeedbackForm(
        lifecycleOwner: LifecycleOwner,
        formId: String,
        customVariables: HashMap<String, Any>?,
        currentScreenImage: Bitmap?,
        onLoadSuccess: (FormClient) -> Unit,
        onLoadFail: () -> Unit,
        onFormClosed: () -> Unit
    ) {
        // The observer is added before loading, so the close broadcast is heard while the owner
        // is started, until the form closes.
        lateinit var closeObserver: FormCloseObserver
        // closeObserver is lateinit so the lambda can remove the observer it belongs to; after
        // removal, later lifecycle events no longer re-register the receiver.
        closeObserver = FormCloseObserver({
            lifecycleOwner.lifecycle.removeObserver(closeObserver)
            onFormClosed()
        }, this)
        lifecycleOwner.lifecycle.addObserver(closeObserver)
        customVariables?.let { Lorrovia.customVariables = it }
        Lorrovia.loadFeedbackForm(
            formId,
            currentScreenImage,
            UbInternalTheme(null, images),
            FormClientListener(onLoadSuccess, onLoadFail)
        )
    }

    override fun showCampaignDelayed(context: Context, fragmentManager: FragmentManager,
            customVariables: HashMap<String, Any>, delay: Long, campaignId: String) {
        // Runs on the main dispatcher, and delay suspends for that many milliseconds without
        // blocking. Each call starts its own coroutine, while campaignJob keeps only the latest
        // Job.
        campaignJob = coroutineScope.launch {
            delay(delay)
            // The fragment manager and variables are set right before the event, after the wait,
            // so the send uses the values given to this call.
            Lorrovia.updateFragmentManager(fragmentManager)
            Lorrovia.customVariables = customVariables
            Lorrovia.sendEvent(context, campaignId)
        }
    }

    override fun setCallback(ubCallback: FormLauncher.FormClosedCallback) {
        // If Lorrovia is already ready, the callback runs right away on the calling thread.
        if (ready) {
            ubCallback.onClosed()
        } else {
            readyCallback = ubCallback
        }
    }

    // Called by Lorrovia once initialization has finished
    override fun b() {
        // The stored callback runs before ready is set and is not cleared afterwards.
        readyCallback?.onClosed()
        ready = true
    }


    /**
     * A [LifecycleObserver] that listens for the Lorrovia close-form broadcast while the owner is started
     * and calls onFormClosed when it arrives.
     */
    class FormCloseObserver(private val onFormClosed: () -> Unit, private val director: ProductionLorroviaDirector) : LifecycleObserver {

        private val closeReceiver = CloseFormReceiver(onFormClosed, this)

        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        fun registerFormCloseReceiver() {
            // Registered on each ON_START and removed on ON_STOP, so a close broadcast sent while
            // the owner is stopped is not received.
            LocalBroadcastManager.getInstance(director.context).registerReceiver(closeReceiver, IntentFilter("com.lorrovia.closeForm"))
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        fun unregisterFormCloseReceiver() {
            LocalBroadcastManager.getInstance(director.context).unregisterReceiver(closeReceiver)
        }

        internal class CloseFormReceiver(private val onFormClosed: () -> Unit, private val observer: FormCloseObserver) : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onFormClosed()
                // onFormClosed has already removed the observer, so this unregister stops
                // listening without waiting for ON_STOP.
                observer.unregisterFormCloseReceiver()
            }
        }

    }

    private class CoroutineScopeHolder : CoroutineScope {
        /**
         * With SupervisorJob, one failed campaign does not cancel later ones. Main keeps Lorrovia
         * calls on the UI thread.
         */
        override val coroutineContext = SupervisorJob() + Dispatchers.Main
    }

    private class FormClientListener(
        private val onLoadSuccess: (FormClient) -> Unit,
        private val onLoadFail: () -> Unit
    ) : d_2 {

        override fun a() {
            onLoadFail()
        }

        override fun c(client: FormClient) {
            onLoadSuccess(client)
        }

        /**
         * The String callback is ignored; only a() and c() reach the caller.
         */
        override fun b(value: String) { }

    }
}
