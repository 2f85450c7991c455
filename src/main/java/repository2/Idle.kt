/*
 * A singleton NetworkState case that holds no data and is compared by identity.
 */
package repository2

object Idle : NetworkState()
