/*
 * Renders an order receipt, where each MenuView call fills one part: header, title, item rows,
 * subtotal, discount, delivery fee, total or logo. Price strings go through priceFormatter, so it
 * must be set before any of those calls. showOffer inflates and appends one item row per call, and
 * hideMenu removes them all. The discount and delivery fee rows are shown by the calls that set
 * their values and hidden by showList and hideBanner.
 */
package app.chat.view;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.dagger.helpcentre.HelpCentreComponent;
import app.imageloading.ImageLoader;
import app.view2.MenuView;
import bot.message.ReceiptItem;
import com.renvalio.helpcentre.R;

import java.util.Locale;

import money.MoneyFormatter;
import formatting.StringUtils;

public class ReceiptViewHolder extends BaseChatViewHolder implements MenuView {

    private final ImageLoader imageLoader;
    private LinearLayout itemsContainer;
    private TextView headerView;
    private TextView titleView;
    private TextView totalView;
    private TextView subtotalView;
    private TextView deliveryFeeView;
    private TextView discountView;
    private View discountRow;
    private View deliveryFeeRow;
    private View container;
    private ImageView logoView;

    /**
     * Package-private so that ReceiptPriceFormatterSetter can assign it; every price method
     * dereferences it.
     */
    MoneyFormatter priceFormatter;

    public ReceiptViewHolder(View view, ImageLoader imageLoader) {
        super(view);
        HelpCentreComponent.Companion.getInstance().injectSupportFragment(this);
        this.imageLoader = imageLoader;
    }

    /**
     * Builds "<quantity>x <title>" from the normalised title. For example, quantity "2" and a
     * normalised title "Pizza" give "2x Pizza", with bold and black spans over just "2"
     * (characters 0 to 1). The quantity must be non-null because its length is read.
     */
    private SpannableStringBuilder formatItemLine(String quantity, String title) {
        title = StringUtils.normalize(title);
        SpannableStringBuilder spannable = new SpannableStringBuilder(
                String.format(Locale.UK, "%sx %s", quantity, title));
        // EXCLUSIVE_INCLUSIVE lets text inserted right at the end of the quantity take the same
        // style.
        spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, quantity.length(),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(Color.BLACK), 0, quantity.length(),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return spannable;
    }

    /**
     * Uses the receipt container's resources, so initViews must have found that container first.
     * The params fill the string's format arguments.
     */
    private String getString(int res, String... params) {
        Resources resources = container.getResources();
        return resources.getString(res, params);
    }

    @Override
    public void showRestaurant(String restaurant) {
        // A formatted value F is shown as "-F", and the discount row is made visible.
        discountView.setText(String.format("-%s", priceFormatter.format(restaurant)));
        discountRow.setVisibility(View.VISIBLE);
    }

    @Override
    public void showCuisine(String cuisine) {
        subtotalView.setText(priceFormatter.format(cuisine));
    }

    @Override
    public void hideMenu() {
        itemsContainer.removeAllViews();
    }

    @Override
    public void showTag(String orderNumber) {
        // String.valueOf turns a null order number into the text "null".
        titleView.setText(getString(R.string.title_receipt_order_number, String.valueOf(orderNumber)));
    }

    @Override
    public void showOffer(ReceiptItem item) {
        // Inflating with the container as parent but not attached gives the row the container's
        // layout params; addView attaches it afterwards.
        View itemView = LayoutInflater.from(itemsContainer.getContext())
                .inflate(R.layout.view_receipt_item, itemsContainer, false);
        TextView titleView = itemView.findViewById(R.StubIds.tv_item_title);
        SpannableStringBuilder formattedTitle = formatItemLine(item.getQuantity(),
                item.getTitle());
        titleView.setText(formattedTitle);
        // A null price leaves the row's price view as it was inflated.
        if (item.getPrice() != null) {
            TextView priceView = itemView.findViewById(R.StubIds.tv_item_price);
            priceView.setText(priceFormatter.format(item.getPrice()));
        }
        itemsContainer.addView(itemView);
    }

    @Override
    public void showBanner(String banner) {
        deliveryFeeView.setText(priceFormatter.format(banner));
        deliveryFeeRow.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLink(String header) {
        headerView.setText(header);
    }

    @Override
    public void showList() {
        discountRow.setVisibility(View.GONE);
    }

    @Override
    public void hideBanner() {
        deliveryFeeRow.setVisibility(View.GONE);
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        container = view.findViewById(R.StubIds.receipt_container);
        headerView = view.findViewById(R.StubIds.tv_receipt_header);
        titleView = view.findViewById(R.StubIds.tv_receipt_title);
        logoView = view.findViewById(R.StubIds.iv_receipt_icon);
        itemsContainer = view.findViewById(R.StubIds.receipt_items_container);
        totalView = view.findViewById(R.StubIds.tv_receipt_total);
        subtotalView = view.findViewById(R.StubIds.tv_receipt_subtotal);
        discountView = view.findViewById(R.StubIds.tv_receipt_discount);
        discountRow = view.findViewById(R.StubIds.ll_receipt_discount);
        deliveryFeeView = view.findViewById(R.StubIds.tv_receipt_delivery_fee);
        deliveryFeeRow = view.findViewById(R.StubIds.ll_receipt_delivery_fee);
    }

    @Override
    public void showHeader(String total) {
        // A null or empty total hides the total view, and any other value shows it again.
        if (TextUtils.isEmpty(total)) {
            totalView.setVisibility(View.GONE);
        } else {
            totalView.setVisibility(View.VISIBLE);
            totalView.setText(priceFormatter.format(total));
        }
    }

    @Override
    public void setIcon(String url) {
        int defaultLogo = com.renvalio.piewidgets.R.drawable.default_logo;
        // The same default logo fills both drawable slots, and the load result is ignored.
        imageLoader.loadFromUrl(logoView, url, defaultLogo, defaultLogo,
                wasSuccessful -> null);
    }
}
