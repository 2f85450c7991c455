package app.telemetry

import com.lorrovia.sdk.ubform.AppInfo

/** The recorder of a debuggable app: it records nothing. */
class DisabledRecorder : BasketSummary {
    override val log: Map<String, Any> = emptyMap()
    override fun addAppInfo(appInfo: AppInfo) = Unit
    override fun updateLogLevel(logLevel: Int) = Unit
}
