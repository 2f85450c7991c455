/*
 * Two-state instruction to show or hide the geocode error.
 */
package address3

sealed class DisplayErrorAction {
    object ShowError : DisplayErrorAction()
    object HideError : DisplayErrorAction()
}
