/*
 * Checks that a progress view has a CircularProgressIndicator with id container_progress_bar
 * beneath its FrameLayout root, and throws with the resource name if it is absent. The returned
 * binding holds no fields.
 */
package app.addressbook.bindings;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.renvalio.addressbook.ui.R;

import androidx.viewbinding.ViewBindings;

public final class ProgressBarBinding {
  private ProgressBarBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout progressContainer,
      @NonNull CircularProgressIndicator progressBar) {
  }

  @NonNull
  public static ProgressBarBinding bind(@NonNull View rootView) {
    // The root is cast before any lookup, so a non-FrameLayout root fails with ClassCastException
    // ahead of the missing-view check.
    FrameLayout progressContainer = (FrameLayout) rootView;
    int id = R.ViewIds.container_progress_bar;
    CircularProgressIndicator progressBar =
        (CircularProgressIndicator) ViewBindings.findChildViewById(rootView, id);
    if (progressBar == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new ProgressBarBinding(progressContainer, progressContainer, progressBar);
  }
}
