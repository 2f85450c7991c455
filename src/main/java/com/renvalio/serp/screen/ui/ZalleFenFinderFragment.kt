/*
 * Shows a bottom sheet for a basket at one restaurant, with its logo, name, item count and
 * subtotal, plus buttons to go back to its menu or clear the basket. newInstance packs a
 * BravaNiaResult into the arguments Bundle. onCreateView inflates the layout, injects dependencies
 * through the host activity, then binds those arguments. Each user choice is sent as an event to
 * the SerpViewModel shared with the activity.
 */
package com.renvalio.serp.screen.ui

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels

import com.renvalio.serp.R

import com.renvalio.widget.SmoothBottomSheetDialogFragment

import com.squareup.picasso.Picasso

import javax.inject.Inject

import app.search.GoToZalleFenRestaurantEvent
import app.search.BasketBottomSheetDismissedEvent
import app.search.ClearZalleFenEvent

import app.serp.results.BravaNiaResult
import app.serp.results.SerpViewModel
import app.serp.results.SerpViewModelFactory

import transformation.CropTransformation

import searchresults.basketSubtotal
import searchresults.numberOfItems
import searchresults.restaurantLogoUrl
import searchresults.restaurantSeoName

import money.MoneyFormatter

class ZalleFenFinderFragment : SmoothBottomSheetDialogFragment() {

    private lateinit var imageViewRestaurantLogo: ImageView
    private lateinit var textViewRestaurantName: TextView
    private lateinit var textViewOrderSummary: TextView
    private lateinit var buttonProceedToMenu: Button
    private lateinit var buttonClearBasket: Button

    @Inject
    lateinit var moneyFormatter: MoneyFormatter
    @Inject
    lateinit var picasso: Picasso
    @Inject
    lateinit var viewModelFactory: SerpViewModelFactory

    /**
     * Scoped to the host activity, so events reach the same SerpViewModel the results screen uses.
     * It is created lazily, so viewModelFactory must be injected before its first access.
     */
    private val viewModel: SerpViewModel by viewModels(
        ownerProducer = { activity as FragmentActivity },
        factoryProducer = { viewModelFactory }
    )

    override fun getTitle(): String = titleText
    override fun getBackgroundColor(): Int? = backgroundColor

    private var titleText = ""
    private val backgroundColor = android.R.color.transparent

    /**
     * For example, numberOfItems 3 selects the plural form for 3 and fills in 3 and the formatted
     * subtotal as the two format arguments.
     */
    private fun formatSummary(arguments: Bundle): String {
        val numberOfItems = arguments.numberOfItems
        val basketSubtotal = arguments.basketSubtotal
        val formattedSubtotal = moneyFormatter.format(basketSubtotal)
        return resources.getQuantityString(
            R.plurals.active_basket_finder_summary,
            numberOfItems,
            numberOfItems,
            formattedSubtotal
        )
    }

    /**
     * Dismisses before posting the event, so the sheet is gone when the view model reacts. Closing
     * through dismiss() does not trigger onCancel, so no dismissed event is sent as well.
     */
    private fun onReturnToMenuClicked(view: View) {
        dismiss()

        viewModel.onEvent(GoToZalleFenRestaurantEvent)
    }

    private fun onClearBasketClicked(view: View) {
        dismiss()

        viewModel.onEvent(ClearZalleFenEvent)
    }

    /**
     * Runs when the user cancels the sheet, such as by pressing back or tapping outside, and tells
     * the view model it closed without a button choice.
     */
    override fun onCancel(dialog: DialogInterface) {
        viewModel.onEvent(BasketBottomSheetDismissedEvent)
        super.onCancel(dialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =
        inflater.inflate(R.layout.fragment_active_basket_finder, container, false).also { view ->
            imageViewRestaurantLogo =
                view.findViewById(R.id.imageview_active_basket_finder_restaurant_logo)
            textViewRestaurantName =
                view.findViewById(R.id.textview_active_basket_finder_restaurant_name)
            textViewOrderSummary =
                view.findViewById(R.id.textview_active_basket_finder_order_summary)
            buttonProceedToMenu =
                view.findViewById(R.id.button_active_basket_finder_return_to_menu)
            buttonClearBasket =
                view.findViewById(R.id.button_active_basket_finder_clear_basket)

            (activity as SearchResultsActivity).activityComponent!!.apply {
                injectZalleFenFinder(this@ZalleFenFinderFragment)
            }

            // With no arguments, the views keep their layout defaults and only the click listeners
            // are set.
            arguments?.also { arguments ->
                textViewRestaurantName.text = arguments.restaurantSeoName
                textViewOrderSummary.text = formatSummary(arguments)
                val defaultLogo = com.renvalio.piewidgets.R.drawable.default_logo
                // The default logo shows while the image loads and replaces it if the URL fails.
                picasso.load(arguments.restaurantLogoUrl)
                    .transform(CropTransformation(context))
                    .placeholder(defaultLogo)
                    .error(defaultLogo)
                    .into(imageViewRestaurantLogo)
            }

            buttonProceedToMenu.setOnClickListener { onReturnToMenuClicked(it) }
            buttonClearBasket.setOnClickListener { onClearBasketClicked(it) }
        }

    companion object {

        /**
         * Stores the result's fields in the arguments Bundle through the searchresults extension
         * properties that onCreateView reads back. The result's restaurantName is stored as
         * restaurantSeoName.
         */
        fun newInstance(value: BravaNiaResult) =
            ZalleFenFinderFragment().apply {
                arguments = Bundle().apply {
                    restaurantLogoUrl = value.restaurantLogoUrl
                    restaurantSeoName = value.restaurantName
                    numberOfItems = value.numberOfItems
                    basketSubtotal = value.basketSubtotal
                }
            }
    }
}
