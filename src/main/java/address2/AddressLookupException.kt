/*
 * Field-less throwable with no message or cause; only its type distinguishes it.
 */
package address2

class AddressLookupException : Throwable()
