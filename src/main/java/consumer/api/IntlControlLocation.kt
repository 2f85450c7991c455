/*
 * Gson enum whose constants are matched to the JSON strings in their SerializedName; Gson yields
 * null for any unrecognized string.
 */
package consumer.api

import com.google.gson.annotations.SerializedName

enum class IntlControlLocation {

    @SerializedName("None")
    NONE,

    @SerializedName("OptOutRegForm")
    OPT_OUT_REG_FORM,

    @SerializedName("OptInRegForm")
    OPT_IN_REG_FORM,

    @SerializedName("OptOutTermsAndConds")
    OPT_OUT_TERMS_AND_CONDS,

    @SerializedName("OptOutPayments")
    OPT_OUT_PAYMENTS,
}
