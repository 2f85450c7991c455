/*
 * Shows a single text-area form input and gates the primary buttons on its length. bindFormInput
 * maps the FormInput to an InputModel and, for a TextArea, checks the current text and sets the
 * counter, label, hint and the input's tag to the field id. It then attaches a watcher that
 * re-checks the length on every change and shows a min or max error. getFormData reads that tag
 * back as its key, so it relies on bindFormInput having run first.
 */
package helpcentre.ui

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import analytics.help.HelpCentreAnalytics
import app.helpcentre3.FormInput
import app.helpcentre3.InputModel
import app.helpcentre3.InputModelMapper
import com.google.android.material.textfield.TextInputEditText
import com.renvalio.helpcentre.R
import com.renvalio.widget.NoChangingBackgroundTextInputLayout

class TextAreaInputView(val view: View,
                        helpCentreAnalytics: HelpCentreAnalytics,
                        actionListener: HelpCentreActions) : ResettableView, TitleIconView by TitleIconView.create(view, helpCentreAnalytics, actionListener),
        ActionButtons by ActionButtons.create(view, helpCentreAnalytics, actionListener),
        MessageBodyView by MessageBodyView.create(view) {
    private val textAreaLayout = view.findViewById<NoChangingBackgroundTextInputLayout>(R.StubIds.input_textarea_layout)
    private val textAreaInput = view.findViewById<TextInputEditText>(R.StubIds.input_textarea)
    private val labelView = view.findViewById<TextView>(R.StubIds.label_textarea)

    init {
        reset()
    }

    /**
     * Checks the text already present before the watcher exists, so the buttons start in the right
     * state. The counter shows typed length against the model's maxLength.
     */
    private fun bindTextAreaState(textArea: InputModel.TextArea) {
        validateTextLength(textArea)
        textAreaLayout.counterMaxLength = textArea.maxLength
        textAreaLayout.isCounterEnabled = true
        labelView.text = textArea.label
        textAreaInput.tag = textArea.id
        textAreaInput.hint = textArea.placeholder

        textAreaInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Bounds are inclusive. For example, with minLength 5 and maxLength 200, "abc" (3
                // chars) disables the buttons and shows the min error formatted with 5. At 201
                // chars the max error shows with 200. Anything from 5 to 200 clears the error.
                val message: String? = when {
                    (s?.length ?: 0) < textArea.minLength -> {
                        disablePrimaryButtons()
                        view.resources.getString(R.string.label_error_form_input_textarea_min_length, textArea.minLength)
                    }
                    (s?.length ?: 0) > textArea.maxLength -> {
                        disablePrimaryButtons()

                        view.resources.getString(R.string.label_error_form_input_textarea_max_length, textArea.maxLength)
                    }
                    else -> {
                        // Buttons are re-enabled on any in-range text, as they may have been
                        // disabled at bind with no error shown (e.g. an empty field).
                        enablePrimaryButtons()

                        null
                    }
                }

                // A null message clears the layout's error.
                textAreaLayout.error = message
            }

        })
    }

    /**
     * Uses the same inclusive bounds as the watcher but only sets the button state, never an error
     * message.
     */
    private fun validateTextLength(textArea: InputModel.TextArea) {
        val textLength: Int = textAreaInput.text?.length ?: 0

        if (textLength < textArea.minLength ||
                textLength > textArea.maxLength) {
            disablePrimaryButtons()
        } else {
            enablePrimaryButtons()
        }
    }

    /**
     * Only a TextArea model is handled; any other InputModel leaves the view unbound.
     */
    fun bindFormInput(formInput: FormInput) {
        val inputModel = InputModelMapper.create(formInput)
        when (inputModel) {
            is InputModel.TextArea -> { bindTextAreaState(inputModel) }
        }
    }

    // Runs each supertype's own default, not the delegates' forwarded versions
    override fun reset() {
        super<TitleIconView>.resetTitleIconDefault()
        super<MessageBodyView>.clearMessageBodyDefault()
        super<ActionButtons>.clearButtonsDefault()
    }

    /**
     * Returns a one-entry map from the field id stored in the tag at bind to the raw text. The
     * cast fails if no String tag was set.
     */
    fun getFormData(): Map<String, Any> {
        val data = mutableMapOf<String, Any>()
        val id = textAreaInput.tag as String
        data[id] = textAreaInput.text.toString()
        return data
    }


}
