/*
 * Renders an analytics event as multi-line text: a leading blank line, its type, then one key:
 * value line per data entry.
 */
package app.tracking2

import app.clock.AnalyticsEvent

object EventFormatter {
    fun format(event: AnalyticsEvent): String {
        return buildString {
            appendLine()
            append("type: ${event.type}")
            appendLine()
            event.data.forEach {
                append("${it.key}: ${it.value}")
                appendLine()
            }
        }
    }
}
