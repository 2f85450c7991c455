package com.renvalio.checkout.ui.customerdetails.model

/**
 * One time offered on the customer details page: the value sent back and its label.
 */
data class DisplayFulfilmentTime(val time: String, val label: String)
