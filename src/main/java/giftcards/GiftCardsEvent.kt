package giftcards

import android.content.Context
import app.redemption.RedemptionFragmentArgument
import app.redemption.SuccessFragmentArgument

/** What the gift card screens ask of their activity (GiftCardsActivityViewModel.handleEvent). */
sealed class GiftCardsEvent {
    /** A card was redeemed: show the success page with its amount. */
    data class ShowSuccess(val argument: SuccessFragmentArgument) : GiftCardsEvent()

    /** Back to the code entry from the success page ("redeem another card"). */
    data class ShowRedemption(val argument: RedemptionFragmentArgument) : GiftCardsEvent()

    /** "Order food": open Home from [destination]. */
    data class OpenHome(val destination: Context) : GiftCardsEvent()

    /** "Go to help centre": open the help centre from the context [url]. */
    data class ViewHolderFactory(val url: Context) : GiftCardsEvent()
}
