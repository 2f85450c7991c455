/*
 * Binds the children of layout_toggle_view_global inside a parent supplied by the caller, rather
 * than a view with its own root. inflate adds the layout's views directly to parent, then bind
 * searches parent for five ids and throws, naming the first one missing. Only the two texts and
 * the handle image are kept as fields.
 */
package app.location.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import androidx.constraintlayout.widget.Guideline;

import com.renvalio.location.R;

import java.util.Objects;

public final class ToggleViewBinding {
  @NonNull
  public final TextView firstTextView;

  @NonNull
  public final ImageView handleImageView;

  @NonNull
  public final TextView secondTextView;

  /**
   * rootView is accepted but not stored, so the binding offers no getRoot and the parent stays
   * with the caller.
   */
  private ToggleViewBinding(@NonNull View rootView, @NonNull TextView firstTextView,
      @NonNull Guideline guideline, @NonNull ImageView handleImageView,
      @NonNull TextView secondTextView, @NonNull ImageView trackImageView) {
    this.firstTextView = firstTextView;
    this.handleImageView = handleImageView;
    this.secondTextView = secondTextView;
  }

  @NonNull
  public static ToggleViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails at once with a NullPointerException whose message is "parent", because both inflating
    // into the parent and binding it need a real view.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches the inflated views to parent, and bind then runs on parent
    // itself, so the ids are found among parent's children.
    inflater.inflate(R.layout.layout_toggle_view_global, parent);
    return bind(parent);
  }

  @NonNull
  public static ToggleViewBinding bind(@NonNull View rootView) {
    // Each lookup breaks out of the block with the id of the first missing view.
    int id;
    missingId:
    {
      id = R.id.firstTextView;
      TextView firstTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (firstTextView == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.handleImageView;
      ImageView handleImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (handleImageView == null) {
        break missingId;
      }

      id = R.id.secondTextView;
      TextView secondTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (secondTextView == null) {
        break missingId;
      }

      id = R.id.trackImageView;
      ImageView trackImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (trackImageView == null) {
        break missingId;
      }

      // The root is passed as a plain View, so no root cast can fail here.
      return new ToggleViewBinding(rootView, firstTextView, guideline, handleImageView, secondTextView, trackImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
