package app.validation2;

import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The view is held weakly, so a registered validator does not keep it alive.
 */
public abstract class FieldValidator<T extends TextView> {

  public interface Rule2<T> {

    boolean isValid(T v);

    void onInvalid(T v);
  }

  /**
   * Rules run in insertion order. Only the first failing rule gets onInvalid.
   */
  private List<Rule2<T>> rules = new ArrayList<>();

  private WeakReference<T> viewRef;

  public FieldValidator(T v) {
    this.viewRef = new WeakReference<T>(v);
  }

  /**
   * Returns this so rules can be chained.
   */
  public FieldValidator<T> addRule(Rule2<T> rule) {
    this.rules.add(rule);
    return this;
  }

  public T getView(){
    return viewRef.get();
  }

  /**
   * Validate the field. Return true if valid (or if the view reference has been GC'd),
   * returns false once the first field condition has failed.
   */
  public boolean validate() {
    // Read once so the view cannot be collected between the null check and the rules.
    T v = viewRef.get();
    if (v == null) {
      return true; // view is gone so always valid.
    }
    for (Rule2<T> r : rules) {
      if (!r.isValid(v)) {
        r.onInvalid(v);
        return false;
      }
    }
    return true;
  }
}
