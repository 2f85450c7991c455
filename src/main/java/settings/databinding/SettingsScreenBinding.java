/*
 * Inflates or binds fragment_global_settings and keeps its root, the settings list and the version
 * label. bind requires both views and throws a NullPointerException naming the first one missing.
 * The labelled block routes either failure to one shared throw.
 */
package settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.renvalio.settings.R;

/**
 * Views of fragment_global_settings: the settings list and the version label under it.
 */
public final class SettingsScreenBinding {
  private final View rootView;

  public final RecyclerView recyclerView;

  public final TextView versionCode;

  private SettingsScreenBinding(View rootView, RecyclerView recyclerView, TextView versionCode) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.versionCode = versionCode;
  }

  public View getRoot() {
    return rootView;
  }

  public static SettingsScreenBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The layout is inflated unattached and added only when asked, so getRoot is always this
    // screen's view; parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_global_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SettingsScreenBinding bind(View rootView) {
    int id;
    missingId: {
      // The list is checked first, so when both views are missing the error names
      // recyclerViewSettings.
      id = R.id.recyclerViewSettings;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.textViewVersion;
      // If this lookup fails, id still holds textViewVersion when the error message is built.
      TextView versionCode = ViewBindings.findChildViewById(rootView, id);
      if (versionCode == null) {
        break missingId;
      }

      // Reached only when both views were found.
      return new SettingsScreenBinding(rootView, recyclerView, versionCode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
