/*
 * Supplies OrderStatusFormatter objects that wrap an OrderDueTimeFormatter. get takes a due time
 * formatter from the provider on every call and builds a new status formatter around it.
 * newInstance does the same for a due time formatter the caller already holds, and create only
 * stores the provider.
 */
package app.helpcentre.util;

import app.order.display.OrderDueTimeFormatter;

import com.renvalio.helpcentre.model.OrderStatusFormatter;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class HelpCentreFactory implements Factory<OrderStatusFormatter> {

    private final Provider<OrderDueTimeFormatter> orderDueTimeFormatterProvider;

    public HelpCentreFactory(Provider<OrderDueTimeFormatter> orderDueTimeFormatterProvider) {
        this.orderDueTimeFormatterProvider = orderDueTimeFormatterProvider;
    }

    public static HelpCentreFactory create(
        Provider<OrderDueTimeFormatter> orderDueTimeFormatterProvider
    ) {
        return new HelpCentreFactory(orderDueTimeFormatterProvider);
    }

    public static OrderStatusFormatter newInstance(OrderDueTimeFormatter orderDueTimeFormatter) {
        return new OrderStatusFormatter(orderDueTimeFormatter);
    }

    @Override
    public OrderStatusFormatter get() {
        return newInstance(orderDueTimeFormatterProvider.get());
    }
}
