package features.config

import java.util.Locale

/**
 * Receives the log events produced by the configuration client.
 */

interface ConfigurationLogger {

    /**
     * @param event The log event to handle
     */
    fun log(event: LogEvent)

    /**
     * Because the class is sealed, a when over LogEvent can cover every subtype without an else
     * branch.
     */
    sealed class LogEvent {
        data class ErrorEvent(
            val message: String,
            val throwable: Throwable? = null,
        ) : LogEvent()

        data class DebugEvent(
            val message: String,
        ) : LogEvent()

        // metaData is optional and defaults to null.
        data class PerformanceEvent(
            val trace: Trace,
            val state: State,
            val metaData: String? = null,
        ) : LogEvent() {
            /** The queried flag's key, which query traces carry as their metadata. */
            val key: String? get() = metaData

            enum class State { STARTED, STOPPED }
            enum class Trace {
                FEATURE_MANAGEMENT_INIT,
                FEATURE_MANAGEMENT_REFRESH,
                FEATURE_MANAGEMENT_QUERY,
                /**
                 * The semicolon ends the entry list so the toString override can follow it.
                 */
                ;

                // Renders e.g. FEATURE_MANAGEMENT_INIT as "Feature Management Init"
                override fun toString(): String =
                    super.toString().lowercase(Locale.ROOT).split("_").joinToString(" ") { word ->
                        word.replaceFirstChar { Character.toTitleCase(it) }
                    }
            }
        }

        // unknownEnum holds the unrecognised raw value when one is available and is null by
        // default.
        data class UnrecognisedEnumEvent(
            val message: String,
            val unknownEnum: String? = null,
        ) : LogEvent()

        data class ConfigurationSizeEvent(
            val size: Int,
        ) : LogEvent()

        data class VariantFoundEvent(
            val experimentKey: String,
            val experimentVariant: String,
        ) : LogEvent()
    }
}
