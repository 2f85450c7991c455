/*
 * View holder for an order summary card with a logo, restaurant name, order number, status, status
 * description and date. Each show method makes its view VISIBLE and sets its text, and each hide
 * method sets GONE. The date's text size can be switched between two design dimensions. Resources
 * are taken once from the item view in the constructor and reused for dimensions and the
 * order-number string. The logo is loaded through the injected ImageLoader. The child views are
 * looked up in initViews and stay null until then.
 */
package app.helpcentre6;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvalio.app.design.R;

import app.imageloading.ImageLoader;

import app.ui.adapter.BaseViewHolder;

import views.OrderView;

public class OrderViewHolder extends BaseViewHolder implements OrderView {

  private final ImageLoader imageLoader;

  private final Resources resources;

  private ImageView logoView;

  private TextView restaurantNameView;

  private TextView orderNumberView;

  private TextView statusView;

  private TextView dateView;

  private TextView statusDescriptionView;

  public OrderViewHolder(View view, ImageLoader imageLoader) {
    super(view);
    // Captured once, so later size and string lookups need no context.
    this.resources = view.getResources();
    this.imageLoader = imageLoader;
  }

  @Override
  public void setLargeDateTextSize() {
    // getDimension already returns pixels, so the size is applied with COMPLEX_UNIT_PX to keep it
    // from being scaled a second time.
    dateView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
        resources.getDimension(R.dimen.text_size_20));
  }

  @Override
  public void loadLogo(String imageUrl) {
    // The same default_logo drawable is passed for both fallback image arguments, and the
    // completion callback ignores its result and returns null.
    imageLoader.loadFromUrl(logoView, imageUrl,
        com.renvalio.piewidgets.R.drawable.default_logo, com.renvalio.piewidgets.R.drawable.default_logo, result -> null);
  }

  @Override
  public void showRestaurantName(String restaurantName) {
    restaurantNameView.setVisibility(View.VISIBLE);
    restaurantNameView.setText(restaurantName);
  }

  @Override
  public void setSmallDateTextSize() {
    dateView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
        resources.getDimension(R.dimen.text_size_16));
  }

  @Override
  public void showDate(String date) {
    dateView.setVisibility(View.VISIBLE);
    dateView.setText(date);
  }

  @Override
  public void showStatusDescription(String description) {
    statusDescriptionView.setVisibility(View.VISIBLE);
    statusDescriptionView.setText(description);
  }

  @Override
  public void hideDate() {
    dateView.setVisibility(View.GONE);
  }

  @Override
  protected void initViews(View view) {
    // Ids come from the help-centre R class, while dimensions use the design module's R imported
    // at the top, hence the fully qualified names.
    logoView = (ImageView) view.findViewById(
        com.renvalio.helpcentre.R.StubIds.tv_order_restaurant_logo);
    restaurantNameView = (TextView) view.findViewById(
        com.renvalio.helpcentre.R.StubIds.tv_order_restaurant_name);
    orderNumberView =
        (TextView) view.findViewById(com.renvalio.helpcentre.R.StubIds.tv_order_number);
    statusView = (TextView) view.findViewById(com.renvalio.helpcentre.R.StubIds.tv_order_status);
    dateView = (TextView) view.findViewById(com.renvalio.helpcentre.R.StubIds.tv_order_date);
    statusDescriptionView = (TextView) view.findViewById(
        com.renvalio.helpcentre.R.StubIds.tv_order_status_description);
  }

  @Override
  public void hideStatusDescription() {
    statusDescriptionView.setVisibility(View.GONE);
  }

  @Override
  public void hideStatus() {
    statusView.setVisibility(View.GONE);
  }

  @Override
  public void showOrderNumber(String orderNumber) {
    orderNumberView.setVisibility(View.VISIBLE);
    // The number is inserted into the title_receipt_order_number format string rather than shown
    // raw.
    orderNumberView.setText(
        resources.getString(com.renvalio.helpcentre.R.string.title_receipt_order_number,
            orderNumber));
  }

  @Override
  public void showStatus(String status) {
    statusView.setVisibility(View.VISIBLE);
    statusView.setText(status);
  }
}
