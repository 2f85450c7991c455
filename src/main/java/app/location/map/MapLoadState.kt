/*
 * Three loading phases of a map: loading, loaded or idle.
 */
package app.location.map

sealed class MapLoadState {
    object Loading : MapLoadState()
    object Loaded : MapLoadState()
    object Idle : MapLoadState()
}
