/*
 * Shows the screen that follows a successful gift card redemption. It fills that screen from
 * results held in a view model shared with the host activity, and sends its two follow-up actions
 * back through that same view model. Dependencies come from the GiftCardsActivity component in
 * onAttach. onViewCreated then builds a presenter from the inflated view, a callback listener and
 * the money formatter. Next it observes results for the lifetime of the view, and each result it
 * receives is bound by the presenter.
 */
package com.renvalio.giftcards.ui.fragment.success

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.renvalio.app.giftcards.R
import com.renvalio.giftcards.ui.acivity.GiftCardsActivity
import app.giftcards.GiftCardsActivityViewModel
import giftcards.GiftCardsEvent
import app.di.giftcards.GiftCardsSuccessPresenter
import app.di.giftcards.GiftCardsSuccessViewHolder
import app.di.giftcards.GiftCardsSuccessViewModel
import app.livedata.SingleLiveEvent
import money.MoneyFormatter
import app.redemption.RedemptionFragmentArgument
import app.redemption.SuccessFragmentArgument
import app.viewmodel.ViewModelFactoryMap
import javax.inject.Inject

class GiftCardsSuccessFragment : Fragment() {

    /**
     * Assigned in onViewCreated before the observer is registered, so renderState never reaches
     * bind while this field is still uninitialized.
     */
    private lateinit var viewBinder: GiftCardsSuccessPresenter

    private val giftCardsViewModel: GiftCardsSuccessViewModel by viewModels { viewModelFactory }

    @Inject
    lateinit var viewModelFactory: ViewModelFactoryMap
    @Inject
    lateinit var moneyFormatter: MoneyFormatter

    /**
     * Scoped to the host activity, so its results and events are the same instance any other
     * fragment of that activity sees.
     */
    private val successViewModel by activityViewModels<GiftCardsActivityViewModel>()

    override fun onAttach(context: Context) {
        // Injection runs before the superclass attach, so the injected fields are set before any
        // later lifecycle step reads them.
        injectDependencies(context)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_gift_cards_success, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewBinder = GiftCardsSuccessPresenter(GiftCardsSuccessViewHolder(view), ViewBinderListener(), moneyFormatter)

        // Observing with viewLifecycleOwner ends this observer when the view is destroyed, and a
        // recreated view registers a new one.
        successViewModel.results.observe(viewLifecycleOwner, Observer { renderState(it) })
    }

    /**
     * The cast throws ClassCastException if the fragment is attached to any other activity.
     */
    private fun injectDependencies(context: Context) {
        (context as GiftCardsActivity).component.inject(this)
    }

    private fun renderState(event: SingleLiveEvent<SuccessFragmentArgument>?) {
        // A null event, or null content, binds nothing. The result is peeked, so a view made again
        // binds the redelivered value too.
        val result = event?.peekContent()

        if (result != null) {
            viewBinder.bind(result)
        }
    }

    inner class ViewBinderListener : GiftCardsSuccessPresenter.Callback {

        /**
         * Asks the shared view model to open redemption again, marked as coming from this screen.
         */
        override fun onRedeemAnotherCardClick() {
            successViewModel.handleEvent(GiftCardsEvent.ShowRedemption(RedemptionFragmentArgument(fromSuccess = true)))
        }

        override fun onOrderFoodClick() {
            // requireContext throws if the fragment is detached; it is read only when the click
            // happens.
            successViewModel.handleEvent(GiftCardsEvent.OpenHome(requireContext()))
        }
    }
}
