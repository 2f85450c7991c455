/*
 * Binds the marketing consent section, a ConstraintLayout with one required checkbox, and exposes
 * both the checkbox and the root.
 */
package checkout.binding;

import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.renvalio.checkout.ui.R;

import views.ViewFinder;

public final class MarketingConsentBinding {
  @NonNull
  public final CheckBox marketingConsentCheckBox;

  @NonNull
  public final ConstraintLayout rootLayout;

  private MarketingConsentBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox marketingConsentCheckBox, @NonNull ConstraintLayout rootLayout) {
    this.marketingConsentCheckBox = marketingConsentCheckBox;
    this.rootLayout = rootLayout;
  }

  @NonNull
  public static MarketingConsentBinding bind(@NonNull View view) {
    // With a single lookup no labeled block is needed; the id is checked and named directly.
    CheckBox marketingConsentCheckBox = ViewFinder.findViewById(view, R.id.checkout_form_checkbox_marketing_consent);

    if (marketingConsentCheckBox == null) {
      String missingId = view.getResources().getResourceName(R.id.checkout_form_checkbox_marketing_consent);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Cast only after the checkbox is found; the same object fills both the root parameter and the
    // rootLayout field.
    ConstraintLayout rootLayout = (ConstraintLayout) view;

    return new MarketingConsentBinding(rootLayout, marketingConsentCheckBox, rootLayout);
  }

}
