/*
 * Wires the SmartLock and autofill objects as a chain: an SDK version resolver feeds an autofill
 * checker, the checker feeds the save-mode resolver, and that resolver goes into the SmartLock
 * client. The client is either a no-op or a presenter registered as callbacks on an optional
 * Google API client builder. The facade sends credential requests through a proxy fragment that it
 * finds by tag.
 */
package app.smartlock2

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import app.analytics4.EventConsumer
import app.coroutines.DefaultDispatchers
import com.google.android.gms.auth.api.credentials.Credentials
import app.crashlog.CrashReporter
import app.features2.GlobalRegistrationFlags
import app.googleapi.SafeGoogleApiClient
import app.smartlock.AutofillChecker
import app.smartlock.AutofillModeResolver
import app.smartlock.CredentialsApiWrapper
import app.smartlock.NoOpSmartLockClient
import app.smartlock.SdkVersionResolver
import app.smartlock.SimpleSmartLock
import app.smartlock.SmartLockClient
import app.smartlock.SmartLockPresenter
import app.smartlock3.SmartLockTracker
import com.google.android.gms.common.api.GoogleApiClient
import com.renvalio.smartlock.SmartLockProxyFragment
import kotlinx.coroutines.flow.flowOf
import smartlock.google.GoogleServicesWrapper

/**
 * Provides objects related to SmartLock.
 */
object SmartLockModule {

    fun provideDeviceSdkVersionResolver() = SdkVersionResolver()

    fun provideAutoFillAvailabilityResolver(deviceSdkVersionResolver: SdkVersionResolver)
            = AutofillChecker(deviceSdkVersionResolver)

    fun provideAutoFillSaveResolver(autoFillAvailabilityResolver: AutofillChecker): AutofillModeResolver =
        AutofillModeResolver(autoFillAvailabilityResolver)

    /**
     * The tracker always gets DefaultDispatchers, not an injected dispatcher set.
     */
    fun provideAutoFillEventTracker(eventLogger: EventConsumer): SmartLockTracker =
            SmartLockTracker(eventLogger, DefaultDispatchers)

    fun provideSmartLockResolver(
            activity: Activity,
            credentialsApiWrapper: CredentialsApiWrapper,
            crashLogger: CrashReporter,
            builder: GoogleApiClient.Builder?,
            safeGoogleApiClient: SafeGoogleApiClient,
            smartLockSaveResolver: AutofillModeResolver,
            globalAccountRegistrationFeature: GlobalRegistrationFlags,
            useNoOpClient: Boolean): SmartLockClient {
        // When useNoOpClient is true, all other arguments are ignored and no builder callbacks are
        // registered.
        return if (useNoOpClient) {
            NoOpSmartLockClient()
        } else {
            // The activity must be a FragmentActivity; any other Activity makes this cast throw
            // ClassCastException.
            SmartLockPresenter(
                    activity as FragmentActivity,
                    credentialsApiWrapper,
                    crashLogger,
                    safeGoogleApiClient,
                    smartLockSaveResolver,
                    globalAccountRegistrationFeature)
                    .apply {
                        // Callbacks are added only when a builder is supplied; with null, the
                        // presenter gets no connection or failure events through it.
                        if (builder != null) {
                            builder.addConnectionCallbacks(this)
                            builder.addOnConnectionFailedListener(this)
                        }
                    }
        }
    }

    /**
     * Provides a [SimpleSmartLock] that works through a headless [SmartLockProxyFragment],
     * added to the activity if it is not there yet.
     */
    fun provideSmartLockFacade(activity: Activity):SimpleSmartLock {
        val fragmentActivity = activity as FragmentActivity
        val proxyFragmentTag = "SmartLockProxyFragmentTag"
        // Reusing the fragment found by this tag keeps one proxy per activity across repeated
        // calls.
        var proxyFragment = fragmentActivity.supportFragmentManager.findFragmentByTag(proxyFragmentTag) as SmartLockProxyFragment?
        if (proxyFragment == null) {
            proxyFragment = SmartLockProxyFragment()
            // commit() is asynchronous, so the fragment may not be added yet when this method
            // returns; this is why isAdded is checked before the fragment is used.
            fragmentActivity.supportFragmentManager
                    .beginTransaction()
                    .add(proxyFragment, proxyFragmentTag)
                    .commit()
        }
        val proxy = proxyFragment

        // Credential retrieval emits a single value through flowOf. When user input is needed, the
        // intent sender starts with request code 10, but only while the fragment is attached;
        // otherwise the call does nothing.
        return SimpleSmartLock(
                flowCallback = { flowOf(proxy.retrieveCredentialRequest()) },
                userInputRequiredCallback = { intentSender -> if (proxy.isAdded) proxy.startIntentSenderForResult(
                    intentSender, 10, null, 0, 0, 0, null) },
                googlePlayServicesWrapper = GoogleServicesWrapper(Credentials.getClient(activity)),
                coroutineContexts = DefaultDispatchers
        )
    }
}
