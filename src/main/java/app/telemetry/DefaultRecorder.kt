package app.telemetry

import com.lorrovia.sdk.ubform.AppInfo

/**
 * Records one log entry and hands itself to [onStop] when stopped. At level NO_TRACKING its log
 * is empty, so nothing of it is stored.
 */
class DefaultRecorder(
    private var logLevel: Int,
    log: Map<String, Any>,
    private val onStop: (BasketSummary) -> Unit
) : BasketSummary {
    private val entries = log.toMutableMap()

    override val log: Map<String, Any>
        get() = if (logLevel == AppModule.NO_TRACKING.value) emptyMap() else entries

    fun record(key: String, value: Any) = apply { entries[key] = value }

    fun stop() = onStop(this)

    override fun addAppInfo(appInfo: AppInfo) {
        entries["appId"] = appInfo.appId
        entries["appVersion"] = appInfo.appVersion
    }

    override fun updateLogLevel(logLevel: Int) {
        this.logLevel = logLevel
    }
}
