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
        data class Error(
            val message: String,
            val throwable: Throwable? = null,
        ) : LogEvent()

        data class Debug(
            val message: String,
        ) : LogEvent()

        // key is optional and defaults to null.
        data class Performance(
            val trace: Trace,
            val state: State,
            val key: String? = null,
        ) : LogEvent() {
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
        data class UnrecognisedEnum(
            val message: String,
            val unknownEnum: String? = null,
        ) : LogEvent()

        data class ConfigurationSize(
            val size: Int,
        ) : LogEvent()

        data class VariantFound(
            val experimentKey: String,
            val experimentVariant: String,
        ) : LogEvent()
    }
}
