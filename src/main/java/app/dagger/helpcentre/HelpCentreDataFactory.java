/*
 * Returns the ArticleSectionNuggetRenderer built by
 * HelpCentreServiceModule.provideArticleSectionBinder; it takes no dependencies, and a null result
 * throws NullPointerException.
 */
package app.dagger.helpcentre;

import helpcentre.nuggets.ArticleSectionNuggetRenderer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings("rawtypes")
public final class HelpCentreDataFactory implements Factory<ArticleSectionNuggetRenderer> {
  @Override
  public ArticleSectionNuggetRenderer get() {
    return provide();
  }

  public static ArticleSectionNuggetRenderer provide() {
    return Preconditions.checkNotNullFromProvides(HelpCentreServiceModule.INSTANCE.provideArticleSectionBinder());
  }
}
