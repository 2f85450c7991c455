package com.renvalio.authorization.ui

import android.content.Context
import android.util.AttributeSet
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import com.google.android.material.textfield.TextInputLayout

class AutoCompleteWithHintTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet) :
    androidx.appcompat.widget.AppCompatAutoCompleteTextView(context, attrs) {

    /**
     * Copies the enclosing TextInputLayout's hint into EditorInfo only when a connection exists
     * and no hint was set. An explicit hint always wins.
     */
    override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection? {
        return super.onCreateInputConnection(outAttrs).also {
            if (it != null && outAttrs.hintText == null) {
                // If we don't have a hint and an ancestor is a TextInputLayout, use it's hint for the
                // EditorInfo. This allows us to display a hint in 'extract mode'.
                var parent = parent
                while (parent != null && parent !is TextInputLayout) parent = parent.parent
                if (parent is TextInputLayout) {
                    outAttrs.hintText = parent.hint
                }
            }
        }
    }
}
