package app.telemetry

/**
 * Converts telemetry logs between the request payload and the form kept in the local store.
 */
interface LogMapper {

    /** Splits one payload into stored log entries, each carrying the payload's id. */
    fun toDbFormat(logs: String): String

    /** Joins stored log entries back into one payload. */
    fun toJoinedLogs(logs: List<String>): String
}
