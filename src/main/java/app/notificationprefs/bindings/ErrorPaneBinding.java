/*
 * Binds the error pane layout under a given root, looking up the retry button, info message and
 * image by id and throwing a NullPointerException that names the first one not found. It has no
 * inflate method, so it only wraps a view that already exists, such as the container
 * GlobalNotificationPreferencesBinding passes in.
 */
package app.notificationprefs.bindings;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvalio.notificationprefs.R;

import androidx.viewbinding.ViewBindings;

public final class ErrorPaneBinding {
  private final LinearLayout rootView;

  public final Button retryButton;

  private ErrorPaneBinding(LinearLayout rootView, Button retryButton,
      TextView infoMessage, ImageView imageView) {
    this.rootView = rootView;
    this.retryButton = retryButton;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ErrorPaneBinding bind(View rootView) {
    // id holds the view looked up last, so a failed lookup can be reported by name.
    int id;
    missingId: {
      id = R.id.error_pane_button_retry;
      Button retryButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      id = R.id.error_pane_info_message;
      TextView infoMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (infoMessage == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a root of another view class fails here with a
      // ClassCastException, even after all three children were found.
      return new ErrorPaneBinding((LinearLayout) rootView, retryButton, infoMessage, imageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
