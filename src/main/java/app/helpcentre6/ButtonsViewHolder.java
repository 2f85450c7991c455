/*
 * View holder for a row of help-centre action buttons plus an optional contact line. Buttons are
 * appended through LegacyViewHelper, which receives the presenter and analytics along with each
 * action. clearButtons and getButtonCount treat the container's first two children as fixed and
 * count only what follows them.
 */
package app.helpcentre6;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvalio.helpcentre.R;

import app.helpcentre3.GarleRenAction;

import app.helpcentre.view2.LegacyViewHelper;

import app.ui.adapter.BaseViewHolder;

import analytics.help.HelpCentreAnalytics;

import helpcentre.ui.HelpCentreActions;

import views.ButtonsView;

public class ButtonsViewHolder extends BaseViewHolder implements ButtonsView {

  private final HelpCentreActions presenter;

  private final HelpCentreAnalytics analytics;

  private LinearLayout buttonsContainer;

  private TextView contactText;

  public ButtonsViewHolder(View view, HelpCentreActions presenter,
      HelpCentreAnalytics analytics) {
    super(view);
    this.presenter = presenter;
    this.analytics = analytics;
  }

  @Override
  public void setContactText(String message) {
    // Null and empty messages both hide the contact line with GONE, so it takes no layout space.
    if (TextUtils.isEmpty(message)) {
      contactText.setVisibility(View.GONE);
    } else {
      contactText.setVisibility(View.VISIBLE);
      contactText.setText(message);
    }
  }

  @Override
  public void addActionButton(GarleRenAction action) {
    LegacyViewHelper.addActionButton(buttonsContainer, 1, action,
        analytics, presenter);
  }

  @Override
  protected void initViews(View view) {
    buttonsContainer = (LinearLayout) view.findViewById(R.StubIds.ll_buttons_container);
    contactText = (TextView) view.findViewById(R.StubIds.contact_text);
  }

  @Override
  public void clearButtons() {
    // Keeps the first two children and removes the rest; with 5 children, 3 views are removed
    // starting at index 2. The container must hold at least two children for the removal count to
    // be non-negative.
    buttonsContainer.removeViews(2, buttonsContainer.getChildCount() - 2);
  }

  @Override
  public int getButtonCount() {
    // Counts only the added buttons: 5 children give a count of 3.
    return buttonsContainer.getChildCount() - 2;
  }
}
