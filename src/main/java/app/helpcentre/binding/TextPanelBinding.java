/*
 * Holds the single TextView with the id text found below a FrameLayout root. The lookup, and the
 * failure on an absent child, are the same as in SingleTextBinding.
 */
package app.helpcentre.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.renvalio.helpcentre.R;

public final class TextPanelBinding {
  @NonNull
  public final TextView text;

  private TextPanelBinding(@NonNull FrameLayout rootView, @NonNull TextView text) {
    this.text = text;
  }

  @NonNull
  public static TextPanelBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.StubIds.text;
      TextView text = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      // A missing child breaks to the throw, whose message is the fixed prefix followed by the
      // text id's full resource name.
      if (text == null) {
        break missingId;
      }

      return new TextPanelBinding((FrameLayout) rootView, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
