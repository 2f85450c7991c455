/*
 * Pairs the map's "setName" and "setId" values; a non-String value fails the cast.
 */
package app.analytics.snowplow

class SetNameIdMapper {

    fun buildSetPair(map: Map<String, Any>): Pair<String?, String?> = map["setName"] as String? to map["setId"] as String?

}
