/*
 * Lists five log levels, each paired with its lowercase name as logType.
 */
package app.logging.event

enum class LogLevel2(val logType: String) {
    ERROR("error"),
    WARNING("warning"),
    INFO("info"),
    DEBUG("debug"),
    VERBOSE("verbose")
}
