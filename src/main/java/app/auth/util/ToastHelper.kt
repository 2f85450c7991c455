/*
 * Shows Android toasts from either literal text or a string resource id, in short or long length.
 * The four shortcut methods only fix the length and delegate to showToast or showToastText.
 */
package app.auth.util

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes

object ToastHelper {

    /**
     * Returns the object itself, for callers that need an instance reference.
     */
    val instance: ToastHelper get() = this

    fun showShortText(context: Context, charSequence: CharSequence) =
        showToastText(context, charSequence, Toast.LENGTH_SHORT)

    fun showShortMessage(context: Context, @StringRes messageResId: Int) =
        showToast(context, messageResId, Toast.LENGTH_SHORT)

    fun showLongText(context: Context, charSequence: CharSequence) =
        showToastText(context, charSequence, Toast.LENGTH_LONG)

    fun showLongMessage(context: Context, @StringRes messageResId: Int) =
        showToast(context, messageResId, Toast.LENGTH_LONG)

    /**
     * The toast is shown before it is returned, so the result is a handle to a toast that is
     * already visible.
     */
    fun showToast(context: Context, @StringRes messageResId: Int, length: Int): Toast {
        val toast = Toast.makeText(context, messageResId, length)
        toast.show()
        return toast
    }

    fun showToastText(context: Context, charSequence: CharSequence, length: Int): Toast {
        val toast = Toast.makeText(context, charSequence, length)
        toast.show()
        return toast
    }
}
