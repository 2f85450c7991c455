/*
 * Binds the order details screen under a NestedScrollView root. It holds the order number,
 * restaurant and status texts, action containers for the self-serve, FAQ and contact blocks,
 * progress and content containers, and two included layouts bound through LogInBinding and
 * ErrorBinding. bind() resolves sixteen ids in a fixed order and throws a NullPointerException
 * naming the first absent one. A failure inside an include surfaces from that nested bind instead.
 * The divider and topBlockBarrier must exist but are not stored.
 */
package app.helpcentre.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.renvalio.helpcentre.R;

public final class OrderDetailsBinding {
  /**
   * Nested binding for card_login. Through it only the login card's root FrameLayout is reachable,
   * as cardLogin.loginBlock.
   */
  @NonNull
  public final LogInBinding cardLogin;

  @NonNull
  public final FrameLayout cardOrderContainer;

  @NonNull
  public final LinearLayout contactBlockActionContainer;

  @NonNull
  public final TextView contactBlockMessage;

  @NonNull
  public final ConstraintLayout containerContent;

  /**
   * Nested binding for container_error, giving the retry button, the info message and the error
   * root LinearLayout.
   */
  @NonNull
  public final ErrorBinding containerError;

  /**
   * Found directly as a LinearLayout, unlike containerError, which goes through its own binding.
   */
  @NonNull
  public final LinearLayout containerProgress;

  @NonNull
  public final LinearLayout faqActionContainer;

  @NonNull
  public final TextView labelJeCallRestaurant;

  @NonNull
  public final TextView orderNumberDate;

  @NonNull
  public final TextView orderRestaurantName;

  @NonNull
  public final TextView orderStatus;

  @NonNull
  public final LinearLayout selfServeActionContainer;

  @NonNull
  public final TextView selfServeActionTitle;

  private OrderDetailsBinding(@NonNull NestedScrollView rootView, @NonNull LogInBinding cardLogin,
          @NonNull FrameLayout cardOrderContainer,
          @NonNull LinearLayout contactBlockActionContainer,
          @NonNull TextView contactBlockMessage, @NonNull ConstraintLayout containerContent,
          @NonNull ErrorBinding containerError, @NonNull LinearLayout containerProgress,
          @NonNull View divider, @NonNull LinearLayout faqActionContainer,
          @NonNull TextView labelJeCallRestaurant, @NonNull TextView orderNumberDate,
          @NonNull TextView orderRestaurantName, @NonNull TextView orderStatus,
          @NonNull LinearLayout selfServeActionContainer, @NonNull TextView selfServeActionTitle,
          @NonNull Barrier topBlockBarrier) {
    this.cardLogin = cardLogin;
    this.cardOrderContainer = cardOrderContainer;
    this.contactBlockActionContainer = contactBlockActionContainer;
    this.contactBlockMessage = contactBlockMessage;
    this.containerContent = containerContent;
    this.containerError = containerError;
    this.containerProgress = containerProgress;
    this.faqActionContainer = faqActionContainer;
    this.labelJeCallRestaurant = labelJeCallRestaurant;
    this.orderNumberDate = orderNumberDate;
    this.orderRestaurantName = orderRestaurantName;
    this.orderStatus = orderStatus;
    this.selfServeActionContainer = selfServeActionContainer;
    this.selfServeActionTitle = selfServeActionTitle;
  }

  @NonNull
  public static OrderDetailsBinding bind(@NonNull View rootView) {
    // id always names the lookup in progress, and the throw after the block reports that id.
    int id;
    missingId: {
      // card_login is checked first, so if the root has none of its children the message names
      // card_login.
      id = R.StubIds.card_login;
      // Taken as a plain View because LogInBinding.bind requires it to be a FrameLayout and
      // performs that cast itself.
      View card_loginView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id)
      ;
      if (card_loginView == null) {
        break missingId;
      }
      // Exceptions from the nested bind are not caught here. Its NullPointerException therefore
      // names a login-card id such as bt_log_in rather than one of this layout's ids.
      LogInBinding cardLogin = LogInBinding.bind(card_loginView);

      id = R.StubIds.card_order_container;
      FrameLayout cardOrderContainer = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id)
      ;
      if (cardOrderContainer == null) {
        break missingId;
      }

      id = R.StubIds.contact_block_action_container;
      LinearLayout contactBlockActionContainer = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id)
      ;
      if (contactBlockActionContainer == null) {
        break missingId;
      }

      id = R.StubIds.contact_block_message;
      TextView contactBlockMessage = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id)
      ;
      if (contactBlockMessage == null) {
        break missingId;
      }

      id = R.StubIds.container_content;
      ConstraintLayout containerContent = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id)
      ;
      if (containerContent == null) {
        break missingId;
      }

      id = R.StubIds.container_error;
      // This is the same container_error id the FAQ screen uses, and it is bound the same way
      // through ErrorBinding.
      View container_errorView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id)
      ;
      if (container_errorView == null) {
        break missingId;
      }
      ErrorBinding containerError = ErrorBinding.bind(container_errorView);

      id = R.StubIds.container_progress;
      LinearLayout containerProgress = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id)
      ;
      if (containerProgress == null) {
        break missingId;
      }

      id = R.StubIds.divider;
      // The divider is fetched as a bare View, so a view of any type under this id is accepted.
      View divider = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id)
      ;
      if (divider == null) {
        break missingId;
      }

      id = R.StubIds.faq_action_container;
      LinearLayout faqActionContainer = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id)
      ;
      if (faqActionContainer == null) {
        break missingId;
      }

      id = R.StubIds.label_je_call_restaurant;
      TextView labelJeCallRestaurant = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id)
      ;
      if (labelJeCallRestaurant == null) {
        break missingId;
      }

      id = R.StubIds.order_number_date;
      TextView orderNumberDate = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id)
      ;
      if (orderNumberDate == null) {
        break missingId;
      }

      id = R.StubIds.order_restaurant_name;
      TextView orderRestaurantName = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id)
      ;
      if (orderRestaurantName == null) {
        break missingId;
      }

      id = R.StubIds.order_status;
      TextView orderStatus = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id)
      ;
      if (orderStatus == null) {
        break missingId;
      }

      id = R.StubIds.self_serve_action_container;
      LinearLayout selfServeActionContainer = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id)
      ;
      if (selfServeActionContainer == null) {
        break missingId;
      }

      id = R.StubIds.self_serve_action_title;
      TextView selfServeActionTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id)
      ;
      if (selfServeActionTitle == null) {
        break missingId;
      }

      id = R.StubIds.topBlockBarrier;
      // Barrier is a ConstraintLayout helper. It must be found under topBlockBarrier like any
      // other child, and it is the last lookup in the order.
      Barrier topBlockBarrier = (Barrier) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id)
      ;
      if (topBlockBarrier == null) {
        break missingId;
      }

      // The NestedScrollView cast runs only after all sixteen lookups succeed.
      return new OrderDetailsBinding((NestedScrollView) rootView, cardLogin, cardOrderContainer,
          contactBlockActionContainer, contactBlockMessage, containerContent, containerError,
          containerProgress, divider, faqActionContainer, labelJeCallRestaurant, orderNumberDate,
          orderRestaurantName, orderStatus, selfServeActionContainer, selfServeActionTitle,
          topBlockBarrier);
    }
    // For example, with divider absent, the seven lookups before it have passed and the message
    // ends in divider's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
