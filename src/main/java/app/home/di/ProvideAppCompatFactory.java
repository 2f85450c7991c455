/*
 * Static helper that obtains an AppCompatActivity for the given Activity from ServicesModule and
 * throws NullPointerException on a null result.
 */
package app.home.di;

import android.app.Activity;
import dagger.internal.Preconditions;

@SuppressWarnings("all")
public final class ProvideAppCompatFactory {
  public static androidx.appcompat.app.AppCompatActivity provideAppCompat(Activity activity) {
    return Preconditions.checkNotNullFromProvides(ServicesModule.INSTANCE.provideAppCompatActivity(activity));
  }
}
