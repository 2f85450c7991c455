/*
 * Contract a help screen implements so a caller can drive it. The caller can show or hide loading,
 * progress, retry, empty and failure states, set the title, subtitle, suggestions and
 * contact-button filters, clear input and dismiss the screen.
 */
package app.ui.contract;

import java.util.EnumSet;
import java.util.List;

import app.helpcentre3.GarleRenAction;
import app.helpcentre5.ContactOptions;
import helpcentre.content.Article;

public interface ScreenView {
  /** The id of the article the screen shows. */
  long getArticleId();

  void clearInput();
  
  void dismiss();
  
  void hideLoading();
  
  /**
   * Takes an EnumSet, so each ContactButton appears at most once.
   */
  void setFilters(EnumSet<ContactOptions.ContactButton> buttons);
  
  void showEmptyState();
  
  void showFailure(Article article);
  
  void showProgress();
  
  void showRetry();
  
  void showSubtitle(String subtitle);
  
  void showSuggestions(List<GarleRenAction> suggestions);
  
  void showTitle(String title);
}
