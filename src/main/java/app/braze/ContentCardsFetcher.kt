package app.braze

import com.appboy.models.cards.Card
import com.braze.Braze
import com.braze.events.ContentCardsUpdatedEvent
import com.braze.events.IEventSubscriber
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Asks Braze for the user's content cards and suspends until its next update event, returning
 * all of its cards. With refreshFromAPI false the cards come from Braze's offline storage.
 */
suspend fun Braze.fetchContentCards(refreshFromAPI: Boolean): List<Card> =
    suspendCancellableCoroutine { continuation ->
        val subscriber = object : IEventSubscriber<ContentCardsUpdatedEvent> {
            override fun trigger(message: ContentCardsUpdatedEvent) {
                removeSingleSubscription(this, ContentCardsUpdatedEvent::class.java)
                if (continuation.isActive) continuation.resume(message.allCards)
            }
        }
        continuation.invokeOnCancellation {
            removeSingleSubscription(subscriber, ContentCardsUpdatedEvent::class.java)
        }
        subscribeToContentCardsUpdates(subscriber)
        requestContentCardsRefresh(!refreshFromAPI)
    }

/** The user's cards, fresh from Braze's servers. */
suspend fun Braze.awaitContentCards(): List<Card> = fetchContentCards(true)

/** The user's cards as Braze last stored them. */
suspend fun Braze.getContentCards(): List<Card> = fetchContentCards(false)

suspend fun fetchCards(braze: Braze, refreshFromAPI: Boolean): List<Card> =
    braze.fetchContentCards(refreshFromAPI)
