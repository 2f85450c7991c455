/*
 * Defines an injector for SplashActivity, built by giving the Builder an AppComponent and the
 * activity, then calling build().
 */
package app.splash

import android.app.Activity
import app.di5.AppComponent
import com.renvalio.splash.ui.SplashActivity

interface SplashInjector {

  interface Builder {
    fun setConsumerInfo(appComponent: AppComponent): Builder

    fun setActivity(activity: Activity): Builder

    fun build(): SplashInjector
  }

  fun inject(splashActivity: SplashActivity)
}
