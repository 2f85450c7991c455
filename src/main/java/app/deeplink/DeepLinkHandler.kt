/*
 * Routes an incoming deep-link Intent to one of four outcomes chosen by DeepLinkValidator: the
 * home screen, a country switch, the web browser, or in-app handling through DeepLinkViewModel.
 * Only the in-app path observes the view model's LiveData and hands it the normalised URI. Its
 * events then either launch a destination and finish, or replay an intent queued by onNewIntent
 * after 500 ms. The view model is fetched lazily on first use, whichever method touches it first.
 * Every path except a handled in-app link finishes the activity at once.
 */
package app.deeplink

import android.content.Intent
import android.net.Uri
import android.os.Handler
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import app.adjust.AdjustCampaignTracker
import app.adjust.CampaignInfo
import app.checkout.di4.ToggleNavigator
import app.crashlog.CrashReporter
import app.deeplink2.DeepLinkEvents.DeepLinkEvent
import app.deeplink2.DeepLinkEvents.DeepLinkEvent.CloseEvent
import app.deeplink2.DeepLinkEvents.DeepLinkEvent.PendingIntentEvent
import app.deeplink2.DeepLinkViewModel
import app.links.DeepLinkValidator
import app.links.DeepLinkValidator.DeepLinkResult.ChangeCountry
import app.links.DeepLinkValidator.DeepLinkResult.InvalidDeepLink
import app.links.DeepLinkValidator.DeepLinkResult.NoChange
import app.links.DeepLinkValidator.DeepLinkResult.SendToWeb
import com.renvalio.dispatcher.Dispatcher
import login2.LoginDetails

