// Stands in for the Braze Android SDK's content card view binding handler (com.braze:android-sdk-ui, not on Maven Central).
package com.braze.ui.contentcards.handlers;

import android.content.Context;
import android.view.ViewGroup;

import com.appboy.models.cards.Card;
import com.braze.ui.contentcards.view.ContentCardViewHolder;

import java.util.List;

/** Makes and binds the view holders of a content cards list. */
public interface IContentCardsViewBindingHandler {
    int getItemViewType(Context context, List<? extends Card> cards, int position);

    ContentCardViewHolder onCreateViewHolder(Context context, List<? extends Card> cards, ViewGroup parent, int viewType);

    void onBindViewHolder(Context context, List<? extends Card> cards, ContentCardViewHolder viewHolder, int position);
}
