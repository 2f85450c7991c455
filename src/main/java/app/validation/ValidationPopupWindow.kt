/*
 * Popup that shows a ValidationMessageView as a drop-down below an anchor view, sized to the
 * anchor's width at construction and closed by any touch.
 */
package app.validation

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import com.renvalio.location.validation.ValidationMessageView

/**
 * The width is read once, when the popup is built, so an anchor that has not been laid out yet
 * gives width 0.
 */
class ValidationPopupWindow(content: ValidationMessageView, private val anchor: View) :
    PopupWindow(content, anchor.width, ViewGroup.LayoutParams.WRAP_CONTENT) {

    init {
        this.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        this.setOutsideTouchable(true)
        // Any touch dismisses the popup without consuming the event.
        this.setTouchInterceptor { v, _ ->
            this.dismiss()
            return@setTouchInterceptor false
        }
    }

    /**
     * Sets the message on the content view before showing; the cast holds because the constructor
     * only accepts a ValidationMessageView.
     */
    fun showMessage(messageResId: Int, animated: Boolean) {
        (this.contentView as ValidationMessageView).show(messageResId, animated)
        this.showAsDropDown(anchor)
    }
}
