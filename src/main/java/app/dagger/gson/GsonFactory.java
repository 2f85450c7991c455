package app.dagger.gson;

import com.google.gson.Gson;

import mb0.a_2;

import na0.e_2;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class GsonFactory implements e_2<ErrorBodyParser> {
  private final a_2<Gson> gsonProvider;

  public GsonFactory(a_2<Gson> gsonProvider) {
    this.gsonProvider = gsonProvider;
  }

  // Each call resolves Gson again and returns a new ErrorBodyParser. Nothing is cached here.
  @Override
  public ErrorBodyParser get() {
    return provide(gsonProvider.get());
  }

  public static GsonFactory create(a_2<Gson> gsonProvider) {
    return new GsonFactory(gsonProvider);
  }

  public static ErrorBodyParser provide(Gson gson) {
    return new ErrorBodyParser(gson);
  }
}
