package app.dagger.helpcentre;

import app.helpcentre.article.ArticleStore;

import na0.e_2;
import na0.h_2;

@SuppressWarnings("rawtypes")
public final class HelpCentreStatusFactory implements e_2<ArticleStore> {
  /**
   * Created on the first getInstance call. JVM class initialisation makes that thread-safe.
   */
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

  /**
   * This is the local ArticleStore. HelpCentreStateFactory yields the network one of the same
   * type.
   */
  public static ArticleStore provide() {
    return h_2.e(HelpCentreServiceModule.INSTANCE.provideArticleLocalSource());
  }
}
