/*
 * Supplies the AnnotationRoutingConverterFactory by handing a Gson, resolved from its provider on
 * every get(), to provideConverterFactory on the held NetworkModule.
 */
package app.di6;

import com.google.gson.Gson;

import app.experiment2.AnnotationRoutingConverterFactory;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConverterFactoryFactory implements Factory<AnnotationRoutingConverterFactory> {
  private final NetworkModule networkModule;

  private final Provider<Gson> gsonProvider;

  public ConverterFactoryFactory(NetworkModule networkModule, Provider<Gson> gsonProvider) {
    this.networkModule = networkModule;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public AnnotationRoutingConverterFactory get() {
    return provideGsonService(networkModule, gsonProvider.get());
  }

  public static ConverterFactoryFactory create(NetworkModule networkModule,
      Provider<Gson> gsonProvider) {
    return new ConverterFactoryFactory(networkModule, gsonProvider);
  }

  /**
   * The Gson is passed through untouched and the module decides how it is used. A null result
   * throws NullPointerException.
   */
  public static AnnotationRoutingConverterFactory provideGsonService(NetworkModule instance,
      Gson gson) {
    return Preconditions.checkNotNullFromProvides(instance.provideConverterFactory(gson));
  }
}
