/*
 * Dagger factory for ConsentValidityChecker, which needs no dependencies.
 */
package app.injection.factory;


public final class NewInstanceFactory implements dagger.internal.Factory<ConsentValidityChecker> {
  /**
   * Returns the one shared factory every time, yet get() on it still constructs a new checker on
   * each call.
   */
  public static NewInstanceFactory create() {
    return SingletonHolder.INSTANCE;
  }

  public static ConsentValidityChecker newInstance() {
    return new ConsentValidityChecker();
  }

  @Override
  public ConsentValidityChecker get() {
    return newInstance();
  }

  // Holds the shared factory, created on first use.
  private static final class SingletonHolder {
    private static final NewInstanceFactory INSTANCE = new NewInstanceFactory();
  }
}
