/*
 * Binds an item_country row layout, exposing its radio button, its country label and its
 * ConstraintLayout root. inflate builds the row and always binds it. bind looks up the two
 * required children and throws, naming the first one missing.
 */
package app.dalvetro.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.renvalio.dalvetro.R;

import androidx.viewbinding.ViewBindings;

public final class CountryItemBinding {
  private final ConstraintLayout rootView;

  public final RadioButton radioButton;

  public final TextView textViewCountry;

  private CountryItemBinding(ConstraintLayout rootView, RadioButton radioButton,
      TextView textViewCountry) {
    this.rootView = rootView;
    this.radioButton = radioButton;
    this.textViewCountry = textViewCountry;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static CountryItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attachToParent false, and the method then attaches it itself
    // through addView. When attachToParent is true, parent must be non-null because addView is
    // called on it.
    View root = inflater.inflate(R.layout.item_country, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CountryItemBinding bind(View rootView) {
    int id;
    missingId: {
      // Lookups run radioButton first, then textView_country. When both are missing, only
      // radioButton's resource name appears in the message.
      id = R.id.radioButton;
      RadioButton radioButton = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (radioButton == null) {
        break missingId;
      }

      id = R.id.textView_country;
      TextView textViewCountry = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewCountry == null) {
        break missingId;
      }

      // This cast requires the row's root to be a ConstraintLayout. Any other root type throws
      // ClassCastException here, even after both lookups succeeded.
      return new CountryItemBinding((ConstraintLayout) rootView, radioButton, textViewCountry);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
