/*
 * Binds the small social progress layout, requiring its progress_bar_social child and keeping only
 * the root FrameLayout, which AccountBrameRixBinding.bind builds for its included progress area.
 */
package app.authorization.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.renvalio.authorization.ui.R;
import com.renvalio.widget.ColoredDrawableProgressBar;

import viewbinding.ViewFinder;

public final class SocialProgressBinding {
  @NonNull
  public final FrameLayout rootLayout;

  /**
   * rootView and rootLayout are the same view, and only rootLayout is stored.
   */
  private SocialProgressBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout rootLayout,
      @NonNull ColoredDrawableProgressBar progressBarSocial) {
    this.rootLayout = rootLayout;
  }

  @NonNull
  public static SocialProgressBinding bind(@NonNull View rootView) {
    // The root is cast before the child lookup, so a root that is not a FrameLayout fails with
    // ClassCastException before any missing-id check.
    FrameLayout rootLayout = (FrameLayout) rootView;

    int id = R.id.progress_bar_social;
    ColoredDrawableProgressBar progressBarSocial = (ColoredDrawableProgressBar) ViewFinder.findChildViewById(rootView, id);
    if (progressBarSocial == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new SocialProgressBinding((FrameLayout) rootView, rootLayout, progressBarSocial);
  }
}
