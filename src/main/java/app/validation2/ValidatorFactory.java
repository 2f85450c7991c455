/*
 * Chooses the validator subclass from the view's runtime type, checking EditText before CheckBox
 * and falling back to TextViewValidator. The raw FieldValidator cast lets each subtype be returned
 * as FieldValidator<T>.
 */
package app.validation2;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

public class ValidatorFactory {

    public static <T extends TextView> FieldValidator<T> forView(T t){
        FieldValidator<T> result;
        if (t instanceof EditText){
            result = (FieldValidator<T>) (FieldValidator) new EditTextValidator((EditText) t);
        } else if (t instanceof CheckBox){
            result = (FieldValidator<T>) (FieldValidator) new CheckBoxValidator((CheckBox) t);
        } else {
            result = (FieldValidator<T>) (FieldValidator) new TextViewValidator(t);
        }
        return result;
    }
}
