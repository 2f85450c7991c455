/*
 * CustomerDetailsAction wrapping a single OptInStatus value for the marketing opt-in.
 */
package app.checkout.action

import com.renvalio.checkout.ui.customerdetails.view.OptInStatus

data class UpdateCustomerDetailMarketingOptIn(
    val customerDetailsMarketingOptIn: OptInStatus
) : CustomerDetailsAction()
