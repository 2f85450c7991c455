/*
 * Binds a screen whose root is a ViewFlipper holding a content area, a progress area and a
 * RecyclerView. bind checks that all three children exist and throws with the name of the first
 * missing one. It then casts the root to ViewFlipper. Only the RecyclerView and the flipper are
 * kept as fields.
 */
package app.dalvetro.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ViewFlipper;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.renvalio.dalvetro.R;

import androidx.viewbinding.ViewBindings;

public final class DalveTroBinding {
  private final ViewFlipper rootView;

  public final ViewFlipper contentFlipper;

  public final RecyclerView recyclerView;

  private DalveTroBinding(ViewFlipper rootView,
      ConstraintLayout content, FrameLayout progress,
      RecyclerView recyclerView, ViewFlipper view) {
    this.rootView = rootView;
    // rootView and contentFlipper end up as the same ViewFlipper object, because bind passes the
    // cast root for both parameters.
    this.contentFlipper = view;
    this.recyclerView = recyclerView;
  }

  public ViewFlipper getRoot() {
    return rootView;
  }

  public static DalveTroBinding bind(View rootView) {
    int id;
    missingId: {
      // Checks run content, progress, then recyclerView, and that order decides which ID the
      // exception reports.
      id = R.id.content;
      ConstraintLayout content = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.progress;
      FrameLayout progress = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // If rootView is not a ViewFlipper, this cast throws ClassCastException, but only after all
      // three children were found.
      ViewFlipper view = (ViewFlipper) rootView;

      return new DalveTroBinding((ViewFlipper) rootView, content, progress, recyclerView,
          view);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
