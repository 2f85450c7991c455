/*
 * Turns GTM map entries into Android Bundles of typed analytics parameters. extractParamMapping
 * builds a field mapping from keys containing a prefix, extractObjectsParams applies it to each
 * parsed object to make one Bundle each, and extractPrefixedValue reads one string entry. Each
 * public method runs in runCatching, so parse and cast errors come back as failures.
 */
package analytics.gtm

import android.os.Bundle
import result.ServiceResult
import kotlin.reflect.KClass

object GtmParamsBundler {

    private fun <T : Any> putTypedValue(bundle: Bundle, key: String, value: String, type: KClass<out T>) = with(bundle) {
        // javaObjectType gives the boxed class, so both Int and Integer match "Integer". A
        // non-numeric value throws here, while toBoolean yields false for anything but "true" in
        // any letter case.
        when (type.javaObjectType.simpleName) {
            "Integer" -> putInt(key, value.toInt())
            "Long" -> putLong(key, value.toLong())
            "Boolean" -> putBoolean(key, value.toBoolean())
            "Double" -> putDouble(key, value.toDouble())
            else -> putString(key, value)
        }

        bundle
    }

    private fun typeForName(name: String) = when (name) {
        "Integer" -> Integer::class
        "Long" -> Long::class
        "Boolean" -> Boolean::class
        "Double" -> Double::class
        else -> String::class
    }

    fun extractObjectsParams(
        objectsParams: Map<String, Map<String, String>>,
        paramsToExtract: Map<String, Triple<String, KClass<out Any>, String>>
    ) : ServiceResult<Throwable, List<Bundle>> = analytics.gtm.runCatching {

        objectsParams.map { (_, objectParams) ->
            Bundle().apply {
                paramsToExtract.keys.forEach {
                    val (defaultValue, type, analyticsParameterName) = paramsToExtract.getValue(it)
                    val value = objectParams[it] ?: defaultValue
                    putTypedValue(this, analyticsParameterName, value, type)
                }
            }
        }
    }


    fun extractPrefixedValue(gtmMap: Map<String, Any>, prefix: String): ServiceResult<Throwable, String> = analytics.gtm.runCatching {
        // Keys match by substring anywhere, and the first matching key in iteration order wins. No
        // match, or a non-String value, throws.
        gtmMap
            .keys
            .filter { it.contains(prefix) }
            .let { gtmMap.getValue(it[0]) as String }
    }


    /**
     * @return Triple<> of the gtm - extracted param mapping: defaultValue, Type, and analyticsParameterName
     */
    fun extractParamMapping(
        gtmMap: Map<String, Any>,
        prefix: String,
        delimiter: String = "."
    ) = analytics.gtm.runCatching {
        gtmMap
            .keys
            .filter { it.contains(prefix) }
            .fold(mapOf()){ acc: Map<String, Triple<String, KClass<out Any>, String>>, key ->
                val (analyticsParameterName, typeName) = key.split(delimiter).drop(1)
                val value = gtmMap[key] as String

                val (defaultValueMapping, defaultValue) = value.split(delimiter, limit = 2)
                val type = typeForName(typeName)

                val conformedKey = if (defaultValueMapping == "default") {
                    "$defaultValueMapping$analyticsParameterName"
                } else
                    defaultValueMapping

                val conformedValue = Triple(defaultValue, type, analyticsParameterName)

                acc + (conformedKey to conformedValue)
            }
    }
}
