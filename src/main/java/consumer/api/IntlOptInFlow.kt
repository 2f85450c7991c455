package consumer.api

import com.google.gson.annotations.SerializedName as c_2

/**
 * Android and iOS each have their own enabled and social-login flags alongside the general ones.
 */
data class IntlOptInFlow(
    @c_2("AndroidEnabled") val androidEnabled: Boolean,
    @c_2("AndroidSocialLoginEnabled") val androidSocialLoginEnabled: Boolean,
    @c_2("ControlDefaultValue") val controlDefaultValue: Boolean,
    @c_2("ControlLocation") val controlLocation:IntlControlLocation,
    @c_2("Enabled") val enabled: Boolean,
    @c_2("iOSEnabled") val iOSEnabled: Boolean,
    @c_2("iOSSocialLoginEnabled") val iOSSocialLoginEnabled: Boolean,
    @c_2("OptInStage") val optInStage: String,
    @c_2("SocialLoginEnabled") val socialLoginEnabled: Boolean
)
