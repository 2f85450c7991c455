/*
 * Provides one CheckoutStore instance that is shared across the application graph.
 */
package app.di6

import app.checkout.state.CheckoutStore
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class CheckoutStoreModule {

    @Singleton
    @Provides
    fun provideCheckoutStore() = CheckoutStore()

}
