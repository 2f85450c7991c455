/*
 * Supplies an ArticleStore from HelpCentreServiceModule.provideArticleLocalSource with no inputs
 * and a null check. getInstance returns the one factory that the holder class creates lazily, and
 * each get asks the module for a store again.
 */
package app.dagger.helpcentre;

import app.helpcentre.article.ArticleStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings("rawtypes")
public final class HelpCentreStatusFactory implements Factory<ArticleStore> {
  private static final class SingletonHolder {
    private static final HelpCentreStatusFactory INSTANCE = new HelpCentreStatusFactory();
  }

  @Override
  public ArticleStore get() {
    return provide();
  }

  public static HelpCentreStatusFactory getInstance() {
    return SingletonHolder.INSTANCE;
  }

  public static ArticleStore provide() {
    return Preconditions.checkNotNullFromProvides(HelpCentreServiceModule.INSTANCE.provideArticleLocalSource());
  }
}
