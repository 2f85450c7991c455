package com.renvalio.checkout.ui.customerdetails.model

/**
 * A checkout issue as the customer details page shows it.
 */
data class DisplayIssue(val description: String)
