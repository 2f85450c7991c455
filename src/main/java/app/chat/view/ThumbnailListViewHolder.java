/*
 * Shows a horizontal strip of attachment cards. initViews sets up the RecyclerView with a
 * horizontal layout manager and a spacing decoration. The constructor attaches a CardAdapter built
 * from the callbacks and image loader. BasketView calls then add items, redraw, toggle the
 * adapter's animation or clear it.
 */
package app.chat.view;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.ViewCallbacks;
import app.imageloading.ImageLoader;
import app.ui.decor.RightSpacingDecoration;
import app.view2.BasketView;
import bot.chat.CardAdapter;
import bot.message.Attachment;
import com.renvalio.helpcentre.R;

import java.util.List;

public class ThumbnailListViewHolder extends BaseChatViewHolder implements BasketView {

    private CardAdapter thumbnailAdapter;
    private RecyclerView recyclerView;

    public ThumbnailListViewHolder(View view, ViewCallbacks callbacks, ImageLoader imageLoader) {
        super(view);
        thumbnailAdapter = new CardAdapter(callbacks, imageLoader);
        // recyclerView is assigned only in initViews, so that must have run by now or this line
        // throws NullPointerException.
        recyclerView.setAdapter(thumbnailAdapter);
    }

    @Override
    public void showBasketItems(List<Attachment> attachments) {
        thumbnailAdapter.addItems(attachments);
    }

    @Override
    public void refreshItems() {
        // Rebinds all visible cards, since no finer-grained change is reported.
        thumbnailAdapter.notifyDataSetChanged();
    }


    @Override
    public void setEnabled(boolean enabled) {
        thumbnailAdapter.setAnimationEnabled(enabled);
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        recyclerView = view.findViewById(R.StubIds.recycler_view_thumbnail);
        recyclerView.setLayoutManager(
                new LinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.HORIZONTAL,
                        false));
        // The grid_8 dimension, converted to pixels, is the spacing passed to the decoration.
        int spacing = recyclerView.getResources()
                .getDimensionPixelSize(com.renvalio.app.design.R.dimen.grid_8);
        recyclerView.addItemDecoration(new RightSpacingDecoration(spacing));
    }

    @Override
    public void reset() {
        thumbnailAdapter.clear();
    }
}
