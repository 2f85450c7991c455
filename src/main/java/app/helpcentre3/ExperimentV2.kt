/*
 * Gson fills the private nullable fields from the listed JSON keys. Each public getter returns its
 * field, or an empty string when the field is null, so callers never handle null.
 */
package app.helpcentre3

import com.google.gson.annotations.SerializedName

data class ExperimentV2(
    @field:SerializedName("id") private var _experimentId: String?,
    @field:SerializedName("name") private var _experimentName: String?,
    @field:SerializedName("parentId") private var _experimentParentId: String?,
    @field:SerializedName("platform") private var _experimentPlatform: String?,
    @field:SerializedName("version") private var _experimentVersion: String?,
    @field:SerializedName("variantName") private var _experimentVariantName: String?
) {
    /**
     * equals compares the raw fields, so a null id and an empty id are not equal even though both
     * getters return an empty string.
     */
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
