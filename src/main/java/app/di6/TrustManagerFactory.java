/*
 * Supplies the Optional X509TrustManager from provideTrustManager on the held NetworkModule. The
 * null check applies to the Optional itself, not to its contents.
 */
package app.di6;

import javax.net.ssl.X509TrustManager;

import java.util.Optional;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TrustManagerFactory implements Factory<Optional<X509TrustManager>> {
  private final NetworkModule networkModule;

  public TrustManagerFactory(NetworkModule networkModule) {
    this.networkModule = networkModule;
  }

  @Override
  public Optional<X509TrustManager> get() {
    return provideTrustManager(networkModule);
  }

  public static TrustManagerFactory create(NetworkModule networkModule) {
    return new TrustManagerFactory(networkModule);
  }

  /**
   * An empty Optional passes the null check and is returned. Only a null Optional throws
   * NullPointerException.
   */
  public static Optional<X509TrustManager> provideTrustManager(NetworkModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideTrustManager());
  }
}
