/*
 * Screen that injects itself through ComponentFactory and, on creation, hands itself and the
 * EXTRA_TARGET parcelable extra to AppRestarter.
 */
package com.renvalio.dalvetro.restart

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.di5.lazyWith
import app.restart.AppRestarter
import app.restart.RestartComponent
import javax.inject.Inject

class RestartActivity : AppCompatActivity() {

    private val component: RestartComponent by lazyWith(ComponentFactory)

    @Inject
    lateinit var appRestarter: AppRestarter

    override fun onCreate(savedInstanceState: Bundle?) {

        // Injection runs before super.onCreate so appRestarter is set before any base-class
        // creation work.
        component.inject(this)
        super.onCreate(savedInstanceState)
        appRestarter.restart(
            this,
            intent.getParcelableExtra("EXTRA_TARGET")
        )
    }
}
