/*
 * Builds the TransactionEventFactory from the order-tracking key-value store. get() asks the store
 * provider once, passes the store to CheckoutModule.provideTransactionEventFactory and routes the
 * result through checkNotNullFromProvides.
 */
package app.checkout7;

import javax.inject.Provider;
import dagger.internal.Factory;
import app.serviceinfo.FactoryUtils;
import com.renvalio.checkout.ui.nativepay.util.tracking.OrderTrackingMap;
import app.payments.events.TransactionEventFactory;
import persistence.KeyValuePersistenceHelper;

public final class StoreFactory implements Factory<TransactionEventFactory> {
    /**
     * In the checkout component this is the ProviderCache-wrapped provider also held in its
     * keyValuePersistenceHelperProvider field, so both reads go through that one cache.
     */
    private final Provider<KeyValuePersistenceHelper<OrderTrackingMap>> keyValuePersistenceHelperProvider;

    public StoreFactory(Provider<KeyValuePersistenceHelper<OrderTrackingMap>> eventsBus) {
        this.keyValuePersistenceHelperProvider = eventsBus;
    }

    public static StoreFactory create(Provider<KeyValuePersistenceHelper<OrderTrackingMap>> eventsBus) {
        return new StoreFactory(eventsBus);
    }

    public static TransactionEventFactory provideStore(KeyValuePersistenceHelper<OrderTrackingMap> bus) {
        return FactoryUtils.checkNotNullFromProvides(CheckoutModule.provideTransactionEventFactory(bus));
    }

    @Override
    public TransactionEventFactory get() {
        return provideStore(this.keyValuePersistenceHelperProvider.get());
    }
}
