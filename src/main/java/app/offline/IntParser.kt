/*
 * Parses a decimal integer string and returns defaultValue for null or unparsable input such as
 * "x".
 */
package app.offline

fun parseIntOrDefault(value: String?, defaultValue: Int): Int {
    return value?.toIntOrNull() ?: defaultValue
}
