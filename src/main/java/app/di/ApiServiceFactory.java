/*
 * Supplies an ApplicationVersionServiceProvider by handing the HTTP client, Gson, service config
 * and dispatchers to NetworkModule.provideApplicationVersionServiceProvider, then passing the
 * result through FactoryUtils.checkNotNull; the abstract class holds no state and only its static
 * method does work.
 */
package app.di;

import com.google.gson.Gson;

import app.serviceinfo.ServiceInfoConfig;
import app.version.ApplicationVersionServiceProvider;

import okhttp3.OkHttpClient;

import dagger.internal.Factory;
import app.serviceinfo.FactoryUtils;

import app.coroutines.DispatcherProvider;

public abstract class ApiServiceFactory implements Factory<ApplicationVersionServiceProvider> {
  public static ApplicationVersionServiceProvider provideApiService(OkHttpClient okHttpClient,
      Gson gson, ServiceInfoConfig serviceInfoConfig,
      DispatcherProvider coroutineDispatchers) {
    return FactoryUtils.checkNotNull(NetworkModule.INSTANCE.provideApplicationVersionServiceProvider(okHttpClient, gson, serviceInfoConfig, coroutineDispatchers));
  }
}
