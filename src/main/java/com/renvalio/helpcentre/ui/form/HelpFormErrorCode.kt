/*
 * Maps error code strings to the title and text string resources the help form shows for them.
 * Codes that match no entry resolve to UNKNOWN, which shares the order-not-found texts.
 */
package com.renvalio.helpcentre.ui.form

import com.renvalio.helpcentre.R

enum class HelpFormErrorCode(val errorCode: String, val titleResId: Int, val textResId: Int) {
    /**
     * Unable to map the error code to a [HelpFormErrorCode]
     */
    UNKNOWN(
        errorCode = "Unknown",
        titleResId = R.string.help_form_label_error_order_not_found_title,
        textResId = R.string.help_form_label_error_order_not_found_text
    ),

    /**
     * The specified order was not found
     */
    ORDER_NOT_FOUND(
        errorCode = "OrderNotFound",
        titleResId = R.string.help_form_label_error_order_not_found_title,
        textResId = R.string.help_form_label_error_order_not_found_text
    ),

    /**
     * The customer has exceeded the contact limit
     */
    CUSTOMER_HAS_EXCEEDED_CONTACT_LIMIT(
        errorCode = "CustomerHasExceededContactLimit",
        titleResId = R.string.help_form_label_error_limit_exceeded_title,
        textResId = R.string.help_form_label_error_limit_exceeded_text
    );

    companion object {
        /**
         * Compares case-insensitively against each entry in declaration order, so "ordernotfound"
         * yields ORDER_NOT_FOUND. A null or unmatched code, for example "Timeout", falls through
         * to UNKNOWN.
         */
        fun findByErrorCode(errorCode: String?): HelpFormErrorCode {
            for (value in values()) {
                if (value.errorCode.equals(errorCode, ignoreCase = true)) {
                    return value
                }
            }

            return UNKNOWN
        }
    }
}
