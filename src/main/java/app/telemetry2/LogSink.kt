package app.telemetry2

import kotlinx.coroutines.flow.Flow

/** Where telemetry logs are kept until they are sent: each call acts when its flow is collected. */
interface LogSink {
    fun insertLog(record: LogRecord): Flow<Unit>
    fun insertLogs(records: List<LogRecord>): Flow<Unit>
    /** The JSON of every stored log. */
    fun getAllLogs(): Flow<List<String>>
    fun deleteAllLogs(): Flow<Unit>
}
