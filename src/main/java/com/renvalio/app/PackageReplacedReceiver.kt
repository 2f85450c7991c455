package com.renvalio.app

import android.content.Context
import android.content.Intent
import app.bootstrap.LoggingReceiver
import app.bootstrap.PackageUpdateHandler
import javax.inject.Inject

/**
 * A [android.content.BroadcastReceiver] that receives the intent [Intent.ACTION_MY_PACKAGE_REPLACED].
 *
 * Its fields are injected manually through the app component during [onReceive].
 */
class PackageReplacedReceiver : LoggingReceiver() {

    @Inject
    lateinit var delegate: PackageUpdateHandler

    override fun onReceive(context: Context, intent: Intent) {

        when (intent.action) {

            // Any other action is ignored entirely, including the base receiver's handling.
            Intent.ACTION_MY_PACKAGE_REPLACED -> {

                // Calls Dagger injection for this receiver.
                JEApplication.getAppComponent().inject(this)

                // The injection above must come first, because delegate is lateinit and reading it
                // before injection throws.
                super.onReceive(context, intent)
                delegate.handlePackageUpdate()
            }
        }
    }
}
