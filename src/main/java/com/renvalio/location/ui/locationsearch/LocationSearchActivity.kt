/*
 * Hosts the full-screen location search: it builds its Dagger component from the app component on
 * first use, injects itself before super.onCreate, and places the suggestions fragment through
 * SuggestionsFragmentNavigator only on first creation.
 */
package com.renvalio.location.ui.locationsearch

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.di5.AppComponent
import app.location.binding.SuggestionsFragmentNavigator
import app.location3.DaggerLocationComponent
import app.location3.LocationInjector
import com.renvalio.location.R

/**
 * The full-screen location search (LocationFragment's request 103): shows
 * LocationSearchSuggestionsFragment in location_search_fragment, seeded with the "address" extra.
 */
class LocationSearchActivity : AppCompatActivity() {

    /**
     * Lazy, so whichever comes first (this activity or a fragment reaching it through the
     * activity) builds it, and both then share one component.
     */
    val component: LocationInjector by lazy {
        DaggerLocationComponent.builder().setActivity(this).setAppComponent(AppComponent.instance).build()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injected before super.onCreate, which may recreate saved fragments that read this
        // component.
        component.injectLocationSearchActivity(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_location_search)
        // After recreation the fragment manager restores the existing fragment, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) SuggestionsFragmentNavigator(supportFragmentManager, this).showSuggestionsFragment()
    }
}