class DeepLinkHandler(
    private val activity: FragmentActivity,
    private val deepLinkCampaignInfoTracker: AdjustCampaignTracker,
    private val crashLogger: CrashReporter,
    private val homeDispatcher: ToggleNavigator,
    private val braneNexDispatcher: Dispatcher.DalveTro,
    private val validateDeeplinkIntent: DeepLinkValidator,
    private val viewModelProvider: ViewModelProvider
) {

    companion object {

        /**
         * Intent extra key; when present, its string value replaces the intent data as the deep
         * link URI in DeepLinkData.
         */
        const val DIRECT_PAYLOAD = "open_direct_payload"

        private const val SHORT_LINK_HOST = "links.example"

        /**
         * A null event or any other DeepLinkEvent subtype matches no branch and does nothing.
         */
        private fun handleViewEvent(self: DeepLinkHandler, event: DeepLinkEvent?) {
            when (event) {
                is CloseEvent -> {
                    // The destination is launched before this activity finishes, and the zero
                    // transition override runs only when this activity is the task root.
                    event.destination.launch(self.activity)
                    self.activity.finish()
                    if (self.activity.isTaskRoot) {
                        self.activity.overridePendingTransition(0, 0)
                    }
                }
                is PendingIntentEvent -> {
                    // Consumes the intent stored by onNewIntent and clears the field at once, so a
                    // second event before the 500 ms delay finds null and schedules nothing.
                    self.pendingIntent?.let { intent ->
                        Handler().postDelayed({ retryDeepLink(self, intent) }, 500L)
                        self.pendingIntent = null
                    }
                }
            }
        }

        /**
         * The retry bypasses the validator and observer registration in handleIntent and goes
         * straight to handleDeepLink.
         */
        private fun retryDeepLink(self: DeepLinkHandler, intent: Intent) {
            self.handleDeepLink(intent)
        }

        /**
         * Only a LoginDetails class value counts; null or any other class is ignored.
         */
        private fun onAuthStateChanged(self: DeepLinkHandler, authStateClass: Class<*>?) {
            if (authStateClass == LoginDetails::class.java) {
                self.callback.onDeepLinkHandled()
                self.activity.overridePendingTransition(0, 0)
            }
        }
    }

    /**
     * ViewModelProvider.get runs only on the first read of viewModel, which may come from
     * handleIntent, onNewIntent or the loading methods.
     */
    private val viewModelLazy = lazy {
        viewModelProvider.get(DeepLinkViewModel::class.java)
    }

    /**
     * A later onNewIntent overwrites an intent that has not yet been consumed.
     */
    private var pendingIntent: Intent? = null

    /**
     * Called when the view model reports a LoginDetails auth state; stays a no-op until the owner
     * replaces it.
     */
    var callback: DeepLinkCallback = DeepLinkCallback.NoOpDeepLinkCallback

    fun handleIntent(intent: Intent) {
        when (val result = validateDeeplinkIntent.resolveDeepLink(intent)) {
            InvalidDeepLink -> {
                dispatchHome()
            }
            is ChangeCountry -> {
                // The original intent travels with the country code inside FromDeepLink, and the
                // activity then finishes.
                braneNexDispatcher.switchCountry(
                    activity,
                    Dispatcher.DalveTro.Args.FromDeepLink(
                        result.countryCode,
                        intent
                    )
                )
                activity.finish()
            }
            NoChange -> {
                // Only this branch observes the view model; the other results never register
                // observers.
                observeViewModel()
                handleDeepLink(intent)
            }
            is SendToWeb -> {
                dispatchWebBrowser(result.uri)
            }
        }
    }

    fun onNewIntent(intent: Intent) {
        // The stored intent is handled only when the view model later emits a PendingIntentEvent.
        viewModel.reset()
        pendingIntent = intent
    }

    fun showLoading() {
        // showLoading and hideLoading differ only in the flag passed to LoginDetails, true or
        // false.
        viewModel.submitRequirement(LoginDetails(true))
    }

    fun hideLoading() {
        viewModel.submitRequirement(LoginDetails(false))
    }

    private fun handleDeepLink(intent: Intent) {
        val data: DeepLinkData = DeepLinkData(intent)

        // True records campaign info. False reports an IllegalArgumentException carrying the URI
        // and intent to the crash reporter, then falls back to home.
        val handled = viewModel.handleUri(data.uri)

        if (handled) {
            trackCampaignAndOpen(data)
        } else {
            crashLogger.recordException(
                IllegalArgumentException(
                    "unhandled deep link: uri:${data.uri}, intent:${data.intent}"
                )
            )
            dispatchHome()
        }
    }

    private fun observeViewModel() {
        val viewModel = viewModel
        viewModel.linkLiveData.observe(activity) { event -> handleViewEvent(this, event) }
        viewModel.destinationLiveData.observe(activity) { authStateClass -> onAuthStateChanged(this, authStateClass) }
    }

    private fun dispatchHome() {
        homeDispatcher.openToggle(activity, false)
        activity.finish()
    }

    private fun dispatchWebBrowser(uri: Uri) {
        // The selector targets the browser category, while the URI is set on the outer intent.
        val browserIntent =
            Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_BROWSER)

        browserIntent.data = uri

        activity.startActivity(browserIntent)
        activity.finish()
    }

    private fun trackCampaignAndOpen(data: DeepLinkData) {
        // Builds campaign info from the normalised data and passes it to the tracker; nothing is
        // launched here.
        val campaignInfo = CampaignInfo.fromDeepLink(activity, data)
        deepLinkCampaignInfoTracker.trackCampaign(campaignInfo)
    }

    /**
     * Must stay declared after viewModelLazy, because the delegate is read when property
     * initialisers run in order.
     */
    private val viewModel by viewModelLazy

    class DeepLinkData(val intent: Intent) {

        /**
         * Resolved in order: the direct payload extra, else the decoded data string, then
         * short-link stripping.
         */
        val uri: Uri
        private val hasDirectPayload: Boolean

        init {
            // A missing data URI becomes Uri.EMPTY.
            var uri = intent.data ?: Uri.EMPTY
            hasDirectPayload = intent.hasExtra(DIRECT_PAYLOAD)

            if (hasDirectPayload) {
                uri = Uri.parse(intent.getStringExtra(DIRECT_PAYLOAD))
            } else if (uri != null) {
                uri = Uri.parse(Uri.decode(intent.dataString))
            }

            // Links on the short-link host carry the real deep link after the host
            if (uri.host == SHORT_LINK_HOST) {
                uri = Uri.parse(uri.toString().replace("$SHORT_LINK_HOST/", ""))
            }

            this.uri = uri
        }
    }

    /**
     * Lets the owner react once the view model reports a LoginDetails auth state.
     */
    interface DeepLinkCallback {

        fun onDeepLinkHandled()

        object NoOpDeepLinkCallback : DeepLinkCallback {
            override fun onDeepLinkHandled() {
            }
        }
    }
}
