package search;

import android.view.View;

import androidx.annotation.NonNull;

import com.renvalio.widget.JESearchOverlay;

/** View binding of the search overlay layout, whose root is the overlay itself. */
public final class SearchOverlayBinding {
  @NonNull
  public final JESearchOverlay overlay;

  private SearchOverlayBinding(@NonNull JESearchOverlay overlay) {
    this.overlay = overlay;
  }

  @NonNull
  public static SearchOverlayBinding bind(@NonNull View rootView) {
    return new SearchOverlayBinding((JESearchOverlay) rootView);
  }
}
