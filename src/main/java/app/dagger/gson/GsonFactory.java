/*
 * Wraps a Gson obtained from the stored provider in a new ErrorBodyParser on every get; provide
 * does the same for a caller that already holds a Gson.
 */
package app.dagger.gson;

import com.google.gson.Gson;

import javax.inject.Provider;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class GsonFactory implements Factory<ErrorBodyParser> {
  private final Provider<Gson> gsonProvider;

  public GsonFactory(Provider<Gson> gsonProvider) {
    this.gsonProvider = gsonProvider;
  }

  @Override
  public ErrorBodyParser get() {
    return provide(gsonProvider.get());
  }

  public static GsonFactory create(Provider<Gson> gsonProvider) {
    return new GsonFactory(gsonProvider);
  }

  public static ErrorBodyParser provide(Gson gson) {
    return new ErrorBodyParser(gson);
  }
}
