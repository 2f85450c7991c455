package app.di6;

import com.google.gson.Gson;

import app.experiment2.AnnotationRoutingConverterFactory;

import mb0.a_2;

import na0.e_2;
import na0.h_2;

/**
 * Turns a Gson into an AnnotationRoutingConverterFactory through the held NetworkModule. The Gson
 * is resolved on each get() and never stored.
 */
public final class ConverterFactoryFactory implements e_2<AnnotationRoutingConverterFactory> {
  private final NetworkModule networkModule;

  private final a_2<Gson> gsonProvider;

  public ConverterFactoryFactory(NetworkModule networkModule, a_2<Gson> gsonProvider) {
    this.networkModule = networkModule;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public AnnotationRoutingConverterFactory get() {
    return provideGsonService(networkModule, gsonProvider.get());
  }

  public static ConverterFactoryFactory create(NetworkModule networkModule,
      a_2<Gson> gsonProvider) {
    return new ConverterFactoryFactory(networkModule, gsonProvider);
  }

  public static AnnotationRoutingConverterFactory provideGsonService(NetworkModule instance,
      Gson gson) {
    return h_2.e(instance.provideConverterFactory(gson));
  }
}
