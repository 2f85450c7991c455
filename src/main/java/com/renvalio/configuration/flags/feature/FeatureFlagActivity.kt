/*
 * Shows a spinner of preference filters and, below it, a flags fragment for the selected filter.
 * The title carries the country code and environment taken from the intent extras.
 */
package com.renvalio.configuration.flags.feature

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import app.dagger.order.DebugFlagsFragment
import app.flags.CountryFlagPreferences.PreferenceFilter
import com.renvalio.configuration.ui.R

/**
 * Debug → Feature flags: the flag overrides of one filter (the country's own flags or the defaults
 * it leaves), chosen with the spinner, in a [DebugFlagsFragment].
 */
class FeatureFlagActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_feature_flag)
        title = "${getString(R.string.activity_label)}: ${intent.getSerializableExtra("countryCode")} (${intent.getSerializableExtra("environment")})"
        val spinner = findViewById<Spinner>(R.id.spinner_feature_flag_filter)
        // Items show each filter's toString in values() order, so a spinner position indexes
        // values() directly.
        spinner.adapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, PreferenceFilter.values())
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) = show(PreferenceFilter.values()[position])
            override fun onNothingSelected(parent: AdapterView<*>) = Unit
        }
        // Only a first creation shows a filter directly; after recreation the restored fragment
        // stays.
        if (savedInstanceState == null) show(PreferenceFilter.PER_COUNTRY)
    }

    @Suppress("DEPRECATION")
    private fun show(filter: PreferenceFilter) {
        val current = fragmentManager.findFragmentById(R.id.fragment_layout)
        // Choosing the filter already shown, as when the spinner reports its initial selection,
        // leaves the fragment alone. This check matches only if DebugFlagsFragment.newInstance
        // stores the filter under fragment_argument.
        if (current?.arguments?.getSerializable("fragment_argument") == filter) return
        fragmentManager.beginTransaction().replace(R.id.fragment_layout, DebugFlagsFragment.newInstance(filter)).commit()
    }
}
