/*
 * Renders an order card. bind fills the icon, name, date, price and coloured status from an
 * AttachmentContent and wires at most one action button. Views are looked up in the constructor
 * rather than in initViews. A button tap runs the action through CardAction's handler and then
 * asks the Refreshable to refresh.
 */
package app.chat.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.callback.Refreshable;
import app.callback.ViewCallbacks;
import app.imageloading.ImageLoader;
import bot.message.AttachmentContent;
import bot.message.CardAction;
import com.renvalio.helpcentre.R;

public class OrderViewHolder extends ContentViewHolder {

    private ImageView iconView;
    private TextView nameView;
    private TextView dateView;
    private TextView priceView;
    private TextView statusView;
    private Button actionButton;
    private final ViewCallbacks callbacks;
    private final Refreshable refreshable;
    private final ImageLoader imageLoader;

    public OrderViewHolder(View view, ViewCallbacks callbacks, Refreshable refreshable,
            ImageLoader imageLoader) {
        super(view);
        iconView = view.findViewById(R.StubIds.iv_restaurant_icon);
        nameView = view.findViewById(R.StubIds.tv_order_restaurant_name);
        dateView = view.findViewById(R.StubIds.tv_order_date);
        priceView = view.findViewById(R.StubIds.tv_order_price);
        statusView = view.findViewById(R.StubIds.tv_order_status);
        actionButton = view.findViewById(R.StubIds.tv_thumbnail_action_button);
        this.callbacks = callbacks;
        this.refreshable = refreshable;
        this.imageLoader = imageLoader;
    }

    @Override
    public void bind(AttachmentContent content, boolean enabled) {
        int defaultLogo = com.renvalio.piewidgets.R.drawable.default_logo;
        // The default logo is passed for both drawable arguments of loadFromUrl.
        imageLoader.loadFromUrl(iconView, content.getIcon(), defaultLogo,
                defaultLogo, wasLoaded -> null);
        nameView.setText(content.getRestaurant());
        dateView.setText(content.getDatePlaced());
        priceView.setText(content.getPrice());
        statusView.setText(content.getStatus());
        // getStatusColor maps the status text to a colour resource id, which ContextCompat
        // resolves against the view's context.
        statusView.setTextColor(ContextCompat.getColor(statusView.getContext(),
                AttachmentContent.Companion.getStatusColor(content.getStatus())));

        if (content.getButtons() == null || content.getButtons().isEmpty()) {
            actionButton.setVisibility(View.GONE);
        } else {
            // Only the first action is used; with actions A and B the button shows A and B is
            // dropped.
            final CardAction action = content.getButtons().get(0);
            actionButton.setText(action.getTitle());
            // The enabled flag affects only this button, not the rest of the card.
            actionButton.setEnabled(enabled);
            // A new listener on each bind replaces the old one, so a recycled holder never runs a
            // previous order's action.
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CardAction.Companion.handleAction(callbacks, action.getType(), action.getValue());
                    refreshable.refresh();
                }
            });
            // Made visible again here because a recycled holder may have hidden it for an order
            // without actions.
            actionButton.setVisibility(View.VISIBLE);
        }
    }
}
