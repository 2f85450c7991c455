/*
 * The sealed root of review load states, so a when-expression over its cases can be exhaustive.
 */
package repository2

sealed class NetworkState
