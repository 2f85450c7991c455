/*
 * View holder for a featured article card that shows a title and a logo. showArticle binds the
 * article's title and a logo resource from CydeVanMapper, and stores the Article as the title
 * view's tag. A tap anywhere on the card container reads that tag back and reports the article to
 * the presenter through onArticleViewed.
 */
package app.helpcentre6;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvalio.helpcentre.R;

import cydevan.CydeVanMapper;

import app.helpcentre.inject.GarleRenCallbacks;

import app.ui.adapter.BaseViewHolder;

import helpcentre.content.Article;

import views.FeatureArticleView;

public class FeatureArticleViewHolder extends BaseViewHolder implements FeatureArticleView,
    View.OnClickListener {

  private final GarleRenCallbacks presenter;

  private TextView titleView;

  private ImageView logoView;

  public FeatureArticleViewHolder(View view, GarleRenCallbacks presenter) {
    super(view);
    this.presenter = presenter;
  }

  private void bindArticle(TextView title, ImageView logo, Article article) {
    title.setText(article.getTitle());
    // The tag is the only place the bound article is kept, and onClick reads it back from here.
    title.setTag(article);
    logo.setImageResource(CydeVanMapper.INSTANCE.resIdFor(article));
  }

  private void openArticle(Article article) {
    presenter.onArticleViewed(article);
  }

  @Override
  public void showArticle(Article article) {
    bindArticle(titleView, logoView, article);
  }

  @Override
  protected void initViews(View view) {
    titleView = (TextView) view.findViewById(R.StubIds.feature_article_title);
    logoView = (ImageView) view.findViewById(R.StubIds.feature_article_logo);
    view.findViewById(R.StubIds.feature_article_container).setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {
    if (v.getId() == R.StubIds.feature_article_container) {
      // Until showArticle has run, this class has set no tag, so getTag returns null and null is
      // passed on.
      Article article = (Article) titleView.getTag();
      openArticle(article);
    }
  }
}
