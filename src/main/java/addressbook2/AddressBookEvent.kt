/*
 * A closed set of address-book tracking events, with only the open case.
 */
package addressbook2

sealed class AddressBookEvent {
    object AddressBookOpened : AddressBookEvent()
}
