// Stands in for the Braze Android SDK's content card action listener (com.braze:android-sdk-ui, not on Maven Central).
package com.braze.ui.contentcards.listeners;

import android.content.Context;

import com.appboy.models.cards.Card;
import com.appboy.ui.actions.IAction;

public interface IContentCardsActionListener {
    /** True when the app handled the click itself, so the SDK does not open the card's uri. */
    boolean onContentCardClicked(Context context, Card card, IAction cardAction);

    void onContentCardDismissed(Context context, Card card);
}
