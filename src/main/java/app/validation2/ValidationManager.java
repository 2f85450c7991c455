/*
 * Keeps an ordered list of validators, one made through ValidatorFactory for each register call,
 * and runs them all together or per view. register returns the validator so the caller can attach
 * rules to it.
 */
package app.validation2;

import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class ValidationManager {

  private List<FieldValidator> validators = new ArrayList<>();

  public <T extends TextView> FieldValidator<T> register(T t){
    FieldValidator validator = ValidatorFactory.forView(t);
    validators.add(validator);
    return validator;
  }

  /**
   * Removes only the first validator whose view equals t, so a view registered twice keeps its
   * other validator.
   */
  public <T extends TextView> boolean unregister(T t){
    boolean result = false;
    for (int i=0; i < validators.size(); i++){
      FieldValidator validator = validators.get(i);
      if (t.equals(validator.getView())){
        validators.remove(i);
        result = true;
        break;
      }
    }
    return result;
  }

  public void clear(){
    validators.clear();
  }

  /**
   * Validates every registered field; returns false if any of them is invalid.
   */
  public boolean validateAll(){
    // Validation does not stop at the first failure, so every invalid field still gets its
    // onInvalid callback.
    boolean result = true;
    for (FieldValidator v : validators){
      if (v != null){
        if (!v.validate()) result = false;
      }
    }
    return result;
  }

  /**
   * Matches views by identity and returns the last matching validator's result, or false when the
   * view was never registered.
   */
  public <T extends TextView> boolean validate(T t){
    boolean result = false;
    for (FieldValidator v : validators){
      if (v.getView() == t){
        result = v.validate();
      }
    }
    return result;
  }


}
