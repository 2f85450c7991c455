/*
 * A singleton NetworkState posted as soon as a review page load starts.
 */
package repository2

object Loading : NetworkState()
