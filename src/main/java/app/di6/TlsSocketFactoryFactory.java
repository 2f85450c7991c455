package app.di6;

import javax.net.ssl.X509TrustManager;

import com.renvalio.network.Tls12SocketFactory;

import java.util.Optional;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Hands back the socket factory still wrapped in Optional, exactly as provideTlsSocketFactory returns
 * it.
 */
public final class TlsSocketFactoryFactory implements Factory<Optional<Tls12SocketFactory>> {
  private final NetworkModule networkModule;

  private final Provider<Optional<X509TrustManager>> trustManagerProvider;

  public TlsSocketFactoryFactory(NetworkModule networkModule,
      Provider<Optional<X509TrustManager>> trustManagerProvider) {
    this.networkModule = networkModule;
    this.trustManagerProvider = trustManagerProvider;
  }

  @Override
  public Optional<Tls12SocketFactory> get() {
    return provideTrustedNetworkConfig(networkModule, trustManagerProvider.get());
  }

  public static TlsSocketFactoryFactory create(NetworkModule networkModule,
      Provider<Optional<X509TrustManager>> trustManagerProvider) {
    return new TlsSocketFactoryFactory(networkModule, trustManagerProvider);
  }

  /**
   * The trust manager arrives wrapped in Optional, the type TrustManagerFactory returns, and is passed
   * on as is.
   */
  public static Optional<Tls12SocketFactory> provideTrustedNetworkConfig(NetworkModule instance,
      Optional<X509TrustManager> trustManagerHolder) {
    return Preconditions.checkNotNullFromProvides(instance.provideTlsSocketFactory(trustManagerHolder));
  }
}
