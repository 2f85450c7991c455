/*
 * Shows one action button taken from the first CardAction of an attachment. A tap hands the
 * action's type and value to CardAction's handler and then calls refresh on the Refreshable.
 */
package app.chat.view;

import android.view.View;
import android.widget.Button;

import app.callback.Refreshable;
import app.callback.ViewCallbacks;
import bot.message.AttachmentContent;
import bot.message.CardAction;
import com.renvalio.helpcentre.R;

import java.util.List;

public class PhoneActionViewHolder extends ContentViewHolder {

    private Button phoneButton;
    private final ViewCallbacks callbacks;
    private final Refreshable refreshable;

    public PhoneActionViewHolder(View view, ViewCallbacks callbacks, Refreshable refreshable) {
        super(view);
        this.callbacks = callbacks;
        this.refreshable = refreshable;
        phoneButton = view.findViewById(R.StubIds.tv_phone_action_button);
    }

    @Override
    public void bind(AttachmentContent content, boolean enabled) {
        List<CardAction> buttons = content.getButtons();
        // Null or empty buttons hide the button; any actions after the first are ignored.
        if (buttons == null || buttons.isEmpty()) {
            phoneButton.setVisibility(View.GONE);
        } else {
            final CardAction action = buttons.get(0);
            phoneButton.setText(action.getTitle());
            // enabled comes from the caller and controls only this button.
            phoneButton.setEnabled(enabled);
            // The captured action is fixed for each bind; rebinding installs a fresh listener for
            // the new content.
            phoneButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CardAction.Companion.handleAction(callbacks, action.getType(), action.getValue());
                    refreshable.refresh();
                }
            });
            phoneButton.setVisibility(View.VISIBLE);
        }
    }

}
