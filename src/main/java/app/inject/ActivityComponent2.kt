/*
 * Declares the activity-level component contract. It exposes the application, the activity, shared
 * objects and an event logger, and it injects a MapValidationActivity. Instances come from a
 * Builder that takes an AppComponent and an Activity before build.
 */
package app.inject

import android.app.Activity
import android.app.Application
import app.analytics4.EventConsumer
import app.config.Country
import app.coroutines.AppScope
import app.di5.AppComponent
import com.renvalio.location.ui.mapvalidation.MapValidationActivity
import cyridor.PinnedConsumerAddressRepository

interface ActivityComponent2 {
  val application: Application
  val activity: Activity
  val locationComponent: AppScope
  val mapComponent: PinnedConsumerAddressRepository
  val sharedComponent: Country
  val eventLogger: EventConsumer

  fun injectActivity(injectActivity: MapValidationActivity)

  interface Builder {
    fun setDependencies(dependencies: AppComponent): Builder
    fun setActivity(activity: Activity): Builder
    fun build(): ActivityComponent2
  }
}
