/*
 * Declares a component whose builder takes the app-wide dependencies and an activity, then builds
 * an injector for ResponsiveZenvoVoActivity.
 */
package app.checkout6

import android.app.Activity
import app.di5.AppComponent
import com.renvalio.zenvovo.intl.ResponsiveZenvoVoActivity

interface ResponsiveZenvoVoComponent {

	interface Builder {
		fun setDependencies(dependencies: AppComponent): Builder
		fun setActivity(activity: Activity): Builder
		fun build(): ResponsiveZenvoVoComponent
	}

	fun inject(activity: ResponsiveZenvoVoActivity)
}
