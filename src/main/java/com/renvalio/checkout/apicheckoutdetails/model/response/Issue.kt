package com.renvalio.checkout.apicheckoutdetails.model.response

/**
 * Something that blocks the order, named by its code (for example DATE_OF_BIRTH_REQUIRED). Issues
 * are told apart by code alone, as the customer details page looks them up (Issue(code)).
 */
data class Issue(val code: String) {
    var description: String = ""
}
