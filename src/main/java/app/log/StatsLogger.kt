/*
 * Collects app log events, turns each one into a flat map of fields and queues it as a JSON string
 * for later upload. Every event path first lets kirkConfiguration.process fill common fields and
 * then adds its own fields. The event's own values are put last, so they override keys set
 * earlier. enqueuePayload serializes the map and pushes it to the LogQueue under a lock. It then
 * calls scheduleWork, which by default schedules KirkJobService.
 */
package app.log

import android.content.Context
import android.util.Log
import app.logging.event.ApiLogEvent
import app.logging.event.DeviceInfoEvent
import app.logging.event.ErrorEvent
import app.logging.event.LogContext
import app.logging.event.LogLevel2
import com.renvalio.kirk.KirkJobService
import io.paperdb.Paper
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Constructor defaults wire in the shared scope and dispatcher, a new LogQueue, JSON serialization
 * and job scheduling. Replacing them changes where work runs, where entries are stored and how the
 * upload is triggered.
 */
open class StatsLogger(
    private val applicationContext: Context,
    private val kirkConfiguration: EventHandler,
    private val sanitizer: RedactingSanitizer,
    private val disabled: Boolean,
    private val scope: CoroutineScope = AppCoroutines.supervisorScope,
    private val dispatcher: CoroutineDispatcher = AppCoroutines.executorDispatcher,
    private val kirkFile: LogQueue = LogQueue(),
    private val jsonify: (HashMap<String, Any?>) -> String = Stringifier,
    private val scheduleWork: () -> Unit = {
        KirkJobService.schedule(applicationContext, ServiceUrlParams(kirkConfiguration.name))
    }
) {
    companion object {
        /**
         * Shared by every instance. It is separate from the constructor's disabled flag, and only
         * that flag decides whether entries are queued.
         */
        private var loggingEnabled = false

        fun setEnabled(enabled: Boolean) {
            loggingEnabled = enabled
        }

        /** initStorage under the name the logging module calls. */
        fun initialise(app: Context) = initStorage(app)

        /**
         * Paper needs this Context-based init before its storage is used.
         */
        fun initStorage(context: Context) {
            Paper.init(context)
        }

        @JvmStatic
        fun isEnabled() = loggingEnabled

        /** The name Java callers use for isEnabled(). */
        @JvmStatic
        fun isLoggingActive() = isEnabled()
    }

    fun log(message: LogContext) {
        // With the default scope and dispatcher, a failure here does not cancel other logging
        // coroutines. The payload is built on the single worker thread, so entries from these
        // methods are queued in launch order.
        scope.launch {
            withContext(dispatcher) {
                val params = HashMap<String, Any?>()

                kirkConfiguration.process(params)
                // Added after process, so event values override configuration fields that use the
                // same key.
                params.putAll(message.values)

                enqueuePayload(params)
            }
        }
    }

    fun logDeviceStats() {
        scope.launch {
            withContext(dispatcher) {
                sendDeviceStats(DeviceInfoEvent(applicationContext))
            }
        }
    }

    // Unlike the other entry points, this runs synchronously on the caller's thread. The entry is
    // queued and the job scheduled before the method returns.
    fun logException(message: ErrorEvent) {
        if (loggingEnabled) {
            // Tag and text are built but not written anywhere
            val tag = getTag()
            val text = "Logging Exception: message:${message.throwable.message}"
        }

        val params = HashMap<String, Any?>()

        kirkConfiguration.process(params)
        params["Module"] = "Exceptions"
        params["Message"] = message.throwable.message
        params["StackTrace"] = Log.getStackTraceString(message.throwable)
        params.putAll(message.values)

        enqueuePayload(params)
    }

    fun logHandledException(message: ErrorEvent) {
        scope.launch {
            withContext(dispatcher) {
                val params = HashMap<String, Any?>()

                kirkConfiguration.process(params)
                params["Module"] = "Handled_Exceptions"
                params["Message"] = message.throwable.message
                params["StackTrace"] = Log.getStackTraceString(message.throwable)
                params.putAll(message.values)

                enqueuePayload(params)
            }
        }
    }

    fun logHttpCall(message: ApiLogEvent) {
        scope.launch {
            withContext(dispatcher) {
                val params = HashMap<String, Any?>()

                kirkConfiguration.process(params)
                params["Module"] = "Networking"
                params["HttpMethod"] = message.method
                params["StatusCode"] = message.statusCode
                params["ResponseTime"] = message.responseTime
                // The URL and the request and response bodies go through the sanitizer; every
                // other field is stored as given.
                params["Url"] = sanitizer.redactSensitiveData(message.url)
                params["HttpResponse"] = sanitizer.redactSensitiveData(message.response)
                params["HttpRequest"] = sanitizer.redactSensitiveData(message.requestBody)
                params["NetworkType"] = message.networkType
                params["NetworkException"] = message.networkException
                params["ScreenName"] = message.screenName

                // Trace and fault ids are added together, and only when a non-blank trace id
                // exists. A null or blank trace id leaves both out.
                if (!message.traceId.isNullOrBlank()) {
                    params["TraceId"] = message.traceId
                    params["FaultId"] = message.faultId
                }

                // Only responses below 400 get the INFO log type; for example, 200 is tagged and
                // 404 is not. For 4xx and 5xx, the key is left to the configuration or to the
                // event values.
                if (message.statusCode < 400) {
                    params["je_logtype"] = LogLevel2.INFO.logType
                }

                if (!message.grantType.isNullOrBlank()) {
                    params["GrantType"] = message.grantType
                }

                params.putAll(message.values)

                enqueuePayload(params)
            }
        }
    }

    private fun sendDeviceStats(event: DeviceInfoEvent) {
        val params = HashMap<String, Any?>()

        kirkConfiguration.process(params)
        params["Module"] = "Device Statistics"
        params.putAll(event.values)

        enqueuePayload(params)
    }

    private fun enqueuePayload(payload: HashMap<String, Any?>) {
        // A disabled logger drops the payload before serialization, so nothing is queued and no
        // work is scheduled.
        if (disabled) return

        val entry = jsonify(payload)
        // The lock stops pushes from the dispatcher thread and from logException's caller thread
        // from overlapping on the queue.
        synchronized(kirkFile) {
            kirkFile.push(entry)
        }
        // Called once for each queued entry.
        scheduleWork()
    }

    // Default serializer: builds a JSONObject from the map and returns its compact text.
    private object Stringifier : (HashMap<String, Any?>) -> String {
        override fun invoke(params: HashMap<String, Any?>): String = JSONObject(params).toString()
    }
}
