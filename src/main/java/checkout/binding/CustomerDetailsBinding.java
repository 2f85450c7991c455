/*
 * Binds the customer details screen, whose root is a MultiView, and builds two nested bindings on
 * the way: the form binding from the content view and the error pane binding from the error
 * container. Lookups run in a fixed order. The first failure, outer or nested, ends in a
 * NullPointerException naming the missing id.
 */
package checkout.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;

import com.renvalio.checkout.ui.R;
import com.renvalio.widget.ColoredDrawableProgressBar;
import com.renvalio.widget.MultiView;

import views.ViewFinder;

public final class CustomerDetailsBinding {
  @NonNull
  public final MultiView multiView;

  @NonNull
  public final ScrollView formScrollView;

  @NonNull
  public final CustomerDetailsFormBinding customerDetailsForm;

  @NonNull
  public final ErrorPaneBinding errorPane;

  /**
   * bind passes the same MultiView as both rootView and multiView, so the multiView field is the
   * root itself.
   */
  private CustomerDetailsBinding(@NonNull MultiView rootView,
      @NonNull CustomerDetailsFormBinding customerDetailsForm, @NonNull MultiView multiView,
      @NonNull ScrollView formScrollView, @NonNull ErrorPaneBinding errorPane,
      @NonNull FrameLayout progressContainer, @NonNull ColoredDrawableProgressBar progressBar) {
    this.customerDetailsForm = customerDetailsForm;
    this.multiView = multiView;
    this.formScrollView = formScrollView;
    this.errorPane = errorPane;
  }

  @NonNull
  public static CustomerDetailsBinding bind(@NonNull View view) {
    int id;
    missingId: {
      id = R.id.customer_details_content_view;
      View customerDetailsContentView = ViewFinder.findViewById(view, id);
      if (customerDetailsContentView == null) {
        break missingId;
      }
      // The nested bind runs at once, so a view missing inside the form throws with that inner id
      // before any lookup below is tried.
      CustomerDetailsFormBinding customerDetailsForm = CustomerDetailsFormBinding.bind(customerDetailsContentView);

      // Cast after the form is bound; a root of another type throws ClassCastException here,
      // before the remaining lookups.
      MultiView multiView = (MultiView) view;

      id = R.id.customer_details_form_container_content;
      ScrollView formScrollView = ViewFinder.findViewById(view, id);
      if (formScrollView == null) {
        break missingId;
      }

      id = R.id.customer_details_form_container_error;
      View errorView = ViewFinder.findViewById(view, id);
      if (errorView == null) {
        break missingId;
      }
      // As with the form, a missing retry button or message throws from ErrorPaneBinding.bind, and
      // the error view must be a LinearLayout.
      ErrorPaneBinding errorPane = ErrorPaneBinding.bind(errorView);

      id = R.id.customer_details_form_container_progress;
      FrameLayout progressContainer = ViewFinder.findViewById(view, id);
      if (progressContainer == null) {
        break missingId;
      }

      id = R.id.customer_details_form_progress_bar;
      ColoredDrawableProgressBar progressBar = ViewFinder.findViewById(view, id);
      if (progressBar == null) {
        break missingId;
      }

      return new CustomerDetailsBinding(multiView, customerDetailsForm, multiView, formScrollView,
          errorPane, progressContainer, progressBar);
    }
    // Reached only through a break, so id is the last id assigned, the one whose lookup returned
    // null.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
