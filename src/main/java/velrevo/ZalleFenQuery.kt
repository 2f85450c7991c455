/*
 * Host and location info, copied unchanged into every use case's result.
 */
package velrevo

data class ZalleFenQuery(
    val host: Host,
    val locationInfo: LocationInfo2
)
