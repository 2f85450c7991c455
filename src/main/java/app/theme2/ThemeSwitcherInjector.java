/*
 * Injects a ThemeSwitcherFragment with the NightModeController taken from an AppComponent.
 * builder() returns a Builder whose create checks the component and wraps it. inject then reads
 * the controller from that component and sets it on the fragment through ThemeSwitcherFields.
 */
package app.theme2;

import app.di5.AppComponent;
import com.renvalio.appsupport.theme.ThemeSwitcherFragment;
import dagger.internal.Preconditions;

public final class ThemeSwitcherInjector implements ThemeSwitcher {
  private final AppComponent component;

  public static ThemeSwitcher.Factory builder() {
    return new Builder();
  }

  private ThemeSwitcherFragment injectFragment(ThemeSwitcherFragment instance) {
    // The controller is read from the component on every inject and checked, so a null from
    // getNightModeController throws NullPointerException instead of being stored.
    ThemeSwitcherFields.setNightModeController(instance, Preconditions.checkNotNullFromComponent(component.getNightModeController()));
    return instance;
  }

  @Override
  public void inject(ThemeSwitcherFragment fragment) {
    injectFragment(fragment);
  }

  private ThemeSwitcherInjector(AppComponent appComponent) {
    component = appComponent;
  }

  private static final class Builder implements ThemeSwitcher.Factory {
    @Override
    public ThemeSwitcher create(AppComponent appComponent) {
      // appComponent goes through Preconditions.checkNotNull before the injector keeps it.
      Preconditions.checkNotNull(appComponent);
      return new ThemeSwitcherInjector(appComponent);
    }
  }
}
