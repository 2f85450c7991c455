// Stands in for the Braze Android SDK's content cards manager (com.braze:android-sdk-ui, not on Maven Central).
package com.braze.ui.contentcards.managers;

import android.content.Context;

import com.appboy.models.cards.Card;
import com.appboy.ui.actions.IAction;
import com.braze.ui.contentcards.listeners.IContentCardsActionListener;

/** Holds the app's content card action listener; without one, clicks are left to the SDK. */
public final class BrazeContentCardsManager {
    private static final BrazeContentCardsManager INSTANCE = new BrazeContentCardsManager();

    private static final IContentCardsActionListener DEFAULT_LISTENER = new IContentCardsActionListener() {
        @Override
        public boolean onContentCardClicked(Context context, Card card, IAction cardAction) {
            return false;
        }

        @Override
        public void onContentCardDismissed(Context context, Card card) {
        }
    };

    private IContentCardsActionListener customListener;

    private BrazeContentCardsManager() { }

    public static BrazeContentCardsManager getInstance() {
        return INSTANCE;
    }

    public synchronized IContentCardsActionListener getContentCardsActionListener() {
        return customListener != null ? customListener : DEFAULT_LISTENER;
    }

    public synchronized void setContentCardsActionListener(IContentCardsActionListener listener) {
        customListener = listener;
    }
}
