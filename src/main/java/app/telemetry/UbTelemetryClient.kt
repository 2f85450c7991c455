/*
 * Turns recorder maps and payload strings into LogRecords in a LogSink, queuing finished recorders
 * in pendingRecorders while no sink is set. Setting config picks the log level, and setting
 * isDebuggable stops recording and wipes stored logs. observeLogs reads the stored logs, deletes
 * them and emits them regrouped by the mapper.
 */
package app.telemetry

import app.config.Config
import app.telemetry2.LogRecord
import app.telemetry2.LogSink
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.lorrovia.sdk.ubform.AppInfo
import com.lorrovia.sdk.ubform.sdk.form.model.a_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import java.lang.reflect.ParameterizedType

class UbTelemetryClient(
    private val mainScope: CoroutineScope,
    private val mapper: LogMapper,
    private val moshi: Moshi
) : TelemetryClient {
    override var sink: LogSink? = null
        set(value) {
            field = value
            // Flushes recorders that finished before a sink existed, then clears the list so that
            // none is stored twice.
            pendingRecorders.forEach { it.log.takeIf { log -> log.isNotEmpty() }?.let { log -> value?.let { storeLogInDb(it, log) } } }
            pendingRecorders.clear()
        }
    override var appInfo: AppInfo? = null
        set(value) {
            field = value
            // Pending recorders are not stored yet, so they can still take the app info.
            pendingRecorders.forEach { it.apply { value?.let { addAppInfo(value) } } }
        }
    override var config: Config? = null
        set(value) {
            field = value
            value?.let {
                mainScope.launch {
                    // This runs later in mainScope, so the level changes after the setter returns,
                    // and a level of 0 drops every queued recorder.
                    logLevel = it.getFeature(a_2.TELEMETRY, AppModule.NO_TRACKING.value)
                    if (logLevel == 0) pendingRecorders.clear()
                    pendingRecorders.forEach { recorder -> recorder.updateLogLevel(logLevel) }
                }
            }
        }
    override var isDebuggable: Boolean = false
        set(value) {
            field = value
            if (value) {
                pendingRecorders.clear()
                mainScope.launch {
                    sink?.deleteAllLogs()?.collect()
                }
            }
        }
    private val mapTypeLazy: ParameterizedType by lazy {
        Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java)
    }
    val pendingRecorders: ArrayList<BasketSummary> = ArrayList()

    var logLevel: Int = AppModule.ALL.value

    /**
     * Wraps the comma-joined objects from toDbFormat in brackets so Moshi reads them as one list.
     */
    private fun parseLogs(logs: String): List<Map<String, Any>> =
        moshi.adapter<List<Map<String, Any>>>(Types.newParameterizedType(List::class.java, Map::class.java)).fromJson("[$logs]")!!

    private fun storeLogInDb(sink: LogSink, log: Map<String, Any>) {
        if (log.isNotEmpty()) {
            mainScope.launch {
                // The record key is the log's "id" entry, and the payload is the whole map as
                // JSON.
                sink.insertLog(LogRecord(log["id"] as String, moshi.adapter<Map<String, Any>>(mapTypeLazy).toJson(log).toString())).collect()
            }
        }
    }

    override fun createRecorder(log: Map<String, Any>): BasketSummary {
        return if (this.isDebuggable) DisabledRecorder()
        else {
            DefaultRecorder(logLevel, log) { recorder ->
                if (this.isDebuggable) return@DefaultRecorder
                appInfo?.let { appInfo -> recorder.addAppInfo(appInfo) }
                // When DefaultRecorder invokes this callback, the log is stored directly, or the
                // recorder is queued until the sink setter flushes it.
                sink?.let { storeLogInDb(it, recorder.log) } ?: pendingRecorders.add(recorder)
            }
        }
    }

    override fun sendLogs(logsAsString: String) {
        if (this.isDebuggable) return
        sink?.let {
            // A body with a "logs" key is in grouped form and is flattened first; otherwise it is
            // read as comma-joined entries.
            mainScope.launch {
                (if (logsAsString.contains("\"logs\":")) mapper.toDbFormat(logsAsString) else logsAsString).let { logs ->
                    it.insertLogs(parseLogs(logs).map { log ->
                        LogRecord(log["id"] as String, moshi.adapter<Map<String, Any>>(mapTypeLazy).toJson(log))
                    }).collect()
                }
            }
        }
    }

    override fun observeLogs(): Flow<String>? = if (this.isDebuggable) null else sink?.let { logSink ->
        logSink.getAllLogs().flatMapLatest {
            // Each emission of stored logs triggers a deletion, and the snapshot is regrouped only
            // if its first entry has an "i" key; otherwise an empty string is emitted.
            logSink.deleteAllLogs().flatMapLatest { _ ->
                kotlin.run {
                    flowOf(
                        if (it.isEmpty()) ""
                        else if (it[0].contains("\"i\":")) mapper.toJoinedLogs(it)
                        else ""
                    )
                }
            }
        }
    }
}
