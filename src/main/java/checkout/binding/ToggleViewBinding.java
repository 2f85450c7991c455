/*
 * Binds the toggle layout's first and second texts, handle and track images and guideline. inflate
 * attaches the toggle layout to a given parent and then binds that parent. bind can also be called
 * on any view already holding these children. Either way, each lookup must succeed or a
 * NullPointerException names the first missing id.
 */
package checkout.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;

import com.google.android.material.textview.MaterialTextView;
import com.renvalio.checkout.ui.R;

import java.util.Objects;

import views.ViewFinder;

public final class ToggleViewBinding {
  @NonNull
  public final MaterialTextView firstTextView;

  @NonNull
  public final ImageView handleImage;

  @NonNull
  public final MaterialTextView secondTextView;

  /**
   * The root is kept as a plain View, so bind performs no root cast and accepts any view type.
   */
  private ToggleViewBinding(@NonNull View rootView, @NonNull MaterialTextView firstTextView,
      @NonNull Guideline guideline, @NonNull ImageView handleImage,
      @NonNull MaterialTextView secondTextView, @NonNull ImageView trackImage) {
    this.firstTextView = firstTextView;
    this.handleImage = handleImage;
    this.secondTextView = secondTextView;
  }

  @NonNull
  public static ToggleViewBinding bind(@NonNull View view) {
    int id;
    missingId: {
      id = R.id.firstTextView;
      MaterialTextView firstTextView = ViewFinder.findViewById(view, id);
      if (firstTextView == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewFinder.findViewById(view, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.handleImageView;
      ImageView handleImage = ViewFinder.findViewById(view, id);
      if (handleImage == null) {
        break missingId;
      }

      id = R.id.secondTextView;
      MaterialTextView secondTextView = ViewFinder.findViewById(view, id);
      if (secondTextView == null) {
        break missingId;
      }

      id = R.id.trackImageView;
      ImageView trackImage = ViewFinder.findViewById(view, id);
      if (trackImage == null) {
        break missingId;
      }

      return new ToggleViewBinding(view, firstTextView, guideline, handleImage, secondTextView,
          trackImage);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ToggleViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Throws NullPointerException with the message parent before inflating when no parent is
    // given.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate adds the layout's views to parent, so parent is the view bound
    // next.
    inflater.inflate(R.layout.layout_toggle_view, parent);
    // Any missing child here throws from bind after the views have already been added to parent.
    return ToggleViewBinding.bind(parent);
  }

}
