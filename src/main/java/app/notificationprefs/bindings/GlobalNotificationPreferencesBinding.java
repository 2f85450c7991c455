/*
 * Binds the global notification preferences screen. inflate creates the layout and hands it to
 * bind, which finds each required child by id and wraps the error container in a nested
 * ErrorPaneBinding. The progress container, error pane and toolbar are exposed as public fields,
 * and the LinearLayout root through getRoot. A missing view ends binding with a
 * NullPointerException naming its id.
 */
package app.notificationprefs.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.renvalio.notificationprefs.R;

import androidx.viewbinding.ViewBindings;

public final class GlobalNotificationPreferencesBinding {
  private final LinearLayout rootView;

  public final FrameLayout progressContainer;

  public final ErrorPaneBinding errorPane;

  public final Toolbar toolbar;

  private GlobalNotificationPreferencesBinding(LinearLayout rootView,
      FrameLayout progressContainer, FrameLayout content,
      ErrorPaneBinding errorPane,
      CircularProgressIndicator progressBarGdpr, Toolbar toolbar) {
    this.rootView = rootView;
    this.progressContainer = progressContainer;
    this.errorPane = errorPane;
    this.toolbar = toolbar;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static GlobalNotificationPreferencesBinding inflate(LayoutInflater inflater) {
    // Delegates with a null parent and attach set to false, so no layout params come from a parent
    // and addView is never called on null.
    return inflate(inflater, null, false);
  }

  public static GlobalNotificationPreferencesBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_global_notification_preferences, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static GlobalNotificationPreferencesBinding bind(View rootView) {
    // id holds the view looked up last, so a failed lookup can be reported by name.
    int id;
    missingId: {
      id = R.id.container_progress;
      FrameLayout progressContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (progressContainer == null) {
        break missingId;
      }

      id = R.id.content;
      FrameLayout content = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.error_container;
      // Looked up as a plain View because it only serves as the root handed to
      // ErrorPaneBinding.bind, which requires it to be a LinearLayout.
      View errorContainer = ViewBindings.findChildViewById(rootView, id);
      if (errorContainer == null) {
        break missingId;
      }
      // The nested bind searches inside the error container. If one of its children is missing, it
      // throws its own exception naming that inner id, without going through the outer label and
      // message here.
      ErrorPaneBinding errorPane = ErrorPaneBinding.bind(errorContainer);

      id = R.id.progress_bar_gdpr;
      CircularProgressIndicator progressBarGdpr =
          (CircularProgressIndicator) ViewBindings.findChildViewById(rootView, id);
      if (progressBarGdpr == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so binding a root of any other class fails with a
      // ClassCastException once all children are found.
      return new GlobalNotificationPreferencesBinding((LinearLayout) rootView, progressContainer,
          content, errorPane, progressBarGdpr, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
