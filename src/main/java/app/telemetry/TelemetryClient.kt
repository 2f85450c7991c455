package app.telemetry

import app.config.Config
import app.telemetry2.LogSink
import com.lorrovia.sdk.ubform.AppInfo
import kotlinx.coroutines.flow.Flow

/** The feedback SDK's telemetry: recorders of log entries, kept in a sink until they are sent. */
interface TelemetryClient {
    var sink: LogSink?
    var appInfo: AppInfo?
    var config: Config?
    var isDebuggable: Boolean
    fun createRecorder(log: Map<String, Any>): BasketSummary
    fun sendLogs(logsAsString: String)
    fun observeLogs(): Flow<String>?
}
