/*
 * Dagger factory that returns a new Dispatcher on every get and holds no state.
 */
package formatting;

import app.money.Dispatcher;
import dagger.internal.Factory;

/** Factory for the adjustment value formatter. */
public final class ConfigurationFactory implements Factory<Dispatcher> {
  @Override
  public Dispatcher get() {
    return new Dispatcher();
  }

  public static ConfigurationFactory create() {
    return new ConfigurationFactory();
  }
}
