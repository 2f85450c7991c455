package tellenia;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * View binding of the stamp-cards badge (layout stamp_cards_badge) that restaurant cards and the
 * menu header include; callers show or hide it through its root.
 */
public final class TelleNiaBadgeBinding {
  @NonNull
  private final View rootView;

  private TelleNiaBadgeBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TelleNiaBadgeBinding bind(@NonNull View rootView) {
    return new TelleNiaBadgeBinding(rootView);
  }
}
