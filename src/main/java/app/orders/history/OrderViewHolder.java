/*
 * Implements OrderView on a card row of the order history list, mapping each display call onto
 * visibility, text or gravity changes of its child views. initViews looks up the views, the
 * constructor wires clicks, and OrderViewBinder then drives the setters on every bind. Taps on the
 * row, the card or the view-order button all report the position as a view-order request, while
 * the order-again button reports a reorder. Logos load through Picasso with a default drawable
 * fallback, and updateCardBackground switches the card colour between two theme attributes.
 */
package app.orders.history;

import android.graphics.Paint;
import android.text.Spannable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.ui.adapter.BaseViewHolder;
import com.google.android.material.card.MaterialCardView;
import com.renvalio.piewidgets.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import attrs.AttrResolver;
import historyview.OrderHistoryItemListener;

public class OrderViewHolder extends BaseViewHolder implements OrderView, View.OnClickListener {

    private final OrderHistoryItemListener listener;

    private Picasso picasso;

    private MaterialCardView orderCard;
    private ImageView logo;
    private TextView restaurantName;
    private TextView singleOrderDate;
    private TextView orderDate;
    private TextView orderTotal;
    private TextView numItems;
    private TextView orderStatus;
    private TextView completedStatus;
    private RatingBar ratingBar;
    private TextView youLabel;
    private TextView viewMenuLink;
    private TextView viewOrderButton;
    private TextView orderAgainButton;
    private View separator;
    private View headerBackground;

