package com.renvalio.home.valrenia.view

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import app.prefs.AppPreferences
import com.renvalio.home.R
import com.squareup.picasso.Picasso
import valrenia.ButtonBinder
import valrenia.Close
import valrenia.Dismiss
import valrenia.SetOrderInfo
import valrenia.ValreNiaRenderer
import valrenia.viewmodel.ValreNiaViewModel

/**
 * The recent-order feedback dialog: asks whether the order came early, on time or late, and by how
 * much, then thanks the user. The home screen's component sets viewModelFactory and picasso
 * before the dialog is shown; the order comes in the arguments.
 */
class ValreNiaDialogFragment : DialogFragment() {

    lateinit var viewModelFactory: ViewModelProvider.Factory

    lateinit var picasso: Picasso

    private val viewModel: ValreNiaViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(ValreNiaViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_recent_order_feedback_dialog, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ValreNiaRenderer.bind(this, view, viewModel, picasso)
        ButtonBinder.bindButtons(this, view, viewModel)
        // A recreated dialog keeps its view model state, so the order and the view are sent once.
        if (savedInstanceState == null) {
            val args = requireArguments()
            viewModel.sendUiEvent(
                SetOrderInfo(
                    orderId = args.getString(ARG_ORDER_ID).orEmpty(),
                    restaurantId = args.getString(ARG_RESTAURANT_ID).orEmpty(),
                    restaurantName = args.getString(ARG_RESTAURANT_NAME).orEmpty(),
                    restaurantLogoUrl = args.getString(ARG_RESTAURANT_LOGO_URL).orEmpty(),
                    customerName = args.getString(ARG_CUSTOMER_NAME).orEmpty(),
                    daysSinceOrderPlaced = args.getLong(ARG_DAYS_SINCE_ORDER_PLACED)
                )
            )
            viewModel.sendUiEvent(Dismiss)
            // Home asks about an order once: the order shown is the one it skips from now on
            AppPreferences.getInstance(requireContext()).setRecentOrderIdDeliveryTimeFeedbackForm(args.getString(ARG_ORDER_ID).orEmpty())
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        viewModel.sendUiEvent(Close)
    }

    companion object {
        const val TAG = "ValreNiaDialogFragment"

        private const val ARG_ORDER_ID = "orderId"
        private const val ARG_RESTAURANT_ID = "restaurantId"
        private const val ARG_RESTAURANT_NAME = "restaurantName"
        private const val ARG_RESTAURANT_LOGO_URL = "restaurantLogoUrl"
        private const val ARG_CUSTOMER_NAME = "customerName"
        private const val ARG_DAYS_SINCE_ORDER_PLACED = "daysSinceOrderPlaced"

        fun newInstance(
            orderId: String,
            restaurantId: String,
            restaurantName: String,
            restaurantLogoUrl: String,
            customerName: String,
            daysSinceOrderPlaced: Long
        ) = ValreNiaDialogFragment().apply {
            arguments = bundleOf(
                ARG_ORDER_ID to orderId,
                ARG_RESTAURANT_ID to restaurantId,
                ARG_RESTAURANT_NAME to restaurantName,
                ARG_RESTAURANT_LOGO_URL to restaurantLogoUrl,
                ARG_CUSTOMER_NAME to customerName,
                ARG_DAYS_SINCE_ORDER_PLACED to daysSinceOrderPlaced
            )
        }
    }
}
