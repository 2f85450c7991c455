/*
 * Builds an analytics event from a GTM map. The impressions string becomes objects, and the
 * "restaurant" keys decide which fields each object contributes and under what names. The result
 * pairs the event name with a Bundle holding one item Bundle per object plus the item list name.
 */
package analytics.gtm

import android.os.Bundle
import app.either.monad.fx
import result.ServiceResult

//  impressions string: objects separated by ||, each object made of key==value pairs separated by ##
//  eg. type==restaurant##oid==...##rst==1||type==restaurant##oid==...##rst==2
object RestaurantsImpressionsParamsExtractor {

    fun parse(map: Map<String, Any>) = extractRestaurantsImpressionsParams(map)

    fun extractRestaurantsImpressionsParams(
        map: Map<String, Any>
    ): ServiceResult<Throwable, Pair<String, Bundle>> = ServiceResult.fx {
        val objectsParams = ObjectStringParser
            .parseObjectsMap(map["impressions"] as String)

        val paramsToExtract = GtmParamsBundler.extractParamMapping(map, "restaurant").bind()
        val items = GtmParamsBundler.extractObjectsParams(objectsParams, paramsToExtract).bind()
        // The list name comes from the first key containing "ecommerce" and the event name from
        // the first containing "action".
        val itemList = GtmParamsBundler.extractPrefixedValue(map, "ecommerce").bind()
        val eventName = GtmParamsBundler.extractPrefixedValue(map, "action").bind()

        val params = Bundle().apply {
            putParcelableArrayList("items", ArrayList(items))
            putString("item_list", itemList)
        }

        return@fx eventName to params
    }

}
