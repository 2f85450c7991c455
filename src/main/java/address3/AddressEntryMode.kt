/*
 * Three address entry modes: manual, suggestion-based and postcode lookup.
 */
package address3

sealed class AddressEntryMode {
    object ManualEntry : AddressEntryMode()
    object SuggestionEntry : AddressEntryMode()
    object PostcodeEntry : AddressEntryMode()
}
