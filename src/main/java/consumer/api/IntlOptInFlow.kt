/*
 * Opt-in flow settings: general, per-platform and social-login switches, a control default value
 * and location, and a stage string.
 */
package consumer.api

import com.google.gson.annotations.SerializedName

/**
 * An unrecognized ControlLocation string decodes to null despite the non-null type, because Gson
 * skips Kotlin's null checks.
 */
data class IntlOptInFlow(
    @SerializedName("AndroidEnabled") val androidEnabled: Boolean,
    @SerializedName("AndroidSocialLoginEnabled") val androidSocialLoginEnabled: Boolean,
    @SerializedName("ControlDefaultValue") val controlDefaultValue: Boolean,
    @SerializedName("ControlLocation") val controlLocation:IntlControlLocation,
    @SerializedName("Enabled") val enabled: Boolean,
    @SerializedName("iOSEnabled") val iOSEnabled: Boolean,
    @SerializedName("iOSSocialLoginEnabled") val iOSSocialLoginEnabled: Boolean,
    @SerializedName("OptInStage") val optInStage: String,
    @SerializedName("SocialLoginEnabled") val socialLoginEnabled: Boolean
)
