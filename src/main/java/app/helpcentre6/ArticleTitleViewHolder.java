/*
 * View holder for a clickable article title row. showMessage sets the title text, showError stores
 * the Article the row stands for, and a tap on the title forwards that stored article to the
 * GarleRenCallbacks presenter.
 */
package app.helpcentre6;

import android.view.View;
import android.widget.TextView;

import com.renvalio.helpcentre.R;

import app.helpcentre.inject.GarleRenCallbacks;

import app.ui.adapter.BaseViewHolder;

import app.ui.contract.ErrorListener;

import helpcentre.content.Article;

public class ArticleTitleViewHolder extends BaseViewHolder implements ErrorListener,
    View.OnClickListener {

  private TextView titleView;

  private Article article;

  private final GarleRenCallbacks presenter;

  public ArticleTitleViewHolder(View view, GarleRenCallbacks presenter) {
    super(view);
    this.presenter = presenter;
  }

  @Override
  public void showError(Article article) {
    this.article = article;
  }

  @Override
  public void showMessage(String title) {
    titleView.setText(title);
  }

  @Override
  protected void initViews(View view) {
    titleView = (TextView) view.findViewById(R.StubIds.tv_article_title);
    titleView.setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {
    if (v.getId() == R.StubIds.tv_article_title) {
      // A tap before any article has been stored is ignored, so null never reaches the presenter.
      if (article != null) {
        presenter.onArticleClicked(article);
      }
    }
  }
}
