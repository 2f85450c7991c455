package app.smartlock2;

import app.smartlock.SdkVersionResolver;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory for SdkVersionResolver (written in the form Dagger generates: this build runs no annotation
 * processor). Each get() builds a new instance from the providers' current values.
 */
public final class SdkVersionResolverFactory implements Factory<SdkVersionResolver> {
  public SdkVersionResolverFactory() {
  }

  @Override
  public SdkVersionResolver get() {
    return newInstance();
  }

  public static SdkVersionResolverFactory create() {
    return new SdkVersionResolverFactory();
  }

  public static SdkVersionResolver newInstance() {
    return SmartLockModule.INSTANCE.provideDeviceSdkVersionResolver();
  }
}
