/*
 * Sets up the Braze SDK for the app and connects it to the app's push and in-app message plumbing.
 * A single initialize call applies the SDK config, sets the current user, installs the in-app
 * message listener, view factory and navigator, and registers activity lifecycle callbacks. It
 * then starts coroutines that feed push tokens into Braze and pass Braze-originated push intents
 * to its receiver. The SDK factories are constructor lambdas with defaults, so the static Braze
 * entry points can be swapped out. The companion reads the SDK's in-app message singleton and does
 * not depend on any instance.
 */
package app.braze

import android.app.Application
import com.appboy.ui.AppboyNavigator
import com.braze.Braze
import com.braze.BrazeActivityLifecycleCallbackListener
import com.braze.configuration.BrazeConfig
import com.braze.push.BrazeNotificationUtils
import com.braze.push.BrazePushReceiver
import com.braze.ui.inappmessage.BrazeInAppMessageManager
import app.coroutines.DispatcherProvider
import app.crashlog.AppLog
import app.crashlog.CrashReporter
import result.ServiceResult
import app.push.MessagingChannel
import app.push.PushConfiguration
import app.push.PushTokenChannel
import java.io.IOException
import javax.inject.Provider
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import notifications.channels.NotificationChannels

/**
 * A class that is responsible for configuring Braze, handling push tokens and messages,
 * and setting up in-app messages for the application.
 */
