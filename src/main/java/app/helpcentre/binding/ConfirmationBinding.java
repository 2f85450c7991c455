/*
 * Binds a confirmation screen rooted at a NestedScrollView, holding its barryTheBag image, a close
 * button and two header texts. bind() finds the four children in order and stops at the first
 * missing one, throwing a NullPointerException that carries that id's resource name. The root is
 * kept privately and returned by getRoot(). HelpFormBinding binds this layout as its included
 * help_form_confirmation view.
 */
package app.helpcentre.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;

import com.renvalio.helpcentre.R;

public final class ConfirmationBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageView barryTheBag;

  @NonNull
  public final Button closeButton;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final TextView headerTitle;

  private ConfirmationBinding(@NonNull NestedScrollView rootView, @NonNull ImageView barryTheBag,
      @NonNull Button closeButton, @NonNull TextView headerText, @NonNull TextView headerTitle) {
    this.rootView = rootView;
    this.barryTheBag = barryTheBag;
    this.closeButton = closeButton;
    this.headerText = headerText;
    this.headerTitle = headerTitle;
  }

  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfirmationBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup, so the throw after the block reports the lookup that
    // failed.
    int id;
    missingId: {
      id = R.StubIds.barry_the_bag;
      ImageView barryTheBag = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id)
      ;
      if (barryTheBag == null) {
        break missingId;
      }

      id = R.StubIds.button_close_confirmation;
      Button closeButton = (Button) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id)
      ;
      if (closeButton == null) {
        break missingId;
      }

      id = R.StubIds.confirmation_header_text;
      TextView headerText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id)
      ;
      if (headerText == null) {
        break missingId;
      }

      id = R.StubIds.confirmation_header_title;
      TextView headerTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id)
      ;
      if (headerTitle == null) {
        break missingId;
      }

      // The NestedScrollView cast runs only after all four children are found, so a root of
      // another type fails here with ClassCastException.
      return new ConfirmationBinding((NestedScrollView) rootView, barryTheBag, closeButton,
          headerText, headerTitle);
    }
    // Reached only through a break. For example, when button_close_confirmation is absent,
    // barry_the_bag has already passed and id still holds the close button's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
