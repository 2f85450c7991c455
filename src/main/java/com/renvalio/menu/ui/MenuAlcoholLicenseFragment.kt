/*
 * Shows the alcohol license page inside a MenuActivity, with a toolbar whose up button goes
 * through the activity's back handling. onCreateView inflates the layout and binds the toolbar.
 * onActivityCreated then injects dependencies, styles the window decor, configures the toolbar and
 * logs a view event. onResume writes a debug line through the crash logger.
 */
package com.renvalio.menu.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import app.analytics4.EventConsumer
import app.crashlog.CrashReporter
import app.menu.tracking.MenuTrackingEvents
import com.renvalio.menu.R
import decor.WindowDecorStyler
import javax.inject.Inject

class MenuAlcoholLicenseFragment : Fragment() {

    companion object {
        fun create(): MenuAlcoholLicenseFragment {
            return MenuAlcoholLicenseFragment()
        }
    }

    @Inject
    lateinit var eventLogger: EventConsumer

    @Inject
    lateinit var crashLogger: CrashReporter

    private lateinit var toolbar: Toolbar

    private fun bindViews(view: View): View {
        toolbar = view.findViewById(R.id.alcoholLicenseToolbar)
        return view
    }

    private fun setupToolbar() {
        toolbar.setNavigationOnClickListener {
            (activity as MenuActivity).onBackPressed()
        }
        toolbar.setNavigationContentDescription(getString(R.string.up_content_description))
        toolbar.title = getString(R.string.alcohol_license_title)
    }

    /**
     * This runs after onCreateView, so the toolbar is already bound when setupToolbar is called.
     * Injection comes first because the logger call at the end needs eventLogger.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (activity as MenuActivity).component.injectAlcoholLicenseFragment(this)
        WindowDecorStyler.applyTo(requireActivity().window.decorView)
        setupToolbar()
        eventLogger.handle(MenuTrackingEvents.viewAlcoholLicense())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_menu_alcohol_license, container, false)
        // Setting translationZ to 2 lifts this view above siblings at the default elevation in the
        // same container, so it draws over them.
        return bindViews(view)
            .apply { translationZ = 2.0f }
    }

    override fun onResume() {
        super.onResume()
        crashLogger.logDebug("onResume", "Global MenuAlcoholLicenseFragment")
    }
}
