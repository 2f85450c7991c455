package com.renvalio.consumer.api.repository.model

/**
 * Where the marketing opt-in/opt-out control is shown, one for each value of the opt-in flow's
 * control location.
 */
enum class MarketingOptOutReason {
    NONE,
    OPT_OUT_REG_FORM,
    OPT_IN_REG_FORM,
    OPT_OUT_TERMS_AND_CONDS,
    OPT_OUT_PAYMENTS
}
