/*
 * Hosts the help screen. It sets the layout and a toolbar with an up arrow and the help title. It
 * also exposes a lazily built component that fragments reach by casting their context to this
 * activity. That component is made from this activity and the application's configuration
 * component.
 */
package com.renvalio.help

import android.os.Bundle
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.renvalio.settings.R
import app.di5.componentOf
import core.managedComponent
import app.help.HelpComponent
import app.help.HelpFragmentComponent

class HelpActivity : AppCompatActivity() {
    val component: HelpComponent by managedComponent {
        HelpFragmentComponent.builder()
            .setActivity(this)
            .setConfiguration(application.componentOf())
            .build()
    }

    private fun setupToolbar() {
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        // setSupportActionBar has just installed the toolbar, so the action bar is present here;
        // the !! would throw otherwise.
        val actionBar: ActionBar = supportActionBar!!
        actionBar.setDisplayHomeAsUpEnabled(true)
        actionBar.setTitle(R.string.title_help)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_help)
        // setupToolbar finds the toolbar by id, so it must run after setContentView.
        setupToolbar()
    }
}
