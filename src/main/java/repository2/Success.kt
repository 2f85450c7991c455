/*
 * A singleton NetworkState posted when a review page request succeeds.
 */
package repository2

object Success : NetworkState()
