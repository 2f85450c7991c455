/*
 * Checks that an error pane contains a retry button, an info message text and an image, looked up
 * in that order, and keeps only the retry button for callers. The first lookup that finds nothing
 * ends the search and throws with that view's resource name.
 */
package app.addressbook.bindings;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.renvalio.addressbook.ui.R;

import androidx.viewbinding.ViewBindings;

public final class ErrorPaneBinding {
  /**
   * The one view this binding keeps; callers reach nothing else through it.
   */
  @NonNull
  public final Button retryButton;

  private ErrorPaneBinding(@NonNull ConstraintLayout rootView, @NonNull Button retryButton,
      @NonNull TextView errorPaneInfoMessage, @NonNull ImageView imageView) {
    this.retryButton = retryButton;
  }

  @NonNull
  public static ErrorPaneBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.ViewIds.buttonRetry;
      Button retryButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      // Reached only when buttonRetry was found; a missing button throws naming buttonRetry before
      // this lookup runs.
      id = R.ViewIds.error_pane_info_message;
      TextView errorPaneInfoMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (errorPaneInfoMessage == null) {
        break missingId;
      }

      id = R.ViewIds.imageView;
      ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; this cast happens after all three lookups succeed.
      return new ErrorPaneBinding((ConstraintLayout) rootView, retryButton, errorPaneInfoMessage,
          imageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
