/*
 * Opt-in flow settings: several enable flags, a default control value, a location typed as
 * MarketingOptOutReason and a stage string.
 */
package app.consumer

import com.renvalio.consumer.api.repository.model.MarketingOptOutReason

data class OptinFlow(
    val androidEnabled: Boolean,
    val androidSocialLoginEnabled: Boolean,
    val controlDefaultValue: Boolean,
    val controlLocation: MarketingOptOutReason,
    val enabled: Boolean,
    val optInStage: String,
    val socialLoginEnabled: Boolean
)
