/*
 * View binding for the orders "what's happening" fragment layout. inflate() builds
 * R.layout.orders_fragment_whats_happening and passes its root to bind(). bind() requires the
 * got-it button, the message view and the title view, and fails with a NullPointerException naming
 * the first one it cannot find.
 */
package app.orders.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvalio.orders.R;

import androidx.viewbinding.ViewBindings;

public final class WhatsHappeningBinding {
  private final LinearLayout rootView;

  public final Button gotItButton;

  public final TextView messageText;

  private WhatsHappeningBinding(LinearLayout rootView, Button gotItButton,
      TextView messageText, TextView titleText) {
    this.rootView = rootView;
    this.gotItButton = gotItButton;
    this.messageText = messageText;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static WhatsHappeningBinding inflate(LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  public static WhatsHappeningBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.orders_fragment_whats_happening, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static WhatsHappeningBinding bind(View rootView) {
    int id;
    // The same labeled-block pattern: id always holds the lookup in progress, so the exception
    // names the first missing view.
    missingId: {
      id = R.id.button_got_it;
      Button gotItButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (gotItButton == null) {
        break missingId;
      }

      id = R.id.message;
      TextView messageText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.title;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new WhatsHappeningBinding((LinearLayout) rootView, gotItButton, messageText, titleText
          );
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
