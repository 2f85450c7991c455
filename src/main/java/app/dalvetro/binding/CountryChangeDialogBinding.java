/*
 * Binds a dialog layout so callers can reach its accept button, body text and reject button. bind
 * looks up each child by ID in a fixed order. The first required view that is missing stops the
 * lookups, and an exception names that view's resource. Only three of the views found are kept as
 * fields.
 */
package app.dalvetro.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;

import com.renvalio.dalvetro.R;

import androidx.viewbinding.ViewBindings;

public final class CountryChangeDialogBinding {
  public final Button acceptButton;

  public final TextView bodyText;

  public final Button rejectButton;

  private CountryChangeDialogBinding(View rootView, Button acceptButton,
      TextView bodyText,
      Guideline guideline2, TextView header, Button rejectButton, View layout) {
    this.acceptButton = acceptButton;
    this.bodyText = bodyText;
    this.rejectButton = rejectButton;
  }

  public static CountryChangeDialogBinding bind(View rootView) {
    int id;
    // id is updated before each lookup, so breaking out of the labelled block leaves it holding
    // the missing view's ID. The code after the block turns that ID into a resource name. For
    // example, if body is absent, the message ends with the resource name of R.id.body.
    missingId: {
      id = R.id.acceptCountryChange;
      Button acceptButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (acceptButton == null) {
        break missingId;
      }

      id = R.id.body;
      TextView bodyText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bodyText == null) {
        break missingId;
      }

      // The guideline is optional and is not checked for null
      Guideline guideline2 = (Guideline) ViewBindings.findChildViewById(rootView, R.id.guideline2);

      id = R.id.header;
      TextView header = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.rejectCountryChange;
      Button rejectButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (rejectButton == null) {
        break missingId;
      }

      return new CountryChangeDialogBinding(rootView, acceptButton, bodyText, guideline2,
          header, rejectButton, rootView);
    }
    // When several views are missing, only the first in the order accept, body, header, reject is
    // reported. getResourceName needs id to exist in the resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
