package app.di6;

import javax.net.ssl.X509TrustManager;

import com.renvalio.network.Tls12SocketFactory;

import l60.b_2;

import mb0.a_2;

import na0.e_2;
import na0.h_2;

/**
 * Hands back the socket factory still wrapped in b_2, exactly as provideTlsSocketFactory returns
 * it.
 */
public final class TlsSocketFactoryFactory implements e_2<b_2<Tls12SocketFactory>> {
  private final NetworkModule networkModule;

  private final a_2<b_2<X509TrustManager>> trustManagerProvider;

  public TlsSocketFactoryFactory(NetworkModule networkModule,
      a_2<b_2<X509TrustManager>> trustManagerProvider) {
    this.networkModule = networkModule;
    this.trustManagerProvider = trustManagerProvider;
  }

  @Override
  public b_2<Tls12SocketFactory> get() {
    return provideTrustedNetworkConfig(networkModule, trustManagerProvider.get());
  }

  public static TlsSocketFactoryFactory create(NetworkModule networkModule,
      a_2<b_2<X509TrustManager>> trustManagerProvider) {
    return new TlsSocketFactoryFactory(networkModule, trustManagerProvider);
  }

  /**
   * The trust manager arrives wrapped in b_2, the type TrustManagerFactory returns, and is passed
   * on as is.
   */
  public static b_2<Tls12SocketFactory> provideTrustedNetworkConfig(NetworkModule instance,
      b_2<X509TrustManager> trustManagerHolder) {
    return h_2.e(instance.provideTlsSocketFactory(trustManagerHolder));
  }
}
