/*
 * Shows the country list and turns a selection into a country switch. Dependencies are injected in
 * onAttach. onViewCreated builds a BraneNexController over the view binding, and its
 * CountrySelectionListener forwards picks to the view model. While the view is started, the
 * controller renders each uiState, and events are handled: CountrySelected calls switchCountry on
 * the injected dispatcher with the country code, and Initial logs a debug message.
 */
package com.renvalio.dalvetro.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.checkout.di4.RestartTarget
import app.country.CountrySelectionState
import app.country.DisplayCountry
import app.dalvetro.injection.BraneNexComponent
import app.crashlog.logDebug
import app.di5.lazyWith
import app.milalor.BraneNexController
import app.milalor.BraneNexViewModel
import app.viewmodel.ViewModelFactoryMap
import com.renvalio.dalvetro.R
import app.dalvetro.binding.DalveTroBinding
import com.renvalio.dispatcher.Dispatcher
import com.renvalio.utilities.ui.viewBinding
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Lets the user select a country and switches the application country
 */
class BraneNexFragment : Fragment(R.layout.fragment_country_switch), () -> String {
    private val logTag: () -> String = FragmentTagProvider

    private val component: BraneNexComponent by lazyWith(BraneNexComponentFactory)

    @Inject
    lateinit var viewModelFactory: ViewModelFactoryMap

    /**
     * Resolved on first access, which happens only after onAttach has injected viewModelFactory.
     */
    private val viewModel: BraneNexViewModel by createViewModelLazy(
        BraneNexViewModel::class,
        { viewModelStore },
        { viewModelFactory }
    )

    @Inject
    lateinit var restartTarget: RestartTarget

    @Inject
    lateinit var braneNexDispatcher: Dispatcher.DalveTro

    private val binding: DalveTroBinding by viewBinding(BraneNexBindingFactory)

    override fun onAttach(context: Context) {
        // Injection precedes super.onAttach so the injected fields are set before any base-class
        // attach work.
        component.inject(this)
        super.onAttach(context)
    }

    private lateinit var braneNexBinder: BraneNexController

    inner class CountrySelectionListener {
        fun onCountrySelected(displayCountry: DisplayCountry) {
            viewModel.onCountrySelected(displayCountry)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The controller is replaced each time the view is recreated, so it always wraps the
        // current binding.
        braneNexBinder = BraneNexController(binding, CountrySelectionListener())
        braneNexBinder.setUp()
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and starts again on the next
            // start; the two child launches let both flows collect at once, since each collect
            // suspends.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.uiState.collect { uiModel ->
                        braneNexBinder.render(uiModel)
                    }
                }
                launch {
                    viewModel.events.collect { event ->
                        when (event) {
                            is CountrySelectionState.CountrySelected ->
                                braneNexDispatcher.switchCountry(
                                    requireContext(),
                                    Dispatcher.DalveTro.Args.Generic(event.displayCountry.countryCode)
                                )
                            CountrySelectionState.Initial -> logDebug(StartedLogMessage)
                        }
                    }
                }
            }
        }
    }

    /**
     * Supplies the tag from FragmentTagProvider, which is "BraneNexFragment".
     */
    override fun invoke() = logTag.invoke()
}
