/*
 * FieldValidator for a CheckBox that adds no rules or behaviour of its own.
 */
package app.validation2;

import android.widget.CheckBox;

public class CheckBoxValidator extends FieldValidator<CheckBox> {
    public CheckBoxValidator(CheckBox checkBox) {
        super(checkBox);
    }
}
