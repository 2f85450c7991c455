/*
 * Redeems a gift-card code through GiftCardRedeemer. The outcome becomes either a success argument
 * carrying the redeemed amount or ValidationResult.Invalid.
 */
package giftcards.redemption

import app.redemption.SuccessFragmentArgument
import app.redemption.ValidationResult
import functional.Either
import functional.left
import functional.mapLeft
import functional.right
import giftcards.GiftCardRedeemer

class ApplyCodeUseCase(private val giftCardsApiClient: GiftCardRedeemer) :
    () -> String by ({ "ApplyCodeUseCase" }) {

    internal suspend operator fun invoke(
        code: String
    ): Either<ValidationResult.Invalid, SuccessFragmentArgument> {
        return try {
            giftCardsApiClient.redeem(code).let {
                SuccessFragmentArgument(it.amount!!).right()
            }
        } catch (error: Throwable) {
            // Every throwable lands here, including the exception from the !! on a null amount.
            // All of them collapse into the same Invalid, so the cause is dropped.
            error.left()
        }.mapLeft {
            ValidationResult.Invalid
        }
    }
}
