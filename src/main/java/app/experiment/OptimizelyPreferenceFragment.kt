/*
 * Shows a debug settings screen of Optimizely experiment preferences. onCreate points the
 * preference manager at its own shared-preferences file and inflates the preferences XML.
 * onActivityCreated then injects the factory, finds the experiments category and adds each
 * preference the factory builds for the activity.
 */
package app.experiment

import android.os.Bundle
import android.preference.PreferenceCategory
import android.preference.PreferenceFragment
import app.basket.component.BasketComponent
import app.di5.AppComponent
import app.flags.ExperimentPreferences
import com.renvalio.configuration.ui.R
import javax.inject.Inject

class OptimizelyPreferenceFragment : PreferenceFragment() {

    @Inject
    lateinit var optimizelyPreferenceFactory: ExperimentPreferences

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set before addPreferencesFromResource so the inflated and added preferences read and
        // write this file, not the default one.
        preferenceManager.sharedPreferencesName =
            getString(com.renvalio.configuration.api.R.string.debug_optimizely_experiments_file_name)
        addPreferencesFromResource(R.xml.debug_optimizely_experiment_preferences)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Must run before addPreferencesToCategory, which reads the lateinit factory; using the
        // factory before injection throws UninitializedPropertyAccessException.
        injectDependencies()
        val optimizelyCategory =
            findPreference(getString(R.string.optimizely_experiments_category_key)) as PreferenceCategory
        addPreferencesToCategory(optimizelyCategory)
    }

    private fun addPreferencesToCategory(category: PreferenceCategory) {
        val preferences = optimizelyPreferenceFactory.buildPreferences(activity)
        preferences.forEach { category.addPreference(it) }
    }

    private fun injectDependencies() = BasketComponent.builder()
        .withConfig(AppComponent.get())
        .build()
        .render(this)

    companion object {
        fun newInstance() = OptimizelyPreferenceFragment()
    }
}
