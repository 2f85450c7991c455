/*
 * Shows a preference screen of debug feature flags, narrowed by a
 * CountryFlagPreferences.PreferenceFilter passed through the fragment arguments. onCreate points
 * the preference manager at a named shared-preferences file and inflates the XML screen.
 * onActivityCreated then injects flagPreferenceFactory and fills the flags category with the
 * preferences it builds. Injection has to come first in onActivityCreated, because
 * addFlagPreferences reads the lateinit factory.
 */
package app.dagger.order

import android.os.Bundle
import android.preference.PreferenceCategory
import android.preference.PreferenceFragment
import android.preference.PreferenceManager
import app.component.CheckoutComponentImpl
import app.di5.AppComponent
import app.flags.CountryFlagPreferences
import com.renvalio.configuration.ui.R
import javax.inject.Inject

class DebugFlagsFragment : PreferenceFragment() {

    @Inject
    lateinit var flagPreferenceFactory: CountryFlagPreferences

    companion object {
        /**
         * The filter goes in under "fragment_argument", the same key addFlagPreferences reads it
         * back from, so fragments built without this method have no filter to read.
         */
        fun newInstance(filter: CountryFlagPreferences.PreferenceFilter): DebugFlagsFragment {
            val fragment = DebugFlagsFragment()
            val args = Bundle()
            args.putSerializable("fragment_argument", filter)
            fragment.arguments = args
            return fragment
        }
    }

    private fun addFlagPreferences(category: PreferenceCategory) {
        // The cast needs the fragment to have been created through newInstance, so that a
        // PreferenceFilter is stored under this key.
        val filter = arguments.getSerializable("fragment_argument") as CountryFlagPreferences.PreferenceFilter
        val preferences = flagPreferenceFactory.buildPreferences(activity, filter)
        for (preference in preferences) {
            category.addPreference(preference)
        }
    }

    private fun injectDependencies() {
        CheckoutComponentImpl.builder()
            .withDependencies(AppComponent.getInstance())
            .build()
            .inject(this)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        injectDependencies()
        // The key must name a PreferenceCategory in debug_feature_flag_preferences, which onCreate
        // has already inflated by the time this runs.
        val category = findPreference(getString(R.string.flags_category_key)) as PreferenceCategory
        addFlagPreferences(category)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        PreferenceManager.setDefaultValues(this.activity, R.xml.debug_feature_flag_preferences, false)
        // The file name is set before addPreferencesFromResource, so the inflated preferences read
        // from and write to that file.
        preferenceManager.sharedPreferencesName =
            this.getString(com.renvalio.configuration.api.R.string.debug_feature_flags_file_name)
        addPreferencesFromResource(R.xml.debug_feature_flag_preferences)
    }
}
