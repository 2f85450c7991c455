/*
 * Shows a titled card with an optional single action button, bound from an AttachmentContent. The
 * first CardAction supplies the label and the behaviour. A tap runs it through CardAction's
 * handler and then asks the Refreshable to refresh.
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

public class ThumbnailActionViewHolder extends ContentViewHolder {

    private TextView titleView;
    private Button actionButton;
    private final ViewCallbacks callbacks;
    private final Refreshable refreshable;

    public ThumbnailActionViewHolder(View view, ViewCallbacks callbacks, Refreshable refreshable) {
        super(view);
        // Views are found here, after the base constructor, rather than in initViews.
        titleView = view.findViewById(R.StubIds.tv_thumbnail_title);
        actionButton = view.findViewById(R.StubIds.tv_thumbnail_action_button);
        this.callbacks = callbacks;
        this.refreshable = refreshable;
    }

    @Override
    public void bind(AttachmentContent content, boolean enabled) {
        titleView.setText(content.getTitle());

        List<CardAction> buttons = content.getButtons();
        // Missing or empty actions hide the button and leave no space for it.
        if (buttons == null || buttons.isEmpty()) {
            actionButton.setVisibility(View.GONE);
        } else {
            // Actions beyond the first are not shown.
            CardAction action = buttons.get(0);
            actionButton.setText(action.getTitle());
            // The caller's enabled flag is applied only to the button.
            actionButton.setEnabled(enabled);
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
