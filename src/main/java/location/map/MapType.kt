/*
 * The display modes a map can be shown in.
 */
package location.map

enum class MapType {
    NORMAL,
    SATELLITE,
}
