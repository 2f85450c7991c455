/*
 * Binds the age verification layout to typed view references. The static bind looks up each
 * required child by resource id in a fixed order. It stops at the first lookup that returns null
 * and throws. Otherwise it passes every found view to the private constructor, which keeps the
 * continue button and the three date-of-birth spinners as public fields. Callers must pass the
 * layout root, which bind casts to ConstraintLayout.
 */
package checkout.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.renvalio.checkout.ui.R;

import views.ViewFinder;

public final class AgeVerificationBinding {
  @NonNull
  public final MaterialButton continueButton;

  @NonNull
  public final AppCompatSpinner dayDropdown;

  @NonNull
  public final AppCompatSpinner monthDropdown;

  @NonNull
  public final AppCompatSpinner yearDropdown;

  /**
   * Private, so instances come only from bind; it receives the parent frames, texts and root as
   * well, but keeps just the four fields above.
   */
  private AgeVerificationBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton continueButton, @NonNull AppCompatSpinner dayDropdown,
      @NonNull FrameLayout dayDropdownParent, @NonNull AppCompatSpinner monthDropdown,
      @NonNull FrameLayout monthDropdownParent, @NonNull AppCompatSpinner yearDropdown,
      @NonNull FrameLayout yearDropdownParent, @NonNull MaterialTextView subtitle,
      @NonNull MaterialTextView subtitleId, @NonNull MaterialTextView title) {
    this.continueButton = continueButton;
    this.dayDropdown = dayDropdown;
    this.monthDropdown = monthDropdown;
    this.yearDropdown = yearDropdown;
  }

  @NonNull
  public static AgeVerificationBinding bind(@NonNull View view) {
    // Declared outside the labeled block so that, after a break, it still holds the id whose
    // lookup failed.
    int id;
    // Any null lookup breaks past the return to the throw below. Because the order is fixed, when
    // both the button and the title are missing only the button's id is reported.
    missingId: {
      id = R.id.checkout_age_verification_continue_button;
      MaterialButton continueButton = ViewFinder.findViewById(view, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.checkout_age_verification_dob_day_dropdown;
      AppCompatSpinner dayDropdown = ViewFinder.findViewById(view, id);
      if (dayDropdown == null) {
        break missingId;
      }

      id = R.id.checkout_age_verification_dob_day_dropdown_parent;
      FrameLayout dayDropdownParent = ViewFinder.findViewById(view, id);
      if (dayDropdownParent == null) {
        break missingId;
      }

      id = R.id.checkout_age_verification_dob_month_dropdown;
      AppCompatSpinner monthDropdown = ViewFinder.findViewById(view, id);
      if (monthDropdown == null) {
        break missingId;
      }

      id = R.id.checkout_age_verification_dob_month_dropdown_parent;
      FrameLayout monthDropdownParent = ViewFinder.findViewById(view, id);
      if (monthDropdownParent == null) {
        break missingId;
      }

      id = R.id.checkout_age_verification_dob_year_dropdown;
      AppCompatSpinner yearDropdown = ViewFinder.findViewById(view, id);
      if (yearDropdown == null) {
        break missingId;
      }

      id = R.id.checkout_age_verification_dob_year_dropdown_parent;
      FrameLayout yearDropdownParent = ViewFinder.findViewById(view, id);
      if (yearDropdownParent == null) {
        break missingId;
      }

      id = R.id.checkout_age_verification_subtitle;
      MaterialTextView subtitle = ViewFinder.findViewById(view, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.checkout_age_verification_subtitle_id;
      MaterialTextView subtitleId = ViewFinder.findViewById(view, id);
      if (subtitleId == null) {
        break missingId;
      }

      id = R.id.checkout_age_verification_title;
      MaterialTextView title = ViewFinder.findViewById(view, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast only after all ten lookups succeed, so a root of another type fails here
      // with ClassCastException rather than with the missing-view error.
      return new AgeVerificationBinding((ConstraintLayout) view, continueButton, dayDropdown,
          dayDropdownParent, monthDropdown, monthDropdownParent, yearDropdown, yearDropdownParent,
          subtitle, subtitleId, title);
    }
    // getResourceName gives the package:type/entry form of id, so a missing day spinner yields a
    // message ending in id/checkout_age_verification_dob_day_dropdown.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
