package app.checkout.action

import com.renvalio.checkout.ui.customerdetails.view.CustomerDetailsField

/**
 * It targets a single field, and value is the new text for it.
 */
data class UpdateCustomerDetailField(val customerDetailsField: CustomerDetailsField, val value: String): CustomerDetailsAction()
