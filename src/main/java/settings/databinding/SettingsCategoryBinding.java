/*
 * Inflates or binds item_settings_category and keeps its root and title. bind fails straight away
 * with a NullPointerException naming the missing id, so a layout without the title fails at
 * binding rather than at first use.
 */
package settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.renvalio.settings.R;

/**
 * Views of item_settings_category: the category title.
 */
public final class SettingsCategoryBinding {
  private final View rootView;

  public final TextView title;

  private SettingsCategoryBinding(View rootView, TextView title) {
    this.rootView = rootView;
    this.title = title;
  }

  public View getRoot() {
    return rootView;
  }

  public static SettingsCategoryBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating without attaching and then adding the view by hand keeps getRoot as the new row,
    // not the parent; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_settings_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SettingsCategoryBinding bind(View rootView) {
    int id = R.id.textViewCategory;
    TextView title = ViewBindings.findChildViewById(rootView, id);
    if (title == null) {
      // The id's resource name makes the message readable.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new SettingsCategoryBinding(rootView, title);
  }
}
