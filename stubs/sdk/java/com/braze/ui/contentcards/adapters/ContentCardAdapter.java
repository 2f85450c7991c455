// Stands in for the Braze Android SDK's content card adapter (com.braze:android-sdk-ui, not on Maven Central).
package com.braze.ui.contentcards.adapters;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.appboy.models.cards.Card;
import com.braze.ui.contentcards.handlers.IContentCardsViewBindingHandler;
import com.braze.ui.contentcards.view.ContentCardViewHolder;

import java.util.ArrayList;
import java.util.List;

/** Lists content cards through the binding handler. */
public class ContentCardAdapter extends RecyclerView.Adapter<ContentCardViewHolder> {
    private final Context context;
    private final List<Card> cards;
    private final IContentCardsViewBindingHandler bindingHandler;

    public ContentCardAdapter(Context context, LinearLayoutManager layoutManager, List<Card> cards,
                              IContentCardsViewBindingHandler bindingHandler) {
        this.context = context;
        this.cards = cards;
        this.bindingHandler = bindingHandler;
    }

    @Override
    public int getItemViewType(int position) {
        return bindingHandler.getItemViewType(context, cards, position);
    }

    @Override
    public ContentCardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return bindingHandler.onCreateViewHolder(context, cards, parent, viewType);
    }

    @Override
    public void onBindViewHolder(ContentCardViewHolder holder, int position) {
        bindingHandler.onBindViewHolder(context, cards, holder, position);
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }

    public void replaceCards(List<Card> newCards) {
        cards.clear();
        cards.addAll(newCards);
        // Redraws the whole list with notifyDataSetChanged, unlike the SDK's adapter, which works
        // out a DiffUtil diff between the old and new cards.
        notifyDataSetChanged();
    }

    public List<Card> getCards() {
        return new ArrayList<>(cards);
    }
}
