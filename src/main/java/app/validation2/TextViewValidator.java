/*
 * Fallback FieldValidator for any TextView, and its generic constructor also accepts subclasses.
 */
package app.validation2;

import android.widget.TextView;

public class TextViewValidator extends FieldValidator<TextView> {
    public <T extends TextView> TextViewValidator(T textView) {
        super(textView);
    }
}
