/*
 * Shows an age confirmation screen inside a MenuActivity and passes the answer to the
 * MenuViewModel shared with that activity. onAttach injects the factory and logger first.
 * onCreateView then inflates and binds the views, and onViewCreated wires the toolbar and buttons
 * and logs the start event. Confirming saves the basket and pops this fragment off the back stack,
 * while cancelling hands off to the activity's back handling.
 */
package com.renvalio.menu.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.savedstate.SavedStateRegistryOwner
import app.analytics4.EventConsumer
import app.basket.MenuViewModel
import app.basket.MenuViewModelFactory
import app.basket.event.SaveBasketEvent
import app.menu.tracking.MenuTrackingEvents
import app.viewmodel.SavedStateViewModelFactory
import com.renvalio.menu.R
import javax.inject.Inject

class MenuAgeVerificationFragment : Fragment() {

    /**
     * Scoped to the host activity, so SaveBasketEvent reaches the same MenuViewModel that the rest
     * of the menu uses. The delegate is lazy, so menuViewModelFactory is read only on first
     * access, which is after onAttach has injected it.
     */
    private val viewModel: MenuViewModel by activityViewModels {
        SavedStateViewModelFactory(activity as SavedStateRegistryOwner) { menuViewModelFactory }
    }

    companion object {

        fun create(): MenuAgeVerificationFragment {
            return MenuAgeVerificationFragment()
        }
    }

    private lateinit var toolbar: Toolbar
    private lateinit var continueButton: Button
    private lateinit var backButton: Button

    @Inject
    internal lateinit var menuViewModelFactory: MenuViewModelFactory

    @Inject
    lateinit var eventLogger: EventConsumer

    private fun setButtonListeners() {
        // Confirming logs the event, asks the shared view model to save the basket, then removes
        // this screen rather than going back through the activity.
        continueButton.setOnClickListener {
            eventLogger.handle(MenuTrackingEvents.submitOver18())
            viewModel.onEvent(SaveBasketEvent)
            parentFragmentManager.popBackStack()
        }
        backButton.setOnClickListener {
            eventLogger.handle(MenuTrackingEvents.cancelAgeVerification())
            (activity as MenuActivity).onBackPressed()
        }
    }

    private fun bindViews(view: View): View {
        toolbar = view.findViewById(R.id.toolbar)
        continueButton = view.findViewById(R.id.continueButton)
        backButton = view.findViewById(R.id.backToBasketButton)
        return view
    }

    private fun setupToolbar() {
        toolbar.setNavigationOnClickListener {
            (activity as MenuActivity).onBackPressed()
        }
    }

    /**
     * Injection must happen here, before onViewCreated logs through eventLogger and before any
     * click reads viewModel. The cast requires the host to be a MenuActivity.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        (activity as MenuActivity).component.injectAgeVerificationFragment(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_menu_age_verification, container, false)
        return bindViews(view)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        setButtonListeners()
        eventLogger.handle(MenuTrackingEvents.startAgeVerification())
    }
}