    public OrderViewHolder(View itemView, Picasso picasso, OrderHistoryItemListener listener) {
        super(itemView);
        this.picasso = picasso;
        this.listener = listener;
        // The view fields used below are assigned in initViews, so they must be set by the time
        // these listeners are attached.
        itemView.setOnClickListener(this);
        orderAgainButton.setOnClickListener((clicked) -> onOrderAgainClicked(listener, clicked));
        viewOrderButton.setOnClickListener(this::onViewOrderClicked);
        orderCard.setOnClickListener(this::onCardClicked);
        // OR-ing in the underline flag keeps the text's other paint flags.
        viewMenuLink.setPaintFlags(viewMenuLink.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    private void onOrderAgainClicked(OrderHistoryItemListener listener, View view) {
        // Reports the row's position as currently laid out, not the order itself.
        listener.onReorderClicked(getLayoutPosition());
    }

    private void onViewOrderClicked(View view) {
        listener.onViewOrderClicked(getLayoutPosition());
    }

    private void onCardClicked(View view) {
        listener.onViewOrderClicked(getLayoutPosition());
    }

    @Override
    public void setRating(float averageScore) {
        ratingBar.setRating(averageScore);
        ratingBar.setVisibility(View.VISIBLE);
        // The label and the rating bar always change visibility together, here and in hideRating.
        youLabel.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideHeaderBackground() {
        headerBackground.setVisibility(View.GONE);
    }

    @Override
    public void hideStatusText() {
        orderStatus.setVisibility(View.GONE);
    }

    @Override
    public void setSingleOrderDate(String time) {
        // Only one of the two date fields holds text at a time: this clears the aligned date and
        // fills the single one, and setOrderDate does the reverse.
        orderDate.setText("");
        singleOrderDate.setText(time);
    }

    @Override
    public void loadLogo(String url) {

        RequestCreator creator;

        // Both null and empty URLs fall back to the bundled default logo, so Picasso is not asked
        // to load an empty path.
        if (url != null && !url.isEmpty()) {
            creator = picasso.load(url);
        } else {
            creator = picasso.load(R.drawable.default_logo);
        }

        // fit() scales the image to the ImageView's size; the same default drawable covers the
        // loading placeholder and a failed download.
        creator
            .fit()
            .placeholder(R.drawable.default_logo)
            .error(R.drawable.default_logo)
            .into(logo);
    }

    @Override
    public void showViewOrderButton() {
        viewOrderButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void showOrderAgainButton() {
        orderAgainButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideOrderAgainButton() {
        orderAgainButton.setVisibility(View.GONE);
    }

    @Override
    public void hideViewOrderButton() {
        viewOrderButton.setVisibility(View.GONE);
    }

    @Override
    public void showHeaderBackground() {
        headerBackground.setVisibility(View.VISIBLE);
    }

    @Override
    public void showViewMenuLink() {
        viewMenuLink.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideViewMenuLink() {
        viewMenuLink.setVisibility(View.GONE);
    }

    @Override
    public void setOrderTotal(int count, String total) {
        // The formatted total is the only text set here; the item count appears through
        // setItemCount.
        orderTotal.setText(total);
    }

    @Override
    public void setStatusText(Spannable status) {
        orderStatus.setText(status);
        orderStatus.setVisibility(View.VISIBLE);
        // In-progress status replaces the completed status and separator and centres the date; a
        // later showCompletedStatusWithSeparator or setOrderDate can undo these.
        completedStatus.setVisibility(View.GONE);
        separator.setVisibility(View.GONE);
        orderDate.setGravity(Gravity.CENTER);
    }

    @Override
    protected void initViews(View itemView) {

        orderCard = itemView.findViewById(com.renvalio.orders.R.id.order_container);
        logo = itemView.findViewById(com.renvalio.orders.R.id.logo);
        restaurantName = itemView.findViewById(com.renvalio.orders.R.id.restaurant_name);
        orderDate = itemView.findViewById(com.renvalio.orders.R.id.order_date);
        singleOrderDate = itemView.findViewById(com.renvalio.orders.R.id.single_order_date);
        orderTotal = itemView.findViewById(com.renvalio.orders.R.id.order_total);
        numItems = itemView.findViewById(com.renvalio.orders.R.id.num_items);
        completedStatus = itemView.findViewById(com.renvalio.orders.R.id.completed_status);
        orderStatus = itemView.findViewById(com.renvalio.orders.R.id.order_status);
        ratingBar = itemView.findViewById(com.renvalio.orders.R.id.order_avg_rating);
        youLabel = itemView.findViewById(com.renvalio.orders.R.id.you_label);
        viewMenuLink = itemView.findViewById(com.renvalio.orders.R.id.view_menu_link);
        viewOrderButton = itemView.findViewById(com.renvalio.orders.R.id.view_order_button);
        orderAgainButton = itemView.findViewById(com.renvalio.orders.R.id.order_again_button);
        separator = itemView.findViewById(com.renvalio.orders.R.id.separator);
        headerBackground = itemView.findViewById(com.renvalio.orders.R.id.header_background);
    }

    @Override
    public void showCompletedStatusWithSeparator(String status) {
        separator.setVisibility(View.VISIBLE);
        completedStatus.setText(status);
        completedStatus.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Whole-row taps are handled the same as the view-order button.
        listener.onViewOrderClicked(getLayoutPosition());
    }

    @Override
    public void hideRating() {
        ratingBar.setVisibility(View.GONE);
        youLabel.setVisibility(View.GONE);
    }

    public void updateCardBackground(boolean resend) {

        int colorAttr;

        if (resend) {
            colorAttr = com.privomex.style.R.attr.jetBorderDefault;
        } else {
            colorAttr = com.privomex.style.R.attr.jetContainerDefault;
        }

        int color;

        // The theme attribute is resolved to a value that is then used as a colour resource id, so
        // the colour follows the current theme. resend picks the border colour; otherwise the
        // container colour is used.
        color = AttrResolver.resolve(orderCard.getContext(), colorAttr, new TypedValue(), true);

        int cardColor;
        cardColor = ContextCompat.getColor(orderCard.getContext(), color);
        orderCard.setCardBackgroundColor(cardColor);
    }

    @Override
    public void setName(String name) {
        restaurantName.setText(name);
    }

    @Override
    public void showCompletedStatus(String status) {
        completedStatus.setText(status);
        completedStatus.setVisibility(View.VISIBLE);
        separator.setVisibility(View.VISIBLE);
    }

    @Override
    public void setItemCount(int count) {
        // The plural form is chosen by count, and count is also the format argument; in English, 1
        // picks the one form and 3 the other form with 3 filled in.
        String items = orderTotal.getResources().getQuantityString(com.renvalio.orders.R.plurals.orders_label_num_items, count, count);

        numItems.setText(items);
    }

    @Override
    public void setOrderDate(String date) {
        orderDate.setText(date);
        // Start gravity undoes the centring applied by setStatusText, and clearing singleOrderDate
        // leaves only one date showing text.
        orderDate.setGravity(Gravity.START);
        singleOrderDate.setText("");
    }
}
