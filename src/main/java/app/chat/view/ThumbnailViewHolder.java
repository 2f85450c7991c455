/*
 * Shows a card with a title, a subtitle and an optional action button, all filled from one
 * AttachmentContent on each bind. Only the first CardAction is used. A tap passes its type and
 * value to CardAction's handler, then calls refresh on the Refreshable.
 */
package app.chat.view;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.callback.Refreshable;
import app.callback.ViewCallbacks;
import bot.message.AttachmentContent;
import bot.message.CardAction;
import com.renvalio.helpcentre.R;

import java.util.List;

public class ThumbnailViewHolder extends ContentViewHolder {

    private TextView titleView;
    private TextView subtitleView;
    private Button actionButton;
    private final ViewCallbacks callbacks;
    private final Refreshable refreshable;

    public ThumbnailViewHolder(View view, ViewCallbacks callbacks, Refreshable refreshable) {
        super(view);
        this.callbacks = callbacks;
        this.refreshable = refreshable;
        titleView = view.findViewById(R.StubIds.tv_thumbnail_title);
        subtitleView = view.findViewById(R.StubIds.tv_thumbnail_subtitle);
        actionButton = view.findViewById(R.StubIds.tv_thumbnail_action_button);
    }

    @Override
    public void bind(AttachmentContent content, boolean enabled) {
        titleView.setText(content.getTitle());
        subtitleView.setText(content.getSubtitle());
        List<CardAction> buttons = content.getButtons();
        // A null or empty list sets the button GONE. A later bind with actions sets it VISIBLE
        // again, so recycled rows stay correct.
        if (buttons == null || buttons.isEmpty()) {
            actionButton.setVisibility(View.GONE);
        } else {
            CardAction action = buttons.get(0);
            actionButton.setText(action.getTitle());
            // Only the button honours enabled; the title and subtitle are set either way.
            actionButton.setEnabled(enabled);
            // Each bind swaps in a listener that holds that bind's action.
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CardAction.Companion.handleAction(callbacks, action.getType(), action.getValue());
                    refreshable.refresh();
                }
            });
            actionButton.setVisibility(View.VISIBLE);
        }
    }
}
