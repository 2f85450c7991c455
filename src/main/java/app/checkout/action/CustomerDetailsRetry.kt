/*
 * Stateless CustomerDetailsAction singleton; equality is identity since it holds no fields.
 */
package app.checkout.action

object CustomerDetailsRetry: CustomerDetailsAction()
