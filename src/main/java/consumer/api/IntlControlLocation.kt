package consumer.api

import com.google.gson.annotations.SerializedName as c_2

/**
 * Reordering these constants changes their ordinal values, but not the quoted names.
 */
enum class IntlControlLocation {

    @c_2("None")
    NONE,

    @c_2("OptOutRegForm")
    OPT_OUT_REG_FORM,

    @c_2("OptInRegForm")
    OPT_IN_REG_FORM,

    @c_2("OptOutTermsAndConds")
    OPT_OUT_TERMS_AND_CONDS,

    @c_2("OptOutPayments")
    OPT_OUT_PAYMENTS,
}
