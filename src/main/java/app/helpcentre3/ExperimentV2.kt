package app.helpcentre3

import com.google.gson.annotations.SerializedName as c_2

/**
 * The stored fields are nullable; the public getters below turn each null into an empty string, so
 * callers never see null.
 */
data class ExperimentV2(
    @field:c_2("id") private var _experimentId: String?,
    @field:c_2("name") private var _experimentName: String?,
    @field:c_2("parentId") private var _experimentParentId: String?,
    @field:c_2("platform") private var _experimentPlatform: String?,
    @field:c_2("version") private var _experimentVersion: String?,
    @field:c_2("variantName") private var _experimentVariantName: String?
) {
    val id: String
        get() = _experimentId ?: ""

    val name: String
        get() = _experimentName ?: ""

    val parentId: String
        get() = _experimentParentId ?: ""

    val platform: String
        get() = _experimentPlatform ?: ""

    val version: String
        get() = _experimentVersion ?: ""

    val variantName: String
        get() = _experimentVariantName ?: ""
}
