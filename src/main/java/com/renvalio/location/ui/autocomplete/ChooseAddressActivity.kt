/*
 * Hosts the address picker. onCreate injects the activity through the lazily built location
 * component. getComponent hands that same component to the fragment in onAttach. On a fresh start,
 * onCreate adds ChooseAddressFragment at once with commitNow and records the start of the address
 * flow. A recreated activity keeps its restored fragment and skips that tracking.
 */
package com.renvalio.location.ui.autocomplete

import app.injection.context.ComponentProvider
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.di5.AppComponent
import app.location.databinding.ChooseAddressBinding
import app.location2.AddressEventTracker
import app.location3.DaggerLocationComponent
import app.location3.LocationInjector
import com.renvalio.location.R
import ui.autocomplete.CheckoutParams

/**
 * The address picker (LocationFragment's request 101): ChooseAddressFragment in
 * container_autocomplete. It ends with RESULT_OK once an address is chosen and saved.
 */
class ChooseAddressActivity : AppCompatActivity(), ComponentProvider<LocationInjector> {

    lateinit var addressEventTracker: AddressEventTracker
    lateinit var checkoutParams: CheckoutParams

    private val locationComponent: LocationInjector by lazy {
        DaggerLocationComponent.builder().setActivity(this).setAppComponent(AppComponent.instance).build()
    }

    override fun getComponent(): LocationInjector = locationComponent

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, where a restored ChooseAddressFragment is attached
        // again and asks this activity's component to inject it.
        component.injectChooseAddressActivity(this)
        super.onCreate(savedInstanceState)
        setContentView(ChooseAddressBinding.inflate(layoutInflater).rootLayout)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.container_autocomplete, ChooseAddressFragment()).commitNow()
            addressEventTracker.trackStart()
        }
    }
}
