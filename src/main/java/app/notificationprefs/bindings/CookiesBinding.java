/*
 * Holds references into the cookie consent layout, built by looking up each child view by id under
 * a root view. inflate creates the layout, attaches it if asked, and passes it to bind. bind
 * checks the required views in a fixed order and throws on the first one missing, naming it. The
 * two buttons and the body text are exposed as public fields, and the root through getRoot.
 */
package app.notificationprefs.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.Barrier;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.renvalio.notificationprefs.R;

import androidx.viewbinding.ViewBindings;

public final class CookiesBinding {
  private final View rootView;

  public final MaterialButton acceptAllButton;

  public final MaterialButton acceptRequiredButton;

  public final MaterialTextView bodyText;

  private CookiesBinding(View rootView, MaterialButton acceptAllButton,
      MaterialButton acceptRequiredButton, Barrier barrier,
      MaterialTextView bodyText, View root, MaterialTextView header) {
    this.rootView = rootView;
    this.acceptAllButton = acceptAllButton;
    this.acceptRequiredButton = acceptRequiredButton;
    this.bodyText = bodyText;
  }

  public View getRoot() {
    return rootView;
  }

  public static CookiesBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater take layout params from it
    // without adding the view. When attachToParent is true the parent must be non-null, because
    // addView is then called on it.
    View root = inflater.inflate(R.layout.fragment_cookies, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CookiesBinding bind(View rootView) {
    // id holds the view looked up last, so a failed lookup can be reported by name.
    int id;
    // A break inside this labeled block skips the return and lands on the name lookup below.
    // Because lookups run in this order, if both body and header are missing the message names
    // body.
    missingId: {
      id = R.id.acceptAllCookies;
      MaterialButton acceptAllButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (acceptAllButton == null) {
        break missingId;
      }

      id = R.id.acceptRequiredCookies;
      MaterialButton acceptRequiredButton =
          (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (acceptRequiredButton == null) {
        break missingId;
      }

      // The barrier is optional and may be missing from the layout.
      Barrier barrier = (Barrier) ViewBindings.findChildViewById(rootView, R.id.barrier);

      id = R.id.body;
      MaterialTextView bodyText = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (bodyText == null) {
        break missingId;
      }

      id = R.id.header;
      MaterialTextView header = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      return new CookiesBinding(rootView, acceptAllButton, acceptRequiredButton, barrier, bodyText,
          rootView, header);
    }
    // getResourceName gives the full package:type/entry form, so for a missing header the message
    // ends in id/header.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
