/*
 * Binds a FrameLayout root holding one TextView under the id text. If that child is absent, it
 * throws a NullPointerException carrying the id's name.
 */
package app.helpcentre.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.renvalio.helpcentre.R;

public final class SingleTextBinding {
  @NonNull
  public final TextView text;

  private SingleTextBinding(@NonNull FrameLayout rootView, @NonNull TextView text) {
    this.text = text;
  }

  @NonNull
  public static SingleTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.StubIds.text;
      TextView text = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The FrameLayout cast runs after the lookup, so a root of another type that does contain
      // the child throws ClassCastException.
      return new SingleTextBinding((FrameLayout) rootView, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
