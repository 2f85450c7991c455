/*
 * Builds a DisplayErrorCodeActionUseCase, which takes no dependencies, so the factory holds no
 * fields.
 */
package address3;

import dagger.internal.Factory;

/** Dagger factory for DisplayErrorCodeActionUseCase in the address form's graph. */
public final class DisplayErrorCodeActionUseCaseFactory implements Factory<DisplayErrorCodeActionUseCase> {
  private DisplayErrorCodeActionUseCaseFactory() {
  }

  public static DisplayErrorCodeActionUseCaseFactory create() {
    return new DisplayErrorCodeActionUseCaseFactory();
  }

  @Override
  public DisplayErrorCodeActionUseCase get() {
    // Each call returns a new use case.
    return new DisplayErrorCodeActionUseCase();
  }
}
