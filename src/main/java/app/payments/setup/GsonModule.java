/*
 * Each get() returns whatever PaymentsModule.INSTANCE.provideGson() gives. create() makes a new,
 * stateless factory each time.
 */
package app.payments.setup;

import com.google.gson.Gson;

import dagger.internal.Factory;

/** Factory for the payments module's Gson. */
public final class GsonModule implements Factory<Gson> {
  @Override
  public Gson get() {
    return PaymentsModule.INSTANCE.provideGson();
  }

  public static GsonModule create() {
    return new GsonModule();
  }
}