class BrazeManager(
	private val coroutineContexts: DispatcherProvider,
	private val application: Application,
	private val braze: Provider<Braze>,
	private val navigator: BrazeNavigator,
	private val pushConfiguration: PushConfiguration,
	private val crashLogger: CrashReporter,
	private val inAppMessageManagerListener: InAppMessageManagerListener,
	private val inAppMessageViewFactory: InAppMessageViewFactory,
	private val environmentProvider: BrazeEnvironmentProvider,
	private val configBuilderProvider: () -> BrazeConfig.Builder = { BrazeConfig.Builder() },
	private val configuratorProvider: (Application, BrazeConfig) -> Unit = { app, config ->
		Braze.configure(app, config)
	},
	private val inAppMessageManagerProvider: () -> BrazeInAppMessageManager = { BrazeInAppMessageManager.getInstance() },
	private val lifecycleCallbackProvider: () -> BrazeActivityLifecycleCallbackListener = { BrazeActivityLifecycleCallbackListener() },
	private val brazeLifecycleCallbackProvider: (BrazeManager, BrazeEnvironmentProvider) -> BrazeLifecycleCallbackListener = { manager, environmentProvider ->
		BrazeLifecycleCallbackListener(manager, environmentProvider)
	},
	reserved: Int = 2
) {
	private val tag = BrazeManager::class.java.simpleName
	// The getter builds a new SupervisorJob on every access. Each launch therefore gets its own
	// parent job on the io dispatcher, so one failing coroutine does not cancel the others.
	private val scope: CoroutineScope = object : CoroutineScope {
		override val coroutineContext: CoroutineContext
			get() = SupervisorJob() + coroutineContexts.io
	}

	/**
	 * Initializes the Braze SDK. Calls configure(), identifyUser(), setupInAppMessaging(),
	 * setupNavigator(), subscribeToPushTokenChannel() and subscribeToMessagingChannel(),
	 * registers the related activity lifecycle callbacks and creates the default
	 * notification channels.
	 */
	fun initialize() {
		// Configuration comes first so that identifyUser, push registration and the in-app message
		// setup all act on an SDK that already has the API key and endpoint.
		configure(environmentProvider)
		identifyUser(environmentProvider)
		setupInAppMessaging()
		setupNavigator()
		// Two listeners are registered: the SDK's own activity callbacks and a
		// BrazeLifecycleCallbackListener that is given this manager and the environment provider.
		application.registerActivityLifecycleCallbacks(lifecycleCallbackProvider.invoke())
		application.registerActivityLifecycleCallbacks(brazeLifecycleCallbackProvider.invoke(this, environmentProvider))
		NotificationChannels.createDefaultChannels(application.applicationContext)
		subscribeToPushTokenChannel()
		subscribeToMessagingChannel()
	}

	/**
	 * Builds the Braze configuration from the given environment provider and applies it.
	 */
	fun configure(brazeEnvironmentProvider: BrazeEnvironmentProvider) {
		// Every option is read from the given provider, not the injected one. The sender id is
		// stored as a string resource id, so it is resolved through application.getString before
		// it goes into the builder.
		val brazeConfig = configBuilderProvider()
			.setApiKey(brazeEnvironmentProvider.apiKey)
			.setFirebaseCloudMessagingSenderIdKey(application.getString(brazeEnvironmentProvider.firebaseCloudMessagingSenderIdKey))
			.setPushDeepLinkBackStackActivityClass(brazeEnvironmentProvider.pushDeepLinkBackStackActivityClass)
			.setHandlePushDeepLinksAutomatically(brazeEnvironmentProvider.handlePushDeepLinksAutomatically)
			.setIsFirebaseCloudMessagingRegistrationEnabled(brazeEnvironmentProvider.isFirebaseCloudMessagingRegistrationEnabled)
			.setDefaultNotificationAccentColor(brazeEnvironmentProvider.defaultNotificationAccentColor)
			.setSmallNotificationIcon(brazeEnvironmentProvider.smallNotificationIcon)
			.setLargeNotificationIcon(brazeEnvironmentProvider.largeNotificationIcon)
			.setContentCardsUnreadVisualIndicatorEnabled(brazeEnvironmentProvider.contentCardsUnreadVisualIndicatorEnabled)
			.setCustomEndpoint(brazeEnvironmentProvider.customEndpoint)
			.build()
		configuratorProvider(application, brazeConfig)
	}

	// A blank id, such as an empty or whitespace-only string, skips changeUser and only logs. In
	// both branches the function still goes on to request a push token.
	fun identifyUser(brazeEnvironmentProvider: BrazeEnvironmentProvider) {
		val userId = brazeEnvironmentProvider.userId
		if (userId.isBlank()) {
			AppLog.debugWithTag(tag, "empty user id")
		} else {
			braze.get().changeUser(userId)
			AppLog.debugWithTag(tag, "changed user with id: $userId")
		}
		requestPushToken()
	}

	private fun requestPushToken() {
		// The result is handled asynchronously. A Failure is wrapped in an IOException and
		// reported to the crash reporter, and a Success has its token value passed to Braze.
		scope.launch {
			when (val pushTokenResponse = pushConfiguration.getPushToken()) {
				is ServiceResult.Failure -> crashLogger.recordException(IOException(pushTokenResponse.data))
				is ServiceResult.Success -> registerPushMessages(pushTokenResponse.data.value)
			}
		}
	}

	private fun subscribeToPushTokenChannel() {
		scope.launch {
			// collect suspends for as long as the channel keeps emitting, so every new token
			// pushed later is registered with Braze, not only the first one.
			PushTokenChannel.subscribe().collect {
				registerPushMessages(it.value)
			}
		}
	}

	private fun subscribeToMessagingChannel() {
		scope.launch {
			MessagingChannel.subscribe()
				.map { it.toIntent() }
				.filter { BrazeNotificationUtils.isAppboyPushMessage(it ) }
				.collect {
					BrazePushReceiver.handleReceivedIntent(
						application.applicationContext,
						it
					)
				}
		}
	}

	private fun setupInAppMessaging() {
		// The listener and view factory are set on the manager instance returned by the provider.
		// With the default provider that is the SDK-wide singleton.
		val inAppMessageManager = inAppMessageManagerProvider()
		inAppMessageManager.setCustomInAppMessageManagerListener(inAppMessageManagerListener)
		inAppMessageManager.setCustomInAppMessageViewFactory(inAppMessageViewFactory)
	}

	private fun setupNavigator() = AppboyNavigator.setAppboyNavigator(navigator)

	private fun registerPushMessages(token: String) = braze.get().registerAppboyPushMessages(token)

	companion object {
		/**
		 * Returns true if the InAppMessageManager is displaying an in-app message currently
		 */
		val isDisplayingInAppMessage: Boolean
			get() = BrazeInAppMessageManager.getInstance().getIsCurrentlyDisplayingInAppMessage()

		// Returns the same value as isDisplayingInAppMessage and reads the SDK singleton each time
		// it is called.
		fun isInAppPopupShown(): Boolean = isDisplayingInAppMessage
	}
}
