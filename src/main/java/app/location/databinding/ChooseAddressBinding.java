/*
 * Binds the activity_choose_address layout, whose root must be a RelativeLayout. bind finds four
 * required children by id in a fixed order and throws, naming the first one missing. The
 * constructor keeps the image, the not-found text, the progress indicator and the root as public
 * fields. The one-argument inflate produces a view tree with no parent.
 */
package app.location.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.renvalio.location.R;

public final class ChooseAddressBinding {
  @NonNull
  public final ImageView poweredByGoogleImage;

  @NonNull
  public final TextView suggestionsNotFoundText;

  @NonNull
  public final CircularProgressIndicator progressIndicator;

  /**
   * Root view.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  private ChooseAddressBinding(@NonNull RelativeLayout rootLayout,
      @NonNull ImageView poweredByGoogleImage, @NonNull TextView suggestionsNotFoundText,
      @NonNull FragmentContainerView containerAutocomplete,
      @NonNull CircularProgressIndicator progressIndicator,
      @NonNull RelativeLayout containerAutocompleteLayout) {
    this.poweredByGoogleImage = poweredByGoogleImage;
    this.suggestionsNotFoundText = suggestionsNotFoundText;
    this.progressIndicator = progressIndicator;
    // rootLayout receives the last argument, which bind sets to the same root view as the first,
    // so both refer to one object.
    this.rootLayout = containerAutocompleteLayout;
  }

  @NonNull
  public static ChooseAddressBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToParent false, the root gets no layout params from a parent
    // and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChooseAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; when attachToParent is true, the root is added to parent
    // after inflation and before binding.
    View root = inflater.inflate(R.layout.activity_choose_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChooseAddressBinding bind(@NonNull View rootView) {
    // Each lookup breaks out of the block with the id of the first missing view.
    int id;
    missingId:
    {
      id = R.id.auto_complete_powered_by_google;
      ImageView poweredByGoogleImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (poweredByGoogleImage == null) {
        break missingId;
      }

      id = R.id.auto_complete_suggestions_not_found;
      TextView suggestionsNotFoundText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (suggestionsNotFoundText == null) {
        break missingId;
      }

      id = R.id.container_autocomplete;
      FragmentContainerView containerAutocomplete = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
      if (containerAutocomplete == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      CircularProgressIndicator progressIndicator = (CircularProgressIndicator) ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      // No lookup is needed here because the root itself is the RelativeLayout; this cast and the
      // one in the constructor call fail the same way on a root of another type.
      RelativeLayout containerAutocomplete1 = (RelativeLayout) rootView;

      return new ChooseAddressBinding((RelativeLayout) rootView, poweredByGoogleImage, suggestionsNotFoundText, containerAutocomplete, progressIndicator, containerAutocomplete1);
    }
    // id holds the id of the failed lookup; the root is never looked up by id, so a wrong root
    // type surfaces as ClassCastException rather than this message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
