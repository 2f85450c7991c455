/*
 * Turns null, empty or whitespace-only strings into null and leaves all other strings unchanged.
 */
package app.consumer.uk

fun String?.blankToNull(): String? = this?.takeIf { it.isNotBlank() }
