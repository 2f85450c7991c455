/*
 * Maps true to ShowError and anything else to HideError.
 */
package address3

class DisplayErrorCodeActionUseCase {
    fun resolve(shouldShow: Boolean): DisplayErrorAction {
        return if (shouldShow) DisplayErrorAction.ShowError else DisplayErrorAction.HideError
    }
}
