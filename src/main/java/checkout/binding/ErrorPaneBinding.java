/*
 * Binds an error pane whose root is a LinearLayout holding an info message and a retry button;
 * bind requires both and keeps the retry button as its field.
 */
package checkout.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.renvalio.checkout.ui.R;

import views.ViewFinder;

public final class ErrorPaneBinding {
  @NonNull
  public final MaterialButton retryButton;

  private ErrorPaneBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton retryButton, @NonNull MaterialTextView infoMessage) {
    this.retryButton = retryButton;
  }

  @NonNull
  public static ErrorPaneBinding bind(@NonNull View view) {
    // Holds the id of the lookup under way, so the throw names the first of the two views that is
    // missing.
    int id;
    missingId: {
      id = R.id.error_pane_button_retry;
      MaterialButton retryButton = ViewFinder.findViewById(view, id);
      if (retryButton == null) {
        break missingId;
      }

      id = R.id.error_pane_info_message;
      MaterialTextView infoMessage = ViewFinder.findViewById(view, id);
      if (infoMessage == null) {
        break missingId;
      }

      // The LinearLayout cast comes after both lookups, so a missing view is reported before a
      // wrong root type.
      return new ErrorPaneBinding((LinearLayout) view, retryButton, infoMessage);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
