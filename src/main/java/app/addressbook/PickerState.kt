/*
 * Two singleton states, Idle and Searching, forming a closed set for exhaustive when.
 */
package app.addressbook

sealed class PickerState {
    object Idle : PickerState() {

    }

    object Searching : PickerState() {

    }
}
