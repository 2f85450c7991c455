package ui.autocomplete

import android.view.View
import android.widget.AutoCompleteTextView

import androidx.core.view.ViewCompat

/**
 * Shows the dropdown of an [AutoCompleteTextView] right away when the view is attached to the
 * window, otherwise as soon as it gets attached.
 */
fun showWhenAttached(view: AutoCompleteTextView) {
    if (ViewCompat.isAttachedToWindow(view)) {
        view.showDropDown()
    } else {
        view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                // Removes itself first so the dropdown opens only on the first attach, not on
                // every reattach.
                view.removeOnAttachStateChangeListener(this)
                view.showDropDown()
            }

            // Detaching before that first attach needs no action; the listener stays registered.
            override fun onViewDetachedFromWindow(v: View) = Unit
        })
    }
}
