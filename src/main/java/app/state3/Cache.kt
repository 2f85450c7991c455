/*
 * Cache state under Status2, with Fresh as its only case.
 */
package app.state3

sealed class Cache : Status2() {
    object Fresh : Cache()
}
