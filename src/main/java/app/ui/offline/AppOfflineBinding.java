/*
 * View binding for the offline screen layout. inflate builds the layout and hands the root to
 * bind. bind looks up ten required child views by id and throws a NullPointerException naming the
 * first one missing. Only the root, both social buttons, the header image and the two status texts
 * are kept as fields.
 */
package app.ui.offline;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;

import com.renvalio.appsupport.R;

import viewbinding.ViewFinder;

public final class AppOfflineBinding {
  private final View rootView;

  public final ImageButton fbButton;

  public final ImageView header;

  public final TextView status;

  public final TextView statusDescription;

  public final ImageButton twitterButton;

  private AppOfflineBinding(View rootView, ImageButton fbButton, TextView followText,
      ImageView header, ImageView image, Guideline left, Guideline right, TextView status,
      TextView statusDescription, TextView title, ImageButton twitterButton) {
    this.rootView = rootView;
    this.fbButton = fbButton;
    this.header = header;
    this.status = status;
    this.statusDescription = statusDescription;
    this.twitterButton = twitterButton;
  }

  public View getRoot() {
    return rootView;
  }

  public static AppOfflineBinding inflate(LayoutInflater inflater) {
    // With a null parent, the root element's XML layout params are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  public static AppOfflineBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Always inflates without attaching, then adds the root by hand; when attachToParent is true,
    // parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_app_offline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AppOfflineBinding bind(View rootView) {
    // Holds the id of the view currently being looked up, so after a break it identifies the one
    // that was missing.
    int id;
    // Labeled block: any null lookup breaks out, skipping the constructor and reaching the
    // exception below; only a complete set of views returns a binding.
    missingId: {
      id = R.id.fbButton;
      ImageButton fbButton = ViewFinder.findView(rootView, id);
      if (fbButton == null) {
        break missingId;
      }

      id = R.id.followText;
      TextView followText = ViewFinder.findView(rootView, id);
      if (followText == null) {
        break missingId;
      }

      id = R.id.header;
      ImageView header = ViewFinder.findView(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewFinder.findView(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.left;
      Guideline left = ViewFinder.findView(rootView, id);
      if (left == null) {
        break missingId;
      }

      id = R.id.right;
      Guideline right = ViewFinder.findView(rootView, id);
      if (right == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewFinder.findView(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.statusDescription;
      TextView statusDescription = ViewFinder.findView(rootView, id);
      if (statusDescription == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewFinder.findView(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.twitterButton;
      ImageButton twitterButton = ViewFinder.findView(rootView, id);
      if (twitterButton == null) {
        break missingId;
      }

      // All ten views are passed in, though the constructor keeps only some of them.
      return new AppOfflineBinding(rootView, fbButton, followText, header, image, left, right, status, statusDescription, title, twitterButton);
    }
    // Resolves the id to its resource name, so the message identifies the view by name rather than
    // by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
