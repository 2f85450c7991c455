// Stands in for the Braze Android SDK's content card view holder (com.braze:android-sdk-ui, not on Maven Central).
package com.braze.ui.contentcards.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** The base holder of a content card's view. */
public class ContentCardViewHolder extends RecyclerView.ViewHolder {
    private final boolean showUnreadIndicator;

    public ContentCardViewHolder(View view, boolean showUnreadIndicator) {
        super(view);
        this.showUnreadIndicator = showUnreadIndicator;
    }

    public boolean getShowUnreadIndicator() {
        return showUnreadIndicator;
    }
}
