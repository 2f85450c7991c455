// Stands in for the Braze Android SDK's content cards screen (com.braze:android-sdk-ui, not on Maven Central).
package com.braze.ui.contentcards;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.appboy.models.cards.Card;
import com.appboy.ui.R;
import com.braze.Braze;
import com.braze.events.ContentCardsUpdatedEvent;
import com.braze.events.IEventSubscriber;
import com.braze.ui.contentcards.adapters.ContentCardAdapter;
import com.braze.ui.contentcards.handlers.DefaultContentCardsUpdateHandler;
import com.braze.ui.contentcards.handlers.DefaultContentCardsViewBindingHandler;
import com.braze.ui.contentcards.handlers.IContentCardsUpdateHandler;
import com.braze.ui.contentcards.handlers.IContentCardsViewBindingHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the user's content cards: while resumed it follows Braze's card updates, passes each through
 * the update handler and shows the result through the card adapter, or the empty adapter when none.
 */
public class ContentCardsFragment extends Fragment {
    protected RecyclerView mRecyclerView;
    protected ContentCardAdapter mCardAdapter;
    private IContentCardsUpdateHandler updateHandler = new DefaultContentCardsUpdateHandler();
    private IContentCardsViewBindingHandler viewBindingHandler = new DefaultContentCardsViewBindingHandler();
    /**
     * An empty adapter with zero items, so this stub shows a blank list when there are no cards,
     * unlike the SDK's empty adapter, which shows a single "no cards" row.
     */
    private final RecyclerView.Adapter<?> defaultEmptyAdapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(new View(parent.getContext())) { };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) { }

        @Override
        public int getItemCount() {
            return 0;
        }
    };
    private final IEventSubscriber<ContentCardsUpdatedEvent> subscriber = event -> {
        List<Card> cards = updateHandler.handleCardUpdate(event);
        if (mRecyclerView != null) {
            mRecyclerView.post(() -> showCards(cards));
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.com_braze_content_cards, container, false);
        mRecyclerView = root.findViewById(R.id.com_braze_content_cards_recycler);
        initializeRecyclerView();
        return root;
    }

    protected void initializeRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mCardAdapter = new ContentCardAdapter(getContext(), layoutManager, new ArrayList<>(), viewBindingHandler);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mCardAdapter);
    }

    private void showCards(List<Card> cards) {
        RecyclerView.Adapter<?> wanted = cards.isEmpty() ? getEmptyCardsAdapter() : mCardAdapter;
        if (mRecyclerView.getAdapter() != wanted) {
            mRecyclerView.setAdapter(wanted);
        }
        mCardAdapter.replaceCards(cards);
    }

    @Override
    public void onResume() {
        super.onResume();
        Braze braze = Braze.getInstance(requireContext());
        braze.subscribeToContentCardsUpdates(subscriber);
        braze.requestContentCardsRefresh(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        Braze.getInstance(requireContext()).removeSingleSubscription(subscriber, ContentCardsUpdatedEvent.class);
    }

    /** Asks Braze for the cards again. */
    public void onRefresh() {
        Braze.getInstance(requireContext()).requestContentCardsRefresh(false);
    }

    public RecyclerView.Adapter<?> getEmptyCardsAdapter() {
        return defaultEmptyAdapter;
    }

    public IContentCardsUpdateHandler getContentCardUpdateHandler() {
        return updateHandler;
    }

    public void setContentCardUpdateHandler(IContentCardsUpdateHandler handler) {
        updateHandler = handler;
    }

    public IContentCardsViewBindingHandler getContentCardsViewBindingHandler() {
        return viewBindingHandler;
    }

    public void setContentCardsViewBindingHandler(IContentCardsViewBindingHandler handler) {
        viewBindingHandler = handler;
    }
}
