/*
 * Dagger factory whose get() builds a fresh ErrorMapper on each call; ErrorMapper takes no
 * dependencies.
 */
package app.checkout.state;

import dagger.internal.Factory;

/** Factory for the basket error mapper. */
public final class ErrorProviderFactory implements Factory<ErrorMapper> {
  @Override
  public ErrorMapper get() {
    return new ErrorMapper();
  }

  public static ErrorProviderFactory create() {
    return new ErrorProviderFactory();
  }
}
