/*
 * Callback contract for reporting an error, either as a help article or as a plain text message.
 */
package app.ui.contract;

import helpcentre.content.Article;

public interface ErrorListener {
  void showError(Article article);
  
  void showMessage(String message);
}
