/*
 * Assigns the NightModeController field of a ThemeSwitcherFragment directly, with no null check.
 */
package app.theme2;

import app.theme.NightModeController;
import com.renvalio.appsupport.theme.ThemeSwitcherFragment;

public final class ThemeSwitcherFields {
  public static void setNightModeController(ThemeSwitcherFragment instance, NightModeController nightModeController) {
    instance.nightModeController = nightModeController;
  }
}
