/*
 * Declares a promotion section whose builder takes an AppComponent and yields a section that
 * renders into an OptimizelyPreferenceFragment.
 */
package app.basket.component

import app.di5.AppComponent
import app.experiment.OptimizelyPreferenceFragment

interface EuroPromotionSection {
    interface Builder {
        fun withConfig(appComponent: AppComponent): Builder
        fun build(): EuroPromotionSection
    }

    fun render(fragment: OptimizelyPreferenceFragment)
}
