/*
 * Turns an activity's launching intent into a MapValidationConfiguration by passing that intent to
 * the supplied use case.
 */
package app.inject

import android.app.Activity
import app.location.map.MapValidationConfiguration
import app.location.map.ResolveMapValidationConfigurationUseCase

object ActivityRouteResolver {

  fun resolve(
    activity: Activity,
    resolveMap: ResolveMapValidationConfigurationUseCase,
  ): MapValidationConfiguration = resolveMap.resolve(activity.intent)
}
