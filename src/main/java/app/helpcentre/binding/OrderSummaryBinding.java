/*
 * Binds an order summary row whose LinearLayout root holds date, name and status texts, looked up
 * in that order. The first absent id ends bind() with a NullPointerException carrying its resource
 * name. The root cast happens only after all three children are found.
 */
package app.helpcentre.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.renvalio.helpcentre.R;

public final class OrderSummaryBinding {
  @NonNull
  public final TextView orderDate;

  @NonNull
  public final TextView orderName;

  @NonNull
  public final TextView orderStatus;

  private OrderSummaryBinding(@NonNull LinearLayout rootView, @NonNull TextView orderDate,
      @NonNull TextView orderName, @NonNull TextView orderStatus) {
    this.orderDate = orderDate;
    this.orderName = orderName;
    this.orderStatus = orderStatus;
  }

  @NonNull
  public static OrderSummaryBinding bind(@NonNull View rootView) {
    int id;
    // Any break jumps past the return to the throw, with id still holding the failed lookup. For
    // example, id is order_name when only order_date was found.
    missingId: {
      id = R.StubIds.order_date;
      TextView orderDate = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id)
      ;
      if (orderDate == null) {
        break missingId;
      }

      id = R.StubIds.order_name;
      TextView orderName = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id)
      ;
      if (orderName == null) {
        break missingId;
      }

      // OrderDetailsBinding looks up this same order_status id, but each binding searches only
      // below the root it is given.
      id = R.StubIds.order_status;
      TextView orderStatus = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id)
      ;
      if (orderStatus == null) {
        break missingId;
      }

      return new OrderSummaryBinding((LinearLayout) rootView, orderDate, orderName, orderStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
