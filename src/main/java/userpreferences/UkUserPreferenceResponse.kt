package userpreferences

import com.google.gson.annotations.SerializedName

/**
 * The consumer's preferences payload the Uk preference service reads and writes back. Its
 * callers read none of its fields; they only validate it before sending it back, so it carries
 * the preferences it was read with back unchanged.
 */
class UkUserPreferenceResponse {
    @SerializedName("Preferences")
    private var preferences: List<Map<String, Any?>>? = null

    fun validate() = Unit
}
