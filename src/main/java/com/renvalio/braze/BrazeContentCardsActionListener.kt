/*
 * Ties the shared Braze content-card action listener to a lifecycle owner. On each resume it
 * installs a listener that forwards clicks and dismissals of non-null cards to the given
 * callbacks. On each pause it sets the listener to null. Because the manager is a singleton, the
 * most recent resume replaces any listener installed earlier.
 */
package com.renvalio.braze

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.appboy.models.cards.Card
import com.appboy.ui.actions.IAction
import com.braze.ui.contentcards.listeners.IContentCardsActionListener
import com.braze.ui.contentcards.managers.BrazeContentCardsManager

fun LifecycleOwner.setContentCardActionListener(onClicked: (Card) -> Boolean, onDismissed: (Card) -> Unit) {
    lifecycle.addObserver(
        object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
            @Suppress("unused")
            fun setup() {
                BrazeContentCardsManager
                    .getInstance()
                    .setContentCardsActionListener(
                        object : IContentCardsActionListener {
                            // A null card yields false, which reports the click as not handled;
                            // otherwise whatever onClicked returns is passed back to the manager.
                            override fun onContentCardClicked(context: Context?, card: Card?, action: IAction?): Boolean =
                                card
                                    ?.let(onClicked)
                                    ?: false

                            override fun onContentCardDismissed(context: Context?, card: Card?) {
                                // Dismissals of a null card are dropped without calling
                                // onDismissed.
                                card?.let(onDismissed)
                            }
                        }
                    )
            }

            // Clearing on pause stops the singleton from holding this owner's callbacks while it
            // is out of the foreground.
            @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
            @Suppress("unused")
            fun reset() {
                BrazeContentCardsManager
                    .getInstance()
                    .setContentCardsActionListener(null)
            }
        }
    )
}
