package app.experiment

import app.config.AppVersion
import app.config.Country
import app.config.getAppPackageName
import app.coroutines.DefaultDispatchers
import app.coroutines.DispatcherProvider
import app.crashlog.CrashReporter
import app.crashlog.SystemClock2
import app.crashlog.logDebug
import app.crashlog.logError
import app.features.FeatureStore
import app.timers.TimerGroup
import com.optimizely.ab.android.sdk.OptimizelyClient
import com.optimizely.ab.config.Experiment
import com.optimizely.ab.config.FeatureFlag
import com.optimizely.ab.config.Variation
import com.optimizely.ab.notification.UpdateConfigNotification
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import java.util.concurrent.ConcurrentHashMap

/**
 * Timer names for performanceLogger: the synchronous key brackets the local-config client build in
 * initialise, and the asynchronous key brackets the remote-config build in reset.
 */
private const val OPTIMIZELY_SYNC_INIT_PERFORMANCE_KEY = "Optimizely Synchronous Init"
private const val OPTIMIZELY_ASYNC_INIT_PERFORMANCE_KEY = "Optimizely Asynchronous Init"

/**
 * An implementation of [ExperimentManager] that uses Optimizely.
 */
public class OptimizelyExperimentManager(
  appInfo: AppVersion,
  countryCode: Country,
  private val config: OptimizelyConfiguration,
  private val systemTimeProvider: SystemClock2,
  private val crashLogger: CrashReporter,
  private val performanceLogger: TimerGroup,
  private val dispatchers: DispatcherProvider = DefaultDispatchers,
  private val forceVariantsMap: Map<String, *> = emptyMap<String, Any>(),
  private val featureCache: FeatureStore,
) : ExperimentManager, () -> String by { "OptimizelyExpManager" } {
  // Set by initialise before the client build is launched, so code that reads it after seeing a
  // client from initialise finds it set; reading it before any assignment throws
  // UninitializedPropertyAccessException.
  private lateinit var optimizelyUserId: String
  // Assigned on the io dispatcher and read from callers' threads; @Volatile makes each newly
  // assigned client visible to those readers without locking.
  @Volatile
  private var optimizelyClient: OptimizelyClient? = null
  // Fixed by initialise and read on every activation callback through trackImpression.
  private lateinit var impressionListeners: List<ExperimentListener>

  // With a SupervisorJob, a failure in one launched coroutine does not cancel the scope, so a
  // later reset can still launch after a failed initialise.
  private val coroutineScope = CoroutineScope(SupervisorJob() + dispatchers.default)
  // A concurrent map, because updateAttributes may add entries while evaluations on other threads
  // pass the same map to the client; like any ConcurrentHashMap it rejects null keys and values.
  private val attributes = ConcurrentHashMap<String, Any>().apply {
    putAll(
      mapOf(
        "App_Version_Code" to appInfo.versionCode,
        "App_Version_Name" to appInfo.versionName,
        "App_ID" to countryCode.getAppPackageName(),
        "Country_Code" to countryCode.name
      )
    )
    logDebug { "Setting default attributes: $this" }
  }
  // isFeatureEnabled2 consults this before the client, so an entry here settles a feature without
  // asking Optimizely.
  private val featureOverrides = mutableMapOf<String, Boolean>()
  private val readyState = MutableStateFlow(false)

  /**
   * Determines if [featureKey] is enabled by consulting [optimizelyClient].
   *
   * @return true if [featureKey] is enabled for [optimizelyUserId], false otherwise.
   */
  private fun isFeatureEnabled(featureKey: String): Boolean {
    // Without a client the feature reads as disabled, and the crash log records which key was
    // requested before readiness.
    if (optimizelyClient == null) {
      logError(Error("isFeatureEnabled() not invoked for featureKey: $featureKey due to uninitialised Optimizely client, returning false")) {
        "Optimizely is not yet initialised"
      }
      crashLogger.log("Optimizely not ready for $featureKey.")
      return false
    }

    val isFeatureEnabled: Boolean = optimizelyClient!!.isFeatureEnabled(featureKey, optimizelyUserId, attributes)

    logDebug {
      "isFeatureEnabled() for feature: $featureKey returned: " +
        "$isFeatureEnabled using datafile: ${optimizelyClient?.projectConfig?.revision} " +
        "for user: $optimizelyUserId with attributes: $attributes"
    }

    return isFeatureEnabled
  }

  // Builds the impression from the keys and ids of both the experiment and the chosen variation,
  // then fans it out to the listeners.
  private fun trackImpression(experiment: Experiment, variation: Variation) {
    val impression = ExperimentImpression(experiment.key, experiment.id, variation.key, variation.id)

    notifyImpressionListeners(impression)
    logDebug { "User impression for Experiment: ${experiment.key} Variant: ${variation.key}" }
  }

  private fun notifyImpressionListeners(impression: ExperimentImpression) {
    // Listeners run synchronously and in list order on the thread that delivers the activation
    // notification; an exception thrown by one skips the rest.
    for (impressionListener in impressionListeners) {
      impressionListener.onImpression(impression)
    }
  }

  private fun registerImpressionListener() {
    val notificationCenter = optimizelyClient!!.notificationCenter

    // Yields a listener id, or null when the client has no notification center; of the callback's
    // arguments, only the experiment and the variation are used.
    val registered = notificationCenter?.addActivateNotificationListener { experiment, _, _, variation, _ ->
      trackImpression(experiment, variation)
    }

    if (registered == null) {
      logError { "OptimizelyClient is a dummy client (initialisation failed) so didn't set ExperimentImpressionListener" }
    }
  }

  private fun trackEvent(eventKey: String, userId: String, eventTags: Map<String, *>?) {
    logDebug { "track [event: $eventKey user:$userId attributes: $attributes eventTags: $eventTags]" }
    // Non-null tags go to the overload that takes them, and null tags select the overload without
    // tags; either way the shared attributes map is passed as it stands at the time of the call.
    if (eventTags != null) {
      optimizelyClient!!.track(eventKey, userId, attributes, eventTags)
    } else {
      optimizelyClient!!.track(eventKey, userId, attributes)
    }
  }

  // Features read before the client was ready read as disabled: the cache forgets them.
  private fun onClientReady() = featureCache.clear()

  override fun isFeatureEnabled2(featureKey: String): Boolean {
    // An override entry takes precedence over the client; the elvis only satisfies the nullable
    // type that a map lookup returns.
    return if (featureOverrides.containsKey(featureKey)) {
      featureOverrides[featureKey] ?: false
    } else {
      isFeatureEnabled(featureKey)
    }
  }

  override fun getFeatureVariableInteger(featureKey: String, featureVariable: String): Int {
    if (optimizelyClient == null) {
      return -1
    }
    // -1 is returned when the client is absent or the variable is null.
    return optimizelyClient!!.getFeatureVariableInteger(featureKey, featureVariable, optimizelyUserId, attributes) ?: -1
  }

  override fun getFeatureFlags(): List<FeatureFlag> {
    return optimizelyClient?.projectConfig?.featureFlags ?: emptyList()
  }

  // Merges the new entries: matching keys are overwritten and other keys are kept, so the defaults
  // set at construction persist unless replaced.
  override fun updateAttributes(newAttributes: Map<String, Any>) {
    this.attributes.putAll(newAttributes)
  }

  override fun getExperiments(): List<Experiment> {
    return optimizelyClient?.projectConfig?.experiments ?: emptyList()
  }

  // Returns "NOT FOUND" when there is no client or when the variable resolves to null.
  override fun getFeatureVariableString(featureKey: String, featureVariable: String): String {
    return optimizelyClient?.getFeatureVariableString(
      featureKey,
      featureVariable,
      optimizelyUserId,
      attributes
    ) ?: "NOT FOUND"
  }

  override fun reset() {
    // Runs on the io dispatcher, so reset returns before the new client exists, and readers keep
    // the previous client until the assignment below.
    coroutineScope.launch(dispatchers.io) {
      config.deleteCachedDatafile()

      performanceLogger.startTimers(OPTIMIZELY_ASYNC_INIT_PERFORMANCE_KEY)
      optimizelyClient = config.getClientWithRemoteConfig()
      performanceLogger.stopTimers(OPTIMIZELY_ASYNC_INIT_PERFORMANCE_KEY)

      crashLogger.setCustomKey(CrashReporter.CrashReporterKey.OPTIMIZELY_READY, true)
      // Features cached under the previous client are dropped so that they are read again from the
      // newly assigned one.
      featureCache.clear()
      registerImpressionListener()
    }
  }

  override fun getSdkKey(): String {
    return optimizelyClient?.projectConfig?.revision ?: "not_initialised"
  }

  // Forces variantKey for experimentKey on this user rather than checking it, and clears the
  // feature cache so cached values are evaluated again under the forced variation; the result is
  // true whenever a client exists and false otherwise.
  override fun isVariantActive(experimentKey: String, variantKey: String): Boolean {
    if (optimizelyClient == null) {
      return false
    } else {
      optimizelyClient!!.setForcedVariation(experimentKey, optimizelyUserId, variantKey)
      featureCache.clear()
    }

    return true
  }

  override fun trackEvent(eventKey: String, eventTags: Map<String, *>?) {
    if (optimizelyClient != null) {
      // Each event is tracked for the client id and, when a non-empty userData_globalUserId
      // attribute is present, again for that id; for example, with that attribute set to "g1"
      // there are two track calls, one for optimizelyUserId and one for "g1".
      trackEvent(eventKey, optimizelyUserId, eventTags)
      val globalUserId = attributes["userData_globalUserId"] as String?
      if (!globalUserId.isNullOrEmpty()) {
        trackEvent(eventKey, globalUserId, eventTags)
      }
    } else {
      logError { "track() failed due to uninitialised Optimizely client" }
    }
  }

  // A forced variation wins over normal bucketing; with neither, or without a client, the result
  // is "default".
  override fun getAttributeValue(key: String): String {
    return optimizelyClient?.getForcedVariation(key, optimizelyUserId)?.key
      ?: optimizelyClient?.getVariation(key, optimizelyUserId, attributes)?.key ?: "default"
  }

  override fun isFeatureVariableBoolean(featureKey: String, featureVariable: String): Boolean {
    return optimizelyClient?.getFeatureVariableBoolean(featureKey, featureVariable, optimizelyUserId, attributes) ?: false
  }

  // The state replays its latest value (false until ready) to each new collector; only true is
  // passed on, so a collector that subscribes after emit(true) sees it at once.
  override fun observeInitialised(): Flow<Boolean> = readyState.filter { it }

  override fun initialise(
    googleClientId: String,
    listeners: List<ExperimentListener>
  ) {
    // Both fields are set before the launch, so they are already in place when the coroutine
    // registers the listener that reads them.
    optimizelyUserId = googleClientId
    impressionListeners = listeners

    logDebug { "OptimizelyManager ready, initializing OptimizelyClient synchronously" }

    coroutineScope.launch(dispatchers.io) {
      // Wall-clock start used for the duration in the ready message, kept apart from the
      // performance timer.
      val start = systemTimeProvider.nowMillis()

      performanceLogger.startTimers(OPTIMIZELY_SYNC_INIT_PERFORMANCE_KEY)
      optimizelyClient = config.getClientWithLocalConfig()
      performanceLogger.stopTimers(OPTIMIZELY_SYNC_INIT_PERFORMANCE_KEY)

      val readyMsg = "OptimizelyClient initialised synchronously in: ${systemTimeProvider.nowMillis() - start}ms " +
        "(cached datafile rev: ${optimizelyClient?.projectConfig?.revision})"
      logDebug { readyMsg }

      // The crash key and the log line mark readiness before the impression listener is attached
      // and readyState turns true.
      crashLogger.setCustomKey(CrashReporter.CrashReporterKey.OPTIMIZELY_READY, true)
      crashLogger.log(readyMsg)

      registerImpressionListener()
      onClientReady()

      // Readiness is signalled once the impression listener is registered.
      readyState.emit(true)

      // Uses the client assigned above; the handler only logs the revision each time the datafile
      // updates.
      val notificationCenter = optimizelyClient!!.notificationCenter

      notificationCenter?.addNotificationHandler(UpdateConfigNotification::class.java) {
        logDebug { "Datafile updated to revision: ${optimizelyClient?.projectConfig?.revision}" }
      }
    }
  }
}
