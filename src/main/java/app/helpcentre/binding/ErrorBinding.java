/*
 * Binds an error block made of a retry button and an info message, both found below the root.
 * FaqScreenBinding and OrderDetailsBinding both bind their included container_error view through
 * this class.
 */
package app.helpcentre.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.renvalio.helpcentre.R;

/**
 * Binding for an error block whose root must itself be a LinearLayout. errorFrameContainer is that same
 * root.
 */
public final class ErrorBinding {
  @NonNull
  public final Button retryButton;

  @NonNull
  public final LinearLayout errorFrameContainer;

  @NonNull
  public final TextView errorInfoMessage;

  private ErrorBinding(@NonNull LinearLayout rootView, @NonNull Button retryButton,
      @NonNull LinearLayout errorFrameContainer, @NonNull TextView errorInfoMessage) {
    this.retryButton = retryButton;
    this.errorFrameContainer = errorFrameContainer;
    this.errorInfoMessage = errorInfoMessage;
  }

  @NonNull
  public static ErrorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The retry button is looked up first, so when both children are absent the exception names
      // error_button_retry.
      id = R.StubIds.error_button_retry;
      Button retryButton = (Button) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id)
      ;
      if (retryButton == null) {
        break missingId;
      }

      // This cast runs after the retry button lookup, so a root of the wrong type is reported only
      // if that button exists.
      LinearLayout errorFrameContainer = (LinearLayout) rootView;

      id = R.StubIds.error_info_message;
      TextView errorInfoMessage = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id)
      ;
      if (errorInfoMessage == null) {
        break missingId;
      }

      return new ErrorBinding((LinearLayout) rootView, retryButton, errorFrameContainer, errorInfoMessage);
    }
    // If id is not a known resource, getResourceName throws Resources.NotFoundException instead of
    // reaching the NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** The error frame under the name the FAQ fragment reads. */
  @NonNull
  public LinearLayout getErrorFrameContainer() {
    return errorFrameContainer;
  }
}
