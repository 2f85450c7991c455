/*
 * Dagger component that injects the gift-card activity and its redemption and success fragments,
 * taking its bindings from AppComponent and declaring no modules of its own.
 */
package app.giftcards.injection

import android.app.Activity
import app.di5.AppComponent
import com.renvalio.giftcards.ui.acivity.GiftCardsActivity
import com.renvalio.giftcards.ui.fragment.redemption.GiftCardsRedemptionFragment
import com.renvalio.giftcards.ui.fragment.success.GiftCardsSuccessFragment
import dagger.BindsInstance
import dagger.Component

@Component(
    modules = [],
    dependencies = [AppComponent::class]
)
interface GiftCardsComponent2 {
    fun inject(activity: GiftCardsActivity)
    fun inject(redemptionFragment: GiftCardsRedemptionFragment)
    fun inject(successFragment: GiftCardsSuccessFragment)

    @Component.Builder
    interface Builder {
        fun appComponent(appComponent: AppComponent): Builder
        // The activity passed here becomes injectable as Activity in this graph; build() also
        // needs appComponent to have been supplied.
        @BindsInstance fun activity(activity: Activity): Builder
        fun build(): GiftCardsComponent2
    }
}
