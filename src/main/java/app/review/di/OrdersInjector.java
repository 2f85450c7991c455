/*
 * Declares what an orders injector can fill in: one method per orders screen, dialog or activity,
 * plus the builder contract that supplies an AppComponent and an Activity before build.
 */
package app.review.di;

import android.app.Activity;

import app.di5.AppComponent;

import com.renvalio.orders.ui.OrdersActivity;
import com.renvalio.orders.ui.orderdetails.OrderDetailsFragment;
import com.renvalio.orders.ui.orderdetails.dialogs.RateAppDialog;
import com.renvalio.orders.ui.orderhistory.OrdersHistoryFragment;
import com.renvalio.orders.ui.reviews.ReviewOrderActivity;

public interface OrdersInjector {
    void injectOrderDetails(OrderDetailsFragment fragment);

    void injectRateAppDialog(RateAppDialog dialog);

    void injectOrdersHistory(OrdersHistoryFragment fragment);

    void injectOrders(OrdersActivity activity);

    void injectReviewOrder(ReviewOrderActivity activity);

    /**
     * appModule and activity each return the builder for chaining, and both must be called before
     * build.
     */
    public interface OrdersInjectorBuilder {
        OrdersInjectorBuilder appModule(AppComponent appComponent);
        OrdersInjectorBuilder activity(Activity activity);
        OrdersInjector build();
    }

}
