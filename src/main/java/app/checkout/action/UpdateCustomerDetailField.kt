/*
 * Pairs a CustomerDetailsField key with its raw string value; equality compares both.
 */
package app.checkout.action

import app.checkout.tracking2.CheckoutTracker.CustomerDetailsField

data class UpdateCustomerDetailField(val customerDetailsField: CustomerDetailsField, val value: String): CustomerDetailsAction()
