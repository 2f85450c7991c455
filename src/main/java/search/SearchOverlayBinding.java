package search;

import android.view.View;

import androidx.annotation.NonNull;

/** View binding of the search overlay layout, whose root is the overlay itself. */
public final class SearchOverlayBinding {
  @NonNull
  public final SearchOverlayView overlay;

  private SearchOverlayBinding(@NonNull SearchOverlayView overlay) {
    this.overlay = overlay;
  }

  @NonNull
  public static SearchOverlayBinding bind(@NonNull View rootView) {
    return new SearchOverlayBinding((SearchOverlayView) rootView);
  }
}
