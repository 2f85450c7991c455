package app.telemetry

/** Telemetry log levels: none, or every log. */
enum class AppModule(val value: Int) {
    NO_TRACKING(0),
    ALL(1)
}
