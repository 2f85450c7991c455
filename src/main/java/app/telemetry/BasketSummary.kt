package app.telemetry

import com.lorrovia.sdk.ubform.AppInfo

/** A telemetry recorder: one log entry; an empty log is not stored. */
interface BasketSummary {
    val log: Map<String, Any>
    fun addAppInfo(appInfo: AppInfo)
    fun updateLogLevel(logLevel: Int)
}
