package app.home.di;

import android.app.Activity;

@SuppressWarnings("all")
public final class ProvideAppCompatFactory {
  /**
   * Takes a plain Activity. ServicesModule produces the returned type from it.
   */
  public static androidx.appcompat.app.c_2 provideAppCompat(Activity activity) {
    return na0.h_2.e(ServicesModule.INSTANCE.provideAppCompatActivity(activity));
  }
}
