package com.privomex.ui.view

import android.content.Context
import android.content.res.TypedArray
import android.os.Parcelable
import android.text.Editable
import android.util.AttributeSet
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.widget.TextViewCompat
import com.google.android.material.resources.MaterialResources
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.textview.MaterialTextView
import com.google.android.material.theme.overlay.MaterialThemeOverlay
import com.privomex.style.R
import styles.StyleResources
import kotlin.math.roundToInt

/**
 * Custom Edit Text with hint, Material & Custom attributes
 *
 * For styling with available attributes ref:
 * @see com.privomex.style.R.styleable.JetEditText
 */
internal class JetEditText(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : LinearLayoutCompat(
    MaterialThemeOverlay.wrap(context, attrs, defStyleAttr, StyleResources.defStyleRes()), attrs, defStyleAttr
) {

    /**
     * Material View to define the hint of this EditText
     */
    private lateinit var hintView: MaterialTextView

    /**
     * Material TextInputLayout holds EditText and styling semantics
     * @see editText
     */
    lateinit var textInputLayout: TextInputLayout private set

    /**
     * Material lib TextInputEditText for handling the edit semantics
     */
    lateinit var editText: TextInputEditText private set


    /**
     * Passes 0 for defStyleAttr, so styling falls back to StyleResources.defStyleRes().
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    init {
        // Vertical so the hint view, added first, sits above the input layout.
        orientation = LinearLayout.VERTICAL

        // Reads from the theme-overlay context handed to super, with 0 for defStyleAttr so the
        // default style resource is the fallback.
        val ta: TypedArray = this.context.obtainStyledAttributes(
                attrs, R.styleable.JetEditText, 0 /*defStyleAttr*/, StyleResources.defStyleRes())

        val hint = ta.getString(R.styleable.JetEditText_android_hint)
        val placeHolderText = ta.getString(R.styleable.JetEditText_placeholderText)
        val appearanceHintId = ta.getResourceId(R.styleable.JetEditText_hintTextAppearance, 0)
        val hintColor = MaterialResources.getColorStateList(this.context, ta, R.styleable.JetEditText_hintTextColor)
        // android:enabled, defaulting to true, is applied only to the hint view here.
        val allowHint = ta.getBoolean(R.styleable.JetEditText_android_enabled, true)

        // Every value must be read before recycling, since the TypedArray cannot be used
        // afterwards.
        ta.recycle()

        // Initialize Hint View
        run {
            // run is called exactly once; the views are lateinit so they can be assigned inside it.
            hintView = MaterialTextView(this.context)
            hintView.id = View.generateViewId()
            val layoutParams = LinearLayoutCompat.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)

            layoutParams.bottomMargin = resources.getDimension(R.dimen.grid_8).toInt()

            hintView.isEnabled = allowHint
            hintView.layoutParams = layoutParams
            TextViewCompat.setTextAppearance(hintView, appearanceHintId)
            hintView.setTextColor(hintColor)
            // Excluded from accessibility because the hint text goes into the EditText's content
            // description below.
            hintView.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
            addView(hintView)

            // Needs hintView assigned first; a null or blank hint leaves the view GONE.
            setHint(hint)
        }

        // Initialize TextInputLayout & EditText
        run {
            // Both children get the same attrs, so XML attributes on this view reach them too.
            textInputLayout = TextInputLayout(this.context, attrs)
            textInputLayout.id = View.generateViewId()

            editText = TextInputEditText(this.context, attrs)
            editText.id = View.generateViewId()

            // Hints are cleared because hintView alone shows the hint.
            editText.hint = null // No hint on editText
            textInputLayout.hint = null // No hint on text input layout
            // Add EditText into Layout
            textInputLayout.addView(editText)

            // No Hints on layouts
            textInputLayout.isExpandedHintEnabled = false
            textInputLayout.isHintEnabled = false
            // Use this view's content description, else build one from hint and placeholder
            contentDescription?.run {
                editText.contentDescription = this
            } ?: run {
                // Hint "Name" and placeholder "First and last" give "Name, First and last"; no
                // hint gives ", First and last"; neither gives "".
                var contentDesc = ""
                hint?.run {
                    contentDesc += "$this"
                }
                placeHolderText?.run {
                    contentDesc += ", $this"
                }
                editText.contentDescription = contentDesc
            }

            addView(textInputLayout)
        }

        // Align Placeholder text to make it vertically centered
        textInputLayout.prefixTextView.run {
            // The cast requires the prefix view's parent to use LinearLayout.LayoutParams, else it
            // throws.
            val lp = layoutParams as LinearLayout.LayoutParams
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT
            lp.gravity = Gravity.CENTER
            lp.setMargins(0, 0, resources.getDimension(R.dimen.grid_16).roundToInt(), 0)
            layoutParams = lp
        }
    }

    /**
     * Sets Enabled property on all the children views as well. (Because disabling viewGroup won't
     * affect it's children).
     *
     * @param viewGroup EditText with EditText as Parent and all the other views as children.
     * @param enabled The Disabled or Enabled property.
     */
    private fun setChildrenEnabled(viewGroup: ViewGroup, enabled: Boolean) {

        // Recurses so nested ViewGroups inside the input layout are enabled or disabled too.
        val numChildren = viewGroup.childCount
        for (i in 0 until numChildren) {
            val child = viewGroup.getChildAt(i)
            child.isEnabled = enabled

            if (child is ViewGroup) {
                setChildrenEnabled(child, enabled)
            }
        }
    }

    /**
     * Value for defining the maximum length (characters) e.g 200 chars.
     * If set to 0, the length is not checked.
     */
    var counterMaxLength: Int
        get() = textInputLayout.counterMaxLength
        set(maxLen) {
            textInputLayout.counterMaxLength = maxLen
        }

    /**
     * Error if any from the validations
     */
    val error: CharSequence?
        get() = textInputLayout.error

    /**
     * Returns the Helper text shown below the editable view.
     */
    fun getHelperText(): CharSequence? {
        return textInputLayout.helperText
    }

    /**
     * Set Helper text to be shown below the editable view.
     */
    fun setHelperText(textVal: CharSequence?) {
        textInputLayout.helperText = textVal
    }

    /**
     * Placeholder text of the TextInputLayout.
     */
    var placeHolderText: CharSequence?
        get() = textInputLayout.placeholderText
        set(placeHolder) {
            textInputLayout.placeholderText = placeHolder
        }

    /**
     * Set [currentText] to the editText,
     * Set an empty text if the [currentText] is null or blank
     */
    fun setText(currentText: String?) {
        // Blank text such as "  " is stored as "", the same as null.
        currentText?.let {
            if (it.isNotBlank()) {
                editText.setText(currentText)
                return
            }
        }
        editText.setText("")
    }

    fun setText(text: Editable?) {
        editText.setText(text)
    }

    /**
     * Returns a text that has been entered on the TextInputEditText.
     */
    fun getText(): Editable? {
        return editText.text
    }

    /**
     * Control the enabled property of this view and all of its children.
     */
    override fun setEnabled(isEnabled: Boolean) {
        // Children are updated before this layout's own state changes.
        setChildrenEnabled(this, isEnabled)
        super.setEnabled(isEnabled)
    }

    /**
     * Set an editor action listener on the editText
     */
    fun setOnEditorActionListener(editorActionListener: (EditText: TextView, actionId: Int, event: KeyEvent?) -> Boolean) {
        // Adapts the Kotlin function type to the EditText's listener interface.
        editText.setOnEditorActionListener { editText: TextView, actionId: Int, event: KeyEvent? ->
            editorActionListener(editText, actionId, event)
        }
    }


    /**
     * Set Error Text on the Editable view
     * @param message if null clears the error and hides it
     * @see error
     */
    fun setError(message: CharSequence?) {
        textInputLayout.error = message
    }

    fun setError(message: String) {
        textInputLayout.error = message
    }

    /**
     * Gets State of the current EditText, as this view consist of TextInputLayout & TextInputEditText
     * backed up with custom implementation
     */
    override fun onSaveInstanceState(): Parcelable? {
        // The super call is still required, since View throws if a subclass skips it; its result
        // is dropped and only the EditText's state is returned.
        super.onSaveInstanceState()

        return editText.onSaveInstanceState()
    }

    /**
     * Restores State of the current EditText
     *
     * @see onSaveInstanceState
     */
    override fun onRestoreInstanceState(state: Parcelable?) {
        // The state is the EditText's own, so only its superState is passed up to this layout.
        if (state is TextView.SavedState) {
            super.onRestoreInstanceState(state.superState)
        } else {
            super.onRestoreInstanceState(state)
        }

        // Receives the full state object it produced in onSaveInstanceState.
        editText.onRestoreInstanceState(state)
    }

    /**
     * Create Input Connection to handle IME key events & etc at the child level which is editText
     */
    override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection? {
        // IME input is routed to the inner EditText, not this layout.
        return editText.onCreateInputConnection(outAttrs)
    }

    /**
     * Shows [text] in the hint view, hides the hint view if [text] is null or blank
     */
    fun setHint(text: String?) {
        // GONE rather than INVISIBLE, so an empty hint takes no space.
        if (text.isNullOrBlank()) {
            hintView.visibility = View.GONE
        } else {
            hintView.text = text
            hintView.visibility = View.VISIBLE
        }
    }

    /**
     * Enables or disables the character counter
     */
    fun setCounterEnabled(enabled: Boolean) {
        textInputLayout.isCounterEnabled = enabled
    }
}
