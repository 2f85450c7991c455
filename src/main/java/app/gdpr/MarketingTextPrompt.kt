/*
 * Links each checkbox wording to its string resource id, which the form displays.
 */
package app.gdpr

import com.renvalio.authorization.ui.R

enum class MarketingTextPrompt(val fieldTextResourceId: Int) {
    TICK_TO_RECEIVE_MARKETING(R.string.auth_label_checkbox_marketing_opt_in),
    TICK_TO_AVOID_MARKETING(R.string.auth_label_checkbox_marketing_opt_out)
}
