/*
 * Feature tied to ORDERS_BRAND_SIGNUP that delegates Feature2 members to the factory-created
 * feature and looks up per-brand marketing info in a JSON string read under the name brandData.
 */
package app.features2

import app.flags.FeatureFlag2
import com.renvalio.experiment.fullstack.BrandMarketingInfo
import com.renvalio.experiment.fullstack.BrandMarketingResponse
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import kotlin.reflect.KProperty

class BrandMarketingFeature(factory: Feature2.FeatureFactory) : Feature2 by factory.createFeature(
    featureFlag = FeatureFlag2.ORDERS_BRAND_SIGNUP,
    featureKey = "feature_order_details_brand_signup"
) {

    private val remoteBrandData: String by StringPropertyDelegate("brandData")

    /**
     * The JSON is decoded once, on the first successful access; if decoding throws, the
     * runCatching below returns null and the next access tries again.
     */
    private val brandMarketingResponse: BrandMarketingResponse by lazy {
        Json.decodeFromString(remoteBrandData)
    }

    /**
     * Returns null both when no entry exists for brandId and when reading or decoding the JSON
     * fails.
     */
    fun getBrandMarketingInfo(brandId: String): BrandMarketingInfo? = runCatching {
        brandMarketingResponse.brandIds[brandId]
    }.getOrNull()

    private class StringPropertyDelegate(private val name: String) {
        operator fun getValue(thisRef: Feature2, property: KProperty<*>): String =
            thisRef.getString(name)
    }

    companion object
}
