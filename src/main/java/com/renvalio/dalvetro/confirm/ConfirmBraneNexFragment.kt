/*
 * Shows a bottom sheet that asks the user to confirm a country switch; the sheet cannot be
 * dismissed by back or outside taps and opens fully expanded. Its dependencies come from a
 * component built from the fragment arguments and the application component. A ConfirmDialogView
 * renders the sheet and reports cancel and confirm through BinderCallbacks to the view model. The
 * fragment collects the view model's state to refresh the buttons, and collects its events to
 * restart the app or to cancel and finish the hosting activity.
 */
package com.renvalio.dalvetro.confirm

import android.app.Activity
import android.content.Context
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.store.ConfirmScreenEvent
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.renvalio.dalvetro.R
import app.dalvetro.binding.CountryChangeDialogBinding
import com.renvalio.utilities.ui.viewBinding
import app.country2.CountryCanonicalResolver
import app.di5.AppComponent
import app.di5.componentOf
import core.managedComponent
import app.branenex.ConfirmBraneNexComponent
import app.branenex.ConfirmBraneNexInjector
import javax.inject.Inject
import kotlinx.coroutines.launch
import model.ConfirmConfiguration
import model.ConfirmEvent
import dalvetro.confirm.ConfirmDialogView
import dalvetro.confirm.ConfirmViewModel
import app.checkout.di4.RestartTarget
import app.viewmodel.ViewModelFactoryMap

class ConfirmBraneNexFragment :
    BottomSheetDialogFragment(), () -> String {

    /**
     * These lateinit fields are filled by component.inject in onAttach. Reading any of them
     * earlier throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var restartDispatcher: RestartTarget

    @Inject
    lateinit var viewModelFactory: ViewModelFactoryMap

    @Inject
    lateinit var configuration: ConfirmConfiguration

    @Inject
    lateinit var countryResolver: CountryCanonicalResolver

    /**
     * Assigned in onViewCreated before the collectors that call updateButtons are launched.
     */
    private lateinit var viewBinder: ConfirmDialogView

    override fun invoke(): String = tagSupplier()

    private val tagSupplier: () -> String = TagSupplier
    private val binding: CountryChangeDialogBinding by viewBinding(
        CountryChangeDialogBinding::bind
    )

    /**
     * Built on first access, which is the inject call in onAttach. requireArguments throws
     * IllegalStateException if the fragment was added without arguments.
     */
    private val component: ConfirmBraneNexInjector by managedComponent {
        val intent = requireArguments()
        val context = requireContext().applicationContext
        val appComponent = context.componentOf<AppComponent>()

        ConfirmBraneNexComponent
            .builder()
            .create(intent, appComponent)
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so the injected fields are set before the rest of
        // attachment proceeds.
        component.inject(this)
        super.onAttach(context)
    }

    /**
     * The viewModels delegate reads viewModelFactory when the view model is first used. The view
     * model must therefore not be touched before onAttach has injected the factory.
     */
    private val viewModel: ConfirmViewModel by viewModels { viewModelFactory }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // STATE_EXPANDED shows the whole sheet at once instead of stopping at the peek height.
        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED

        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // With isCancelable false, back presses and outside taps do not dismiss the sheet. The
        // user leaves through the cancel callback, which produces ConfirmEvent.Cancel.
        isCancelable = false

        return inflater.inflate(R.layout.fragment_confirm_country_switch, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinder = ConfirmDialogView(
            binding,
            configuration,
            countryResolver,
            BinderCallbacks()
        )

        viewBinder.bind()

        // Both collectors run while the view lifecycle is at least STARTED. They are cancelled
        // when it stops and relaunched when it starts again.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.state.collect {
                        viewBinder.updateButtons(it)
                    }
                }

                launch {
                    viewModel.events.collect {
                        when (it) {
                            is ConfirmEvent.Restart -> {
                                // The host is cast to AppCompatActivity for the restart call, so
                                // any other host type throws ClassCastException.
                                restartDispatcher.restartApplication(requireActivity() as AppCompatActivity)
                            }
                            is ConfirmEvent.RestartWithIntent -> {
                                restartDispatcher.restartApplication(requireActivity() as AppCompatActivity, it.intent)
                            }
                            // Setting RESULT_CANCELED before finish lets a caller that started the
                            // activity for a result see the cancellation.
                            ConfirmEvent.Cancel -> {
                                val fragmentActivity = requireActivity()
                                fragmentActivity.setResult(Activity.RESULT_CANCELED)
                                fragmentActivity.finish()
                            }
                        }
                    }
                }
            }
        }
    }

    private object TagSupplier : () -> String {
        override fun invoke(): String {
            return "ConfirmBraneNexFragment"
        }
    }

    inner class BinderCallbacks : ConfirmDialogView.ConfirmCallback {

        /**
         * Tracks the cancel before sending ConfirmEvent.Cancel to the view model. The events
         * collector above handles Cancel by finishing the activity.
         */
        override fun onCancel() {
            viewModel.trackEvent(ConfirmScreenEvent.Cancel)
            viewModel.sendEvent(ConfirmEvent.Cancel)
        }

        /**
         * Confirming does no restart here. The fragment restarts the app only when its events
         * collector receives Restart or RestartWithIntent.
         */
        override fun onConfirm() {
            viewModel.switchCountry()
        }
    }
}
