/*
 * Connects the gift card code screen to a presenter and two view models. The presenter drives the
 * view through the GiftCardsRedemptionView methods. It reports typing and taps through
 * PresenterCallbacks, which become RedemptionAction values for the fragment's own view model.
 * Validation states and redemption results come back as LiveData, and a redemption is forwarded as
 * ShowSuccess to the activity-scoped view model. Messages from that view model go to the
 * presenter's handleValidation.
 */
package com.renvalio.giftcards.ui.fragment.redemption

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import app.giftcards.GiftCardsActivityViewModel
import app.redemption.RedemptionAction
import app.redemption.ValidationResult
import app.viewmodel.ViewModelFactoryMap
import com.google.android.material.textfield.TextInputLayout
import com.renvalio.app.giftcards.R
import com.renvalio.giftcards.ui.acivity.GiftCardsActivity
import giftcards.GiftCardsEvent
import giftcards.redemption.GiftCardsRedemptionFragmentViewModel
import giftcards.redemption.GiftCardsRedemptionPresenter
import giftcards.redemption.GiftCardsRedemptionView
import javax.inject.Inject

/**
 * The gift card code entry: Apply is on while the typed code is valid, a refused code shows an
 * error, a redeemed one opens the success page.
 */
class GiftCardsRedemptionFragment : Fragment(R.layout.fragment_gift_cards_redemption), GiftCardsRedemptionView {

    /**
     * Set in onAttach. Both view-model delegates read it lazily, so neither may be touched before
     * attach.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelFactoryMap

    private val redemptionViewModel: GiftCardsRedemptionFragmentViewModel by viewModels { viewModelFactory }

    /**
     * Scoped to the activity, so this is the instance the activity observes and events posted here
     * reach it.
     */
    private val giftCardsViewModel: GiftCardsActivityViewModel by activityViewModels { viewModelFactory }

    private lateinit var presenter: GiftCardsRedemptionPresenter

    /**
     * Looked up on every access, so these work only while the view exists; requireView throws
     * outside that window.
     */
    private val codeWrapper get() = requireView().findViewById<TextInputLayout>(R.id.voucherEditTextWrapper)
    private val codeField get() = requireView().findViewById<EditText>(R.id.voucherEditText)
    private val applyButton get() = requireView().findViewById<Button>(R.id.applyButton)

    override fun onAttach(context: Context) {
        (context as GiftCardsActivity).component.inject(this)
        super.onAttach(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A new presenter is made for each view, so the listeners it installs attach to the
        // current widgets. onStop calls into it, which needs onViewCreated to have run first.
        presenter = GiftCardsRedemptionPresenter(this, PresenterCallbacks())
        presenter.bind()
        redemptionViewModel.getErrorState().observe(viewLifecycleOwner) { state ->
            when (state) {
                is ValidationResult.Valid -> {
                    hideError()
                    // Valid only clears the error; whether Apply is enabled still follows
                    // state.isValid.
                    presenter.setApplyEnabled(state.isValid)
                }
                ValidationResult.Invalid -> codeWrapper.error = getString(R.string.error_incorrect_code)
            }
        }
        redemptionViewModel.getRedemptionResult().observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let { giftCardsViewModel.handleEvent(GiftCardsEvent.ShowSuccess(it)) }
        }
        giftCardsViewModel.messages.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let { presenter.handleValidation(it) }
        }
    }

    override fun onStop() {
        super.onStop()
        presenter.onStop()
    }

    override fun setupToolbar() {
        requireActivity().setTitle(R.string.gift_cards_toolbar_title)
    }

    override fun setupInputField() {
        codeWrapper.hint = getString(R.string.vaucher_edittext_hint)
    }

    override fun setHelpCentreClickListener(onClickListener: () -> Unit) {
        requireView().findViewById<View>(R.id.goToHelpCentreButton).setOnClickListener { onClickListener() }
    }

    override fun hideError() {
        codeWrapper.error = null
    }

    override fun setApplyButtonEnabled(areEnabled: Boolean) {
        applyButton.isEnabled = areEnabled
    }

    override fun setUserInputListener(onUserInputListener: (String) -> Unit) {
        // Fires after every edit, including the clearing in close, so an emptied field is also
        // sent as user input.
        codeField.doAfterTextChanged { onUserInputListener(it.toString()) }
    }

    override fun setApplyButtonClickListener(onApplyButtonClickListener: (String) -> Unit) {
        // The code is read from the field at click time, not taken from the last input callback.
        applyButton.setOnClickListener { onApplyButtonClickListener(codeField.text.toString()) }
    }

    override fun showScreen() {
        requireView().findViewById<View>(R.id.giftCardsRedemptionRoot).visibility = View.VISIBLE
    }

    /** Back from the success page: the redeemed code is cleared for the next card. */
    override fun close() {
        codeField.text = null
    }

    /** Apply stays off until a typed code is valid (the layout has no progress view of its own). */
    override fun showProgress() {
        applyButton.isEnabled = false
    }

    private inner class PresenterCallbacks : GiftCardsRedemptionPresenter.Callbacks {
        /**
         * Typing and Apply go to the fragment's view model, while the help-centre tap goes to the
         * activity view model.
         */
        override fun onUserInput(code: String) = redemptionViewModel.onAction(RedemptionAction.UserInput(code))

        override fun onApplyButtonClick(code: String) = redemptionViewModel.onAction(RedemptionAction.ApplyCode(code))

        override fun onGoToHelpCentreButtonClick() =
            giftCardsViewModel.handleEvent(GiftCardsEvent.ViewHolderFactory(requireContext()))
    }
}
