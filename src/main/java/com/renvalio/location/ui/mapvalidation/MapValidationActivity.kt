/*
 * Shows the map validation layout under a toolbar with an up arrow, title and subtitle. It also
 * serves an activity-scoped dependency component through ComponentHolder, and that component
 * injects the activity in onCreate.
 */
package com.renvalio.location.ui.mapvalidation

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import app.inject.ActivityComponent2 as ActivityComponent
import app.inject.ActivityComponent as DaggerActivityComponent
import app.di5.AppComponent
import app.di5.ComponentHolder
import app.di5.componentOf
import core.managedComponent
import com.renvalio.location.R

class MapValidationActivity : AppCompatActivity(), ComponentHolder<ActivityComponent> {

    /**
     * The component is built on first access, using this activity and the AppComponent taken from
     * the application as its dependencies.
     */
    override val component: ActivityComponent by managedComponent {
        DaggerActivityComponent.builder()
            .setActivity(this)
            .setDependencies(componentOf<AppComponent>(application))
            .build()
    }

    private fun setUpToolbar() {
        setContentView(R.layout.activity_map_validation)
        setSupportActionBar(findViewById<Toolbar>(com.renvalio.widget.R.id.toolbar))
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            setHomeAsUpIndicator(com.renvalio.app.design.R.drawable.iconography_navigation_up_active)
            setTitle(R.string.checkout_screen_title)
            setSubtitle(R.string.map_screen_subtitle)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so members are in place before the superclass
        // restores state.
        component.injectActivity(this)
        super.onCreate(savedInstanceState)
        setUpToolbar()
    }

    /**
     * The up arrow closes the screen. Other items get the default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        android.R.id.home -> {
            finish()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }
}
