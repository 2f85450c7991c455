package app.checkout7;

import javax.inject.Provider;
import dagger.internal.Factory;
import app.serviceinfo.FactoryUtils;
import webview.cookies.CheckoutEvent;
import webview.cookies.CheckoutStore;
import persistence.KeyValuePersistenceHelper;

/**
 * Each get() reads the storage helper from its provider. In the component, that is the same
 * provider held in the eventsBus field.
 */
public final class StoreFactory implements Factory<CheckoutStore> {
    private final Provider<KeyValuePersistenceHelper<CheckoutEvent>> eventsBusProvider;

    public StoreFactory(Provider<KeyValuePersistenceHelper<CheckoutEvent>> eventsBus) {
        this.eventsBusProvider = eventsBus;
    }

    public static StoreFactory create(Provider<KeyValuePersistenceHelper<CheckoutEvent>> eventsBus) {
        return new StoreFactory(eventsBus);
    }

    /**
     * A null from CheckoutModule fails here rather than reaching the presenter.
     */
    public static CheckoutStore provideStore(KeyValuePersistenceHelper<CheckoutEvent> bus) {
        return FactoryUtils.checkNotNullFromProvides(CheckoutModule.provideTransactionEventFactory(bus));
    }

    @Override
    public CheckoutStore get() {
        return provideStore(this.eventsBusProvider.get());
    }
}
