package app.menu.binding;

import android.view.View;

import androidx.annotation.NonNull;

/** The landing page's closed-restaurant banner (R.id.closedBanner): the page shows or hides its root. */
public final class ClosedBannerBinding {
  @NonNull
  public final View root;

  private ClosedBannerBinding(@NonNull View root) {
    this.root = root;
  }

  @NonNull
  public static ClosedBannerBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ClosedBannerBinding(rootView);
  }
}
