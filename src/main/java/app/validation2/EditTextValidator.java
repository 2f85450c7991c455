/*
 * FieldValidator for an EditText that adds no rules or behaviour of its own.
 */
package app.validation2;

import android.widget.EditText;

public class EditTextValidator extends FieldValidator<EditText> {
    public EditTextValidator(EditText editText) {
        super(editText);
    }
}
