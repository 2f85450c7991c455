/*
 * Dependency-free Dagger factory producing a new GiftCardsSuccessViewModel on every get(); the
 * factory itself is a lazily created singleton.
 */
package app.di.giftcards;

import dagger.internal.Factory;

public final class SingletonFactory implements Factory<GiftCardsSuccessViewModel> {
  private static final class SingletonHolder {

    /**
     * Created on first access to SingletonHolder, which the JVM initializes once and
     * thread-safely.
     */
    private static final SingletonFactory INSTANCE = new SingletonFactory();
  }

  public static SingletonFactory getInstance() {
    return SingletonHolder.INSTANCE;
  }

  public static GiftCardsSuccessViewModel newInstance() {
    return new GiftCardsSuccessViewModel();
  }

  @Override
  public GiftCardsSuccessViewModel get() {
    return newInstance();
  }
}
