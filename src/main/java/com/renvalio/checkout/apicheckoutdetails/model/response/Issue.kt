package com.renvalio.checkout.apicheckoutdetails.model.response

/**
 * Something that blocks the order, named by its code (for example DATE_OF_BIRTH_REQUIRED).
 */
data class Issue(val code: String, val description: String = "")
