/*
 * Exposes the view model's simple class name as a package-level tag.
 */
package app.checkout.provider

val TAG: String = AccountViewModel::class.java.simpleName
