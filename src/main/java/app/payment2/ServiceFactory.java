/*
 * A stateless factory shared as one INSTANCE. Each get() builds a new PaymentOptionMapper, and
 * none is cached.
 */
package app.payment2;

import dagger.internal.Factory;

/** Factory for the payment option mapper. */
public final class ServiceFactory implements Factory<PaymentOptionMapper> {
  private static final ServiceFactory INSTANCE = new ServiceFactory();

  @Override
  public PaymentOptionMapper get() {
    return new PaymentOptionMapper();
  }

  public static ServiceFactory getInstance() {
    return INSTANCE;
  }
}
