/*
 * Builds the gift card redemption view model from the app component's Retrofit, network config and
 * country, then drives it with typed and applied codes against the local backend. The backend
 * store is reset before each test, so the card starts unredeemed. Results arrive on LiveData,
 * which the test reads through await while the main looper is idled.
 */
package offersandpush

import android.os.Looper
import app.di5.AppComponent
import app.giftcards.injection.RedemptionRepositoryFactory
import app.redemption.RedemptionAction
import app.redemption.ValidationResult
import backend.BackendServer
import giftcards.redemption.ApplyCodeUseCase
import giftcards.redemption.GiftCardsRedemptionFragmentViewModel
import giftcards.redemption.ValidateRedemptionCodeUseCase
import host.LocalApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

// Gift card codes are checked as typed and redeemed once through the gift cards API.
@RunWith(RobolectricTestRunner::class)
@Config(application = LocalApplication::class)
class GiftCardRedemptionTest {

    @Before
    fun setUp() = BackendServer.shared().store().reset()

    @After
    fun end() = LocalApplication.endProcess()

    /**
     * Idles the main looper and returns the first non-null read, trying 100 times 50 ms apart
     * (about 5 seconds); it returns null after that, so the caller's assertion fails.
     */
    private fun <T> await(read: () -> T?): T? {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            read()?.let { return it }
            Thread.sleep(50)
        }
        return null
    }

    @Test
    fun typedCodesAreCheckedAndACardRedeemsOnlyOnce() {
        val component = AppComponent.get()
        val redeemer = RedemptionRepositoryFactory.provideRepository(component.retrofit(), component.networkConfig(), component.country())
        val viewModel = GiftCardsRedemptionFragmentViewModel(ValidateRedemptionCodeUseCase(), ApplyCodeUseCase(redeemer))
        val errors = viewModel.getErrorState()
        // Keeps the error state observed for the whole test while its values are read.
        errors.observeForever {}

        viewModel.onAction(RedemptionAction.UserInput("GIFT-0000001"))
        assertEquals(ValidationResult.Valid(false), await { errors.value })
        viewModel.onAction(RedemptionAction.UserInput("gift00000001"))
        // await returns the first non-null value, so this passes only if the update to Valid(true)
        // lands during the first idle.
        assertEquals(ValidationResult.Valid(true), await { errors.value })

        viewModel.onAction(RedemptionAction.ApplyCode("gift00000001"))
        // getContentIfNotHandled yields the result only once, so await returns the first unhandled
        // redemption; its amount must be 25.
        assertEquals(25, await { viewModel.getRedemptionResult().value?.getContentIfNotHandled() }?.amount)

        viewModel.onAction(RedemptionAction.ApplyCode("gift00000001"))
        // takeIf turns the earlier Valid(true) into null, so await keeps polling until the second
        // apply reports Invalid.
        assertEquals(ValidationResult.Invalid, await { errors.value.takeIf { it == ValidationResult.Invalid } })
    }
}
