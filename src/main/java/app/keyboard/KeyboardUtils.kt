package app.keyboard

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * Hides and shows the soft keyboard: through an injected InputMethodManager, or through the
 * companion's calls that look the service up from the view's or the given context.
 */
class KeyboardUtils(private val inputMethodManager: InputMethodManager) {

    // Takes the fragment's view as it is torn down, which may already be gone.
    fun hideKeyboard(view: View?) {
        inputMethodManager.hideSoftInputFromWindow(view?.windowToken, 0)
    }

    companion object {
        fun hideKeyboard(view: View) {
            inputMethodManager(view.context).hideSoftInputFromWindow(view.windowToken, 0)
        }

        @JvmStatic
        fun hide(view: View) = hideKeyboard(view)

        @JvmStatic
        fun showKeyboard(context: Context) {
            @Suppress("DEPRECATION")
            inputMethodManager(context).toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
        }

        private fun inputMethodManager(context: Context) =
            context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    }
}
