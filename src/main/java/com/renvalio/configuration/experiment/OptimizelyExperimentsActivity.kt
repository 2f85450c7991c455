/*
 * Hosts the Optimizely preference fragment full screen through the platform fragment manager,
 * whose deprecation the suppression covers.
 */
package com.renvalio.configuration.experiment

import android.app.Activity
import android.os.Bundle
import app.experiment.OptimizelyPreferenceFragment
import com.renvalio.configuration.ui.R

/** Debug → Optimizely: forces experiment variations in an [OptimizelyPreferenceFragment]. */
class OptimizelyExperimentsActivity : Activity() {

    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.optimizely_exp_activity_label)
        // On recreation the restored fragment is kept rather than replaced.
        if (savedInstanceState == null) {
            fragmentManager.beginTransaction().replace(android.R.id.content, OptimizelyPreferenceFragment.newInstance()).commit()
        }
    }
}
