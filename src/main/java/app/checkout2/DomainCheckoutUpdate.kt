/*
 * Carries an updated order's id and its issues, which default to none.
 */
package app.checkout2

import com.renvalio.checkout.apicheckoutdetails.model.response.Issue

data class DomainCheckoutUpdate(
    val orderId: String,
    val issues: List<Issue> = emptyList())
