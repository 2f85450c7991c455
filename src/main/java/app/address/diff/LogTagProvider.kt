/*
 * Supplies the fixed log tag string that AddressBookViewModel returns by delegating its () ->
 * String type to this object.
 */
package app.address.diff

internal object LogTagProvider : () -> String {
    override fun invoke(): String = "AddressBookFragmentViewModel"
}
