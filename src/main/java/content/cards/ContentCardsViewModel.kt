/*
 * Turns card events into analytics calls and two state flows: loadState tracks fetching content
 * cards, and uiState tracks the voucher currently shown. dispatch handles each event in a
 * viewModelScope coroutine. ScreenLaunched and RefreshRequested both go through refresh, which
 * reports LoggedOut when there is no session and skips work once Loaded. Otherwise refresh waits
 * for Braze content cards while holding Loading for at least one second. The screen name from the
 * first ScreenLaunched is kept in userId and passed to the later analytics calls, so events
 * handled before it log an empty value. CardClicked on a VoucherCard shows that card, and
 * VoucherDismissed hides it.
 */
package content.cards

import android.os.SystemClock

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.auth.SessionProvider
import app.braze.awaitContentCards
import app.tracking.OffersEventTracker

import com.braze.Braze

import contentcards.VoucherCard

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

abstract class ContentCardsViewModel(
    private val braze: Braze,
    private val analytics: OffersEventTracker,
    private val authStateProvider: SessionProvider,
) : ViewModel() {

    /**
     * Empty until the first ScreenLaunched; later launches keep the first value.
     */
    private var userId: String = ""
    private val mutableLoadState =
        MutableStateFlow<CardOutcome>(CardOutcome.Loading)
    val loadState: StateFlow<CardOutcome> = mutableLoadState.asStateFlow(
    )

    private val mutableUiState =
        MutableStateFlow<CardsUiState>(CardsUiState.Hidden)
    val uiState: StateFlow<CardsUiState> = mutableUiState.asStateFlow()

    /**
     * Views are logged once per card id. Never cleared.
     */
    private val seenCardIds: MutableList<String> = mutableListOf()

    open fun dispatch(event: CardEvent) {
        viewModelScope.launch {
            when (event) {
                is CardEvent.CardViewed -> {
                    // The seenCardIds check logs one view per card id for the ViewModel's
                    // lifetime, even if the card is shown again.
                    event.card.let { currentCard ->
                        if (!seenCardIds.contains(currentCard.id)) {
                            analytics.logView(
                                customCard = currentCard,
                                userId,
                            )
                            seenCardIds.add(currentCard.id)
                        }
                    }
                }
                is CardEvent.ScreenLaunched -> {
                    if (userId.isEmpty()) {
                        userId = event.screenName
                        analytics.logScreenView(screenName = userId)
                    }
                    refresh()
                }
                is CardEvent.RefreshRequested -> {
                    refresh()
                }
                is CardEvent.LoginClicked -> {
                    analytics.logLoginOffersClick(
                        screenName = userId,
                    )
                }
                is CardEvent.CardClicked -> {
                    // A clicked card that is not a VoucherCard is logged but leaves uiState
                    // unchanged.
                    analytics.logClick(customCard = event.card, screenName = userId)
                    (event.card as? VoucherCard)?.let {
                        mutableUiState.value = CardsUiState.Visible(card = it)
                    }
                }
                is CardEvent.CardDismissed -> analytics.logSwipeDismiss(
                    customCard = event.card,
                    screenName = userId,
                )
                is CardEvent.MenuClicked -> {
                    (uiState.value as? CardsUiState.Visible)?.let {
                        // Nothing is logged while uiState is Hidden.
                        analytics.logMenuClick(customCard = it.card, screenName = userId)
                    }
                }
                is CardEvent.FindRestaurantsClicked -> analytics.logFindRestaurantsClick()
                CardEvent.Ignored -> Unit
                is CardEvent.VoucherDismissed -> mutableUiState.value = CardsUiState.Hidden
                else -> Unit
            }
        }
    }

    private suspend fun refresh() {
        // This check runs before the Loaded check, so a signed-out session reports LoggedOut even
        // after an earlier successful load.
        if (!authStateProvider.isAuthenticated()) {
            mutableLoadState.value = CardOutcome.LoggedOut
            return
        }
        // Once Loaded, later refreshes return early and never wait for cards again.
        if (loadState.value == CardOutcome.Loaded) {
            return
        }

        mutableLoadState.value = CardOutcome.Loading
        val refreshStartElapsed = SystemClock.elapsedRealtime()
        braze.awaitContentCards()
        // Keeps the loading state for at least this long.
        val minLoadingDurationMillis: Long = 1000L
        val elapsedTimeMillis =
            SystemClock.elapsedRealtime() - refreshStartElapsed
        val remainingTimeMillis = minLoadingDurationMillis - elapsedTimeMillis

        // Example: if awaiting the cards took 300 ms, the remaining time is 700 and Loading lasts
        // about 1000 ms in total. If it took 1500 ms, the remaining time is -500, and delay
        // returns at once for a non-positive value.
        delay(remainingTimeMillis)

        mutableLoadState.value = CardOutcome.Loaded
    }
}
