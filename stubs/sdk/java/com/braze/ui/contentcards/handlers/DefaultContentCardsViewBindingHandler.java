// Stands in for the Braze Android SDK's default card views (com.braze:android-sdk-ui, not on Maven Central).
package com.braze.ui.contentcards.handlers;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.appboy.models.cards.Card;
import com.braze.ui.contentcards.view.ContentCardViewHolder;

import java.util.List;

/** Shows each card as one line of text: its title extra, or its id. */
public class DefaultContentCardsViewBindingHandler implements IContentCardsViewBindingHandler {
    @Override
    public int getItemViewType(Context context, List<? extends Card> cards, int position) {
        return 0;
    }

    @Override
    public ContentCardViewHolder onCreateViewHolder(Context context, List<? extends Card> cards, ViewGroup parent, int viewType) {
        return new ContentCardViewHolder(new TextView(context), false);
    }

    @Override
    public void onBindViewHolder(Context context, List<? extends Card> cards, ContentCardViewHolder viewHolder, int position) {
        Card card = cards.get(position);
        String title = card.getExtras().get("title");
        ((TextView) viewHolder.itemView).setText(title != null ? title : card.getId());
    }
}
