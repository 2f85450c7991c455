/*
 * Declares a fragment-level component that injects a GlobalMapValidationFragment. Its Builder
 * takes an ActivityComponent2 and a Fragment before build.
 */
package app.inject

import androidx.fragment.app.Fragment
import com.renvalio.location.ui.mapvalidation.GlobalMapValidationFragment

interface MapValidationComponent2 {
  fun inject(fragment: GlobalMapValidationFragment)

  interface Builder {
    fun setComponent(component: ActivityComponent2): Builder
    fun setFragment(fragment: Fragment): Builder
    fun build(): MapValidationComponent2
  }
}
