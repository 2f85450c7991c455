/*
 * Supplies an AppCompatActivity for a given Activity by passing it to
 * AppCompatActivityCaster.INSTANCE and throwing NullPointerException if that returns null. get()
 * and the static method share this path, and SerpComponent calls the static method directly.
 */
package app.di4;

import static dagger.internal.Preconditions.checkNotNullFromProvides;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

import dagger.internal.Factory;

public final class ActionBarProvider implements Factory<AppCompatActivity> {
  private final Activity activity;

  private ActionBarProvider(Activity activity) {
    this.activity = activity;
  }

  @Override
  public AppCompatActivity get() {
    return provideAppCompatActivity(activity);
  }

  public static AppCompatActivity provideAppCompatActivity(Activity activity) {
    return checkNotNullFromProvides(AppCompatActivityCaster.INSTANCE.asAppCompatActivity(activity));
  }
}
