package app.dagger.helpcentre;

import helpcentre.nuggets.ArticleSectionNuggetRenderer;

import na0.e_2;
import na0.h_2;

@SuppressWarnings("rawtypes")
public final class HelpCentreDataFactory implements e_2<ArticleSectionNuggetRenderer> {
  @Override
  public ArticleSectionNuggetRenderer get() {
    return provide();
  }

  /**
   * No inputs and no shared instance. get() calls this each time.
   */
  public static ArticleSectionNuggetRenderer provide() {
    return h_2.e(HelpCentreServiceModule.INSTANCE.provideArticleSectionBinder());
  }
}
