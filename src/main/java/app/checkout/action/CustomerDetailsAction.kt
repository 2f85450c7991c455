/*
 * Sealed root for customer-details actions, kept apart from CheckoutAction so no value is both.
 */
package app.checkout.action

sealed class CustomerDetailsAction
