/*
 * Binds a login card whose FrameLayout root holds a log-in button, a header title and a text.
 * OrderDetailsBinding binds it as its included card_login view. bind() checks the three children
 * in order and stops at the first absent one with a NullPointerException naming it. The root cast
 * sits between the first and second lookups.
 */
package app.helpcentre.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.renvalio.helpcentre.R;

/**
 * Only loginBlock is exposed. The button and both texts must exist but are not stored.
 */
public final class LogInBinding {
  @NonNull
  public final FrameLayout loginBlock;

  private LogInBinding(@NonNull FrameLayout rootView, @NonNull Button btLogIn,
      @NonNull FrameLayout loginBlock, @NonNull TextView tvHeaderTitle, @NonNull TextView tvText) {
    this.loginBlock = loginBlock;
  }

  @NonNull
  public static LogInBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The button is looked up before the root cast. A non-FrameLayout root without the button
      // therefore reports bt_log_in rather than throwing ClassCastException.
      id = R.StubIds.bt_log_in;
      Button btLogIn = (Button) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id)
      ;
      if (btLogIn == null) {
        break missingId;
      }

      // loginBlock is the root itself, so the root must be a FrameLayout or this cast throws.
      FrameLayout loginBlock = (FrameLayout) rootView;

      id = R.StubIds.tv_header_title;
      TextView tvHeaderTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id)
      ;
      if (tvHeaderTitle == null) {
        break missingId;
      }

      id = R.StubIds.tv_text;
      TextView tvText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id)
      ;
      if (tvText == null) {
        break missingId;
      }

      return new LogInBinding((FrameLayout) rootView, btLogIn, loginBlock, tvHeaderTitle, tvText);
    }
    // id is whichever of the three lookups failed. For example, it is tv_text when the button and
    // header title were both found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
