/*
 * View holder for a container of help-centre action buttons and dividers that is also the
 * HelpCentreActions target for those buttons. Buttons added through LegacyViewHelper and actions
 * passed to handleAction both call back into this holder. It routes URLs, modals, web links, API
 * flows and flow cancel or complete to the child delegate. Phone, bot chat, article, order picking
 * and contact support go to the GarleRenCallbacks presenter. Loading, retry, FAQ, search and
 * log-in requests do nothing here. The only view state is the LinearLayout container found in
 * initViews, which addDivider, addActionButton and clearContainer change.
 */
package app.helpcentre6;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.renvalio.helpcentre.R;

import com.renvalio.helpcentre.model.articles.HelpQueryType;

import garleren.action.ActionHandler;

import analytics.help.HelpCentreAnalytics;

import app.helpcentre.inject.GarleRenCallbacks;

import app.helpcentre3.GarleRenAction;

import app.helpcentre.view2.LegacyViewHelper;

import app.ui.adapter.BaseViewHolder;

import helpcentre.ui.HelpCentreActions;

import views.HelpContainerView;

import java.util.List;
import java.util.Map;

public class HelpContainerViewHolder extends BaseViewHolder implements HelpContainerView,
    HelpCentreActions {

  private final HelpCentreActions childDelegate;

  private final HelpCentreAnalytics analytics;

  private final GarleRenCallbacks presenter;

  private final ActionHandler articleDelegate;

  private LinearLayout container;

  public HelpContainerViewHolder(View view, GarleRenCallbacks presenter,
      HelpCentreActions childDelegate, HelpCentreAnalytics analytics,
      ActionHandler articleDelegate) {
    super(view);

    this.presenter = presenter;
    this.childDelegate = childDelegate;
    this.analytics = analytics;
    this.articleDelegate = articleDelegate;
  }

  /**
   * This, like the other empty overrides below, has no effect when called on this container.
   */
  @Override
  public void showLoading() {
    // nothing to do.
  }

  @Override
  public void openFaqList() {
    // nothing to do
  }

  @Override
  public void openUrl(String url) {
    childDelegate.openUrl(url);
  }

  @Override
  public void searchArticles(List<HelpQueryType> queryTypes) {
    // Nothing to do.
  }

  @Override
  public void callPhone(String msisdn) {
    presenter.onPhoneNumberClicked(msisdn);
  }

  @Override
  public void openChatWithBot(String queryCode, String title, List<String> labels) {
    // Forwards the query code, title and labels unchanged to the presenter's onSearchSubmitted.
    presenter.onSearchSubmitted(queryCode, title, labels);
  }

  @Override
  public void showModal(String message) {
    childDelegate.showModal(message);
  }

  @Override
  public void openArticle(String articleId) {
    // The article id is passed on to the presenter's onArticleRated.
    presenter.onArticleRated(articleId);
  }

  @Override
  public void hideRetry() {
    // Nothing to do.
  }

  @Override
  protected void initViews(View view) {
    container = (LinearLayout) view.findViewById(R.StubIds.ll_buttons_container);
  }

  @Override
  public void hideLoading() {
    // nothing to do
  }

  @Override
  public void showRetry() {

    // nothing to do
  }

  @Override
  public void cancelFlow() {
    childDelegate.cancelFlow();
  }

  @Override
  public void completeFlow() {
    childDelegate.completeFlow();
  }

  @Override
  public void addDivider() {
    // Sizes and colours come from the design module's resources, so the divider takes that
    // module's divider thickness and stroke colour.
    Context context = container.getContext();
    Resources res = context.getResources();

    View divider = new View(context);
    divider.setMinimumHeight(
        res.getDimensionPixelSize(com.renvalio.app.design.R.dimen.divider_thickness));
    divider.setBackgroundColor(
        ContextCompat.getColor(context, com.renvalio.app.design.R.color.dividers_strokes_borders));

    // The divider spans the full width and is exactly divider_thickness tall; the same pixel size
    // is set as its minimum height above. It gets grid_16 margins above and below.
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.MATCH_PARENT, res.getDimensionPixelSize(
        com.renvalio.app.design.R.dimen.divider_thickness));
    int margin = res.getDimensionPixelSize(com.renvalio.app.design.R.dimen.grid_16);
    params.setMargins(0, margin, 0, margin);

    // Appended after any existing children, so dividers and buttons appear in the order they are
    // added.
    container.addView(divider, params);
  }

  @Override
  public void pickOrder() {
    presenter.onLiveChatClicked();
  }

  @Override
  public void openWebLink(String url) {
    childDelegate.openWebLink(url);
  }

  @Override
  public void contactSupport(String queryCode, String title, String id, List<String> labels) {
    // Forwards the query code, title and labels to the presenter's onSearchResultsLoaded.
    presenter.onSearchResultsLoaded(queryCode, title, labels);
  }

  @Override
  public void openLogInPage() {
    // nothing to do
  }

  @Override
  public void startApiFlow(String title, Map<String, ?> params) {
    childDelegate.startApiFlow(title, params);
  }

  @Override
  public void handleAction(GarleRenAction action) {
    // The delegate receives this holder as its HelpCentreActions target, so the routing above
    // applies to whatever it invokes.
    articleDelegate.handle(action, this);
  }

  @Override
  public void clearContainer() {
    // Removes every child, including dividers, with no fixed prefix kept.
    container.removeAllViews();
  }

  @Override
  public void addActionButton(GarleRenAction action) {
    // This holder, not the presenter, is handed to the helper as the actions target, so button
    // taps go through the routing methods above.
    LegacyViewHelper.addActionButton(container, 1, action,
        analytics, this);
  }
}
