/*
 * Assembles the checkout TransactionEventLogger from four inputs: the Activity, a
 * TransactionEventFactory, an EventConsumer and a FacebookAnalyticsTool. The providers are
 * captured at construction. get() calls each one once, in that order, hands the values to
 * CheckoutModule.provideTransactionAnalytics and checks the result with checkNotNullFromProvides.
 */
package app.checkout7;

import android.app.Activity;

import app.analytics4.EventConsumer;
import app.analytics5.FacebookAnalyticsTool;
import javax.inject.Provider;
import dagger.internal.Factory;
import app.serviceinfo.FactoryUtils;
import app.payments.events.TransactionEventLogger;
import app.payments.events.TransactionEventFactory;

public final class PresenterFactory implements Factory<TransactionEventLogger> {
    private final Provider<Activity> activityProvider;
    private final Provider<TransactionEventFactory> transactionEventFactoryProvider;
    private final Provider<EventConsumer> eventConsumerProvider;
    private final Provider<FacebookAnalyticsTool> facebookAnalyticsToolProvider;

    /**
     * Parameter names differ from the fields, but position decides: first the activity, second the
     * transaction event factory, then the event consumer and the Facebook tool.
     */
    public PresenterFactory(Provider<Activity> interactorComponent, Provider<TransactionEventFactory> tracker, Provider<EventConsumer> eventConsumerProvider, Provider<FacebookAnalyticsTool> facebookAnalyticsToolProvider) {
        this.activityProvider = interactorComponent;
        this.transactionEventFactoryProvider = tracker;
        this.eventConsumerProvider = eventConsumerProvider;
        this.facebookAnalyticsToolProvider = facebookAnalyticsToolProvider;
    }

    public static PresenterFactory create(Provider<Activity> activity, Provider<TransactionEventFactory> tracker, Provider<EventConsumer> eventConsumerProvider, Provider<FacebookAnalyticsTool> facebookAnalyticsToolProvider) {
        return new PresenterFactory(activity, tracker, eventConsumerProvider, facebookAnalyticsToolProvider);
    }

    /**
     * The parameter named config receives the event consumer and logger receives the Facebook
     * tool; they go to provideTransactionAnalytics in this same order.
     */
    public static TransactionEventLogger providePresenter(Activity activity, TransactionEventFactory tracker, EventConsumer config, FacebookAnalyticsTool logger) {
        return FactoryUtils.checkNotNullFromProvides(CheckoutModule.provideTransactionAnalytics(activity, tracker, config, logger));
    }

    @Override
    public TransactionEventLogger get() {
        return providePresenter(this.activityProvider.get(), this.transactionEventFactoryProvider.get(), this.eventConsumerProvider.get(), this.facebookAnalyticsToolProvider.get());
    }
}
