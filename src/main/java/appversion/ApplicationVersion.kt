/*
 * Holds version thresholds and a list of offline statuses deserialized by Gson. Each field is
 * mapped from the JSON key in its SerializedName annotation and stays null when that key is
 * absent. equals and hashCode cover all four fields, so two instances with the same values,
 * including equal lists of OfflineStatus, count as equal.
 */
package appversion

import com.google.gson.annotations.SerializedName

/*
 * Application version information returned by the app config service.
 */
class ApplicationVersion {
    @SerializedName(value = "minimumSDKVersion")
    var minimumSdkVersion: String? = null

    @SerializedName(value = "minimumSupportedVersion")
    var minimumSupportedVersion: String? = null

    @SerializedName(value = "minimumRecommendedVersion")
    var minimumRecommendedVersion: String? = null

    @SerializedName(value = "offlineStatuses")
    var offlineStatuses: List<OfflineStatus>? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ApplicationVersion) return false
        if (minimumSdkVersion != other.minimumSdkVersion) return false
        if (minimumSupportedVersion != other.minimumSupportedVersion) return false
        if (minimumRecommendedVersion != other.minimumRecommendedVersion) return false
        // List equality compares element by element, so it relies on OfflineStatus.equals.
        if (offlineStatuses != other.offlineStatuses) return false
        return true
    }

    /**
     * Combines the fields with the usual 31 multiplier and uses 0 for a null field, so an instance
     * whose fields are all null hashes to 0.
     */
    override fun hashCode(): Int {
        var result = minimumSdkVersion?.hashCode() ?: 0
        result = 31 * result + (minimumSupportedVersion?.hashCode() ?: 0)
        result = 31 * result + (minimumRecommendedVersion?.hashCode() ?: 0)
        result = 31 * result + (offlineStatuses?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ApplicationVersion(" +
                "minimumSDKVersion=$minimumSdkVersion, " +
                "minimumSupportedVersion=$minimumSupportedVersion, " +
                "minimumRecommendedVersion=$minimumRecommendedVersion, " +
                "offlineStatus=$offlineStatuses)"
    }


}
