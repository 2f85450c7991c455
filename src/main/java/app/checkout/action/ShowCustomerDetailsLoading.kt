/*
 * Singleton CustomerDetailsAction with no data; handlers match it by type alone.
 */
package app.checkout.action

object ShowCustomerDetailsLoading : CustomerDetailsAction()
