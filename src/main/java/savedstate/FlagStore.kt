/*
 * Process-wide boolean that every saved-state flag delegate reads and overwrites.
 */
package savedstate

object FlagStore {
    var flag: Boolean = false
}
