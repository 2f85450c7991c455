/*
 * Turns restaurant impressions into one string by reading every RestaurantImpression property
 * through reflection. For example, properties id=1 and name=A give "id==1##name==A". Empty input
 * gives an empty string.
 */
package serp.impressions

import serp.model.RestaurantImpression
import kotlin.reflect.full.memberProperties
import kotlin.reflect.jvm.isAccessible

object ImpressionsFormatter {
    // Each impression becomes "name==value" pairs joined by "##"; impressions are joined by "||".
    fun format(restaurantsImpressions: List<RestaurantImpression>): String =
        buildString {
            restaurantsImpressions.forEach { impression ->
                RestaurantImpression::class.memberProperties.fold("") { innerTotal, curr ->
                    curr.isAccessible = true
                    // A null property value is written as the text null.
                    innerTotal + curr.name + "==" + curr.get(impression) + "##"
                }.removeSuffix("##").let { result ->
                    append(result).append("||")
                }
            }
        }.removeSuffix("||")
}
