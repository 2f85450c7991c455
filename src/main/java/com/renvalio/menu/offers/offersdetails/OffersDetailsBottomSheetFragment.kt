/*
 * Shows the restaurant's offers as a list in a bottom sheet over MenuActivity. It reads the same
 * MenuViewModel the activity uses and passes each non-null menu to OfferDetailsPresenter, which
 * formats the offers and calls back onOffersChanged. Fields are injected from the activity's
 * component in onAttach, before onViewCreated uses them.
 */
package com.renvalio.menu.offers.offersdetails

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.basket.MenuViewModel
import app.basket.MenuViewModelFactory
import app.menu.dialogs.DeliveryOfferFormatter
import app.offerdetails.OfferDetailsAdapter
import app.offerdetails.OfferDetailsPresenter
import app.offerdetails.OfferListListener
import app.viewmodel.SavedStateViewModelFactory
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.renvalio.menu.R
import com.renvalio.menu.ui.MenuActivity
import javax.inject.Inject

/** The restaurant's offers, one row each, in a sheet over the menu (opened from its offers banner). */
class OffersDetailsBottomSheetFragment : BottomSheetDialogFragment(), OfferListListener {

    /**
     * Used only when the activity's store has no MenuViewModel yet.
     */
    @Inject
    internal lateinit var menuViewModelFactory: MenuViewModelFactory
    @Inject
    lateinit var offerBuilder: DeliveryOfferFormatter

    override fun onAttach(context: Context) {
        // Requires MenuActivity as host; injection must finish before onViewCreated builds the
        // presenter.
        super.onAttach(context)
        (activity as MenuActivity).component.injectOffersDetailsFragment(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_offers_details, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The adapter comes later, when onOffersChanged delivers the offers.
        view.findViewById<RecyclerView>(R.id.offersDetailsRecyclerView).layoutManager = LinearLayoutManager(context)
        val presenter = OfferDetailsPresenter(resources, this, offerBuilder)
        // The activity's ViewModelStore yields the existing MenuViewModel shared with the menu
        // screen; observing with viewLifecycleOwner stops updates once the view is gone.
        ViewModelProvider(requireActivity().viewModelStore, SavedStateViewModelFactory(requireActivity(), viewModelFactory = { menuViewModelFactory }))
            .get(MenuViewModel::class.java)
            .menu.observe(viewLifecycleOwner) { menu -> menu?.let(presenter::showDisplayMenu) }
    }

    override fun onOffersChanged(offers: List<String>) {
        // Each update replaces the whole adapter; with no view the call does nothing.
        view?.findViewById<RecyclerView>(R.id.offersDetailsRecyclerView)?.adapter = OfferDetailsAdapter(offers)
    }

    companion object {
        /**
         * Shown under a fixed tag.
         */
        fun show(fragmentManager: FragmentManager) =
            OffersDetailsBottomSheetFragment().show(fragmentManager, "OffersDetailsBottomSheetFragment")
    }
}
