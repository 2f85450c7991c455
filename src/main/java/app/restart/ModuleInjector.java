/*
 * Sets the appRestarter field of a RestartActivity directly. RestartActivityComponent calls this
 * during injection.
 */
package app.restart;

import com.renvalio.dalvetro.restart.RestartActivity;

public final class ModuleInjector {
  public static void injectAppRestarter(RestartActivity restartActivity,
      AppRestarter appRestarter) {
    restartActivity.appRestarter = appRestarter;
  }
}
