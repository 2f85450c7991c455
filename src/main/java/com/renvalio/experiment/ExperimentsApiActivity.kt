/*
 * Shows the activity_experiments_api layout on creation and does nothing else.
 */
package com.renvalio.experiment

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.renvalio.experiment.ui.R

class ExperimentsApiActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_experiments_api)
    }
}
