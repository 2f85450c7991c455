package com.renvalio.checkout.ui.customerdetails.view

/**
 * The marketing consent choice on the customer details page; OPT_IN_NOT_SHOWN when it is not asked.
 */
enum class OptInStatus {
    OPTED_IN,
    OPTED_OUT,
    OPT_IN_NOT_SHOWN
}
