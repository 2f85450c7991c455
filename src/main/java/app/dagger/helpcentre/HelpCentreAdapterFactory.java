/*
 * Returns the ArticleNuggetRenderer from HelpCentreServiceModule.provideArticleBinder with no
 * inputs, rejecting a null result with NullPointerException.
 */
package app.dagger.helpcentre;

import helpcentre.nuggets.ArticleNuggetRenderer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings("rawtypes")
public final class HelpCentreAdapterFactory implements Factory<ArticleNuggetRenderer> {
  @Override
  public ArticleNuggetRenderer get() {
    return provide();
  }

  public static ArticleNuggetRenderer provide() {
    return Preconditions.checkNotNullFromProvides(HelpCentreServiceModule.INSTANCE.provideArticleBinder());
  }
}
