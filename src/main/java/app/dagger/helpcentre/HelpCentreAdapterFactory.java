package app.dagger.helpcentre;

import helpcentre.nuggets.ArticleNuggetRenderer;

import na0.e_2;
import na0.h_2;

@SuppressWarnings("rawtypes")
public final class HelpCentreAdapterFactory implements e_2<ArticleNuggetRenderer> {
  @Override
  public ArticleNuggetRenderer get() {
    return provide();
  }

  /**
   * Takes no inputs and keeps no shared instance. get() delegates here.
   */
  public static ArticleNuggetRenderer provide() {
    return h_2.e(HelpCentreServiceModule.INSTANCE.provideArticleBinder());
  }
}
