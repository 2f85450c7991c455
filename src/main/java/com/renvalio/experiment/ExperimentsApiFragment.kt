/*
 * Builds its screen in onCreatePreferences: it loads the XML, injects the repository and then
 * subscribes to the experiment stream. Each emission adds preferences to the category found by its
 * string key. The subscription is kept in a field and disposed in onDestroy.
 */
package com.renvalio.experiment

import android.os.Bundle
import androidx.preference.EditTextPreference
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceFragmentCompat
import com.renvalio.experiment.ui.R
import app.di5.AppComponent
import io.reactivex.disposables.Disposable
import com.renvalio.experiment.ExperimentsRepository

/**
 * Debug preferences screen. Each experiment becomes an editable preference, and an edit is passed
 * to experimentsRepository.overrideExperiment.
 */
class ExperimentsApiFragment : PreferenceFragmentCompat() {

    /**
     * Set only by injectDependencies; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var experimentsRepository: ExperimentsRepository

    private var experimentsSubscription: Disposable? = null

    override fun onCreatePreferences(bundle: Bundle?, s: String?) {
        addPreferencesFromResource(R.xml.debug_experiments_preferences)
        // Injection has to come before binding, which uses experimentsRepository.
        injectDependencies()
        bindExperimentCategories()
    }

    private fun bindExperimentCategories() {
        val experimentsPreferenceCategory =
            findPreference<Preference>(getString(R.string.experiments_pref_category_key))!! as PreferenceCategory
        // Every emission appends one preference per experiment, and nothing removes earlier ones.
        experimentsSubscription = experimentsRepository.getExperiments().subscribe(
            { addPreferences(experimentsPreferenceCategory, this, it) },
            ::onExperimentsError
        )
    }

    override fun onDestroy() {
        // Stops later emissions from adding preferences to a destroyed fragment.
        experimentsSubscription?.dispose()
        super.onDestroy()
    }

    private fun injectDependencies() {
        ExperimentsApiInjectorImpl.builder()
            .setAppComponent(AppComponent.get())
            .build()
            .inject(this)
    }

    private fun createPreference(experiment: Experiment<*>): EditTextPreference {
        val context = requireActivity()
        val preference = EditTextPreference(context)
        // The experiment name serves as key, title and dialog title.
        preference.key = experiment.name
        preference.title = experiment.name
        preference.dialogTitle = experiment.name
        preference.summary = buildSummary(experiment, experiment.partition)
        // The partition becomes the initial value shown when no stored value exists under the key.
        preference.setDefaultValue(experiment.partition)
        // Runs before the new value is stored. Returning true lets the preference accept the edit.
        preference.setOnPreferenceChangeListener { pref, changeObject ->
            experimentsRepository.overrideExperiment(experiment.name, changeObject)
            pref.summary = buildSummary(experiment, changeObject)
            true
        }
        return preference
    }

    private companion object {
        private fun addPreferences(
            experimentsPreferenceCategory: PreferenceCategory,
            instance: ExperimentsApiFragment,
            experiments: Map<String, Experiment<*>>
        ) {
            // Map keys are ignored, and preferences follow the map's iteration order.
            for ((_, value) in experiments) {
                experimentsPreferenceCategory.addPreference(instance.createPreference(value))
            }
        }

        private fun onExperimentsError(throwable: Throwable) {
            // Errors are only printed, and no preferences are added.
            throwable.printStackTrace()
        }

        private fun buildSummary(experiment: Experiment<*>, changeObject: Any?): String {
            // With partition B, slot 0, version 3 and no ticket, this gives "default variant: B,
            // Slot: 0, Version: 3". A ticket suffix is added only when associatedTicket is
            // non-null.
            return "default variant: $changeObject, Slot: ${experiment.slot}, Version: ${experiment.version}" +
                    experiment.associatedTicket?.let { ", Ticket: {$it}" }.orEmpty()
        }
    }
}
