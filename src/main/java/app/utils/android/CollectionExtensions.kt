/*
 * Appends element only when condition is true; otherwise it returns a mutable copy, so the result
 * is a new list either way.
 */
package app.utils.android

/**
 * Plus element if [condition] is true.
 */
fun <T> Collection<T>.plusElementIf(condition: Boolean, element: T) =
    this@plusElementIf
        .toMutableList()
        .let {
            if (condition) {
                this@plusElementIf + element
            } else {
                it
            }
        }
