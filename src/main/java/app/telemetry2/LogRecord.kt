package app.telemetry2

/** One stored telemetry log: its id and its JSON. */
data class LogRecord(val id: String, val log: String)
