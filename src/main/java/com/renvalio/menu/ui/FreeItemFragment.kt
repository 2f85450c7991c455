/*
 * Shows a bottom sheet that offers free items and passes the user's choices between its own view
 * model and the activity-scoped menu view model. Once the dialog is shown, it binds the layout
 * into a FreeItemViews and hands that, with a FreeItemActionListener, to a FreeItemsPresenter;
 * then it starts observing both view models. A successful free-item result from the menu view
 * model is forwarded as a FreeItemLoaded event. The resulting state makes the presenter render one
 * item or several, or closes the sheet when nothing is offered. Taps return through the listener
 * as Skipped, ItemSelected or Dismissed events, and cancelling the sheet also sends Dismissed.
 */
package com.renvalio.menu.ui

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DimenRes
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.savedstate.SavedStateRegistryOwner
import app.basket.FreeItemViewModel
import app.basket.FreeItemViewModelFactory
import app.basket.MenuViewModel
import app.basket.MenuViewModelFactory
import app.basket.ui.FreeItemsPresenter
import app.basket.ui.MenuView
import app.image.resize.DimensionFixed
import app.imageloading.ImageLoader
import app.livedata.SingleLiveEvent
import app.menu.adapter.FreeItemsAdapter
import app.viewmodel.SavedStateViewModelFactory
import com.renvalio.menu.R
import com.renvalio.widget.SmoothBottomSheetDialogFragment
import menu.display.DomainFreeItem
import menu.display.DomainFreeItemResult
import app.menu.display.FreeItemEvent
import menu.display.FreeItemState
import javax.inject.Inject

class FreeItemFragment : SmoothBottomSheetDialogFragment() {

    /**
     * The freeItemViewModel and menuViewModel delegates read these factories lazily, so the
     * injection in onActivityCreated must happen before either view model is first accessed.
     */
    @Inject
    lateinit var viewModelFactory: FreeItemViewModelFactory

    @Inject
    internal lateinit var menuViewModelFactory: MenuViewModelFactory

    /**
     * FreeItemViews uses this to load the product image at a fixed size.
     */
    @Inject
    lateinit var imageLoader: ImageLoader

    /**
     * This is a color resource id, not a resolved color value, and getBackgroundColor hands it out
     * unchanged.
     */
    private val backgroundColorRes: Int = com.renvalio.app.design.R.color.transparent

    /**
     * Stays null until onDialogShown runs and is never reset afterwards, so the state handlers use
     * safe calls and do nothing before the dialog is shown.
     */
    private var sheetController: FreeItemsPresenter? = null
    /**
     * Rebuilt on every onDialogShown call because it binds to the view that exists at that moment.
     */
    private var freeItemViews: FreeItemViews? = null
    private var tag: String = ""


    companion object {
        private const val TAG_MULTIPLE_FREE_ITEMS_BOTTOM_SHEET = "FreeItemFragment"

        // Shows the sheet unless one with the same tag is already present.
        fun show(manager: FragmentManager) {
            if (manager.findFragmentByTag(TAG_MULTIPLE_FREE_ITEMS_BOTTOM_SHEET) == null) {
                FreeItemFragment().show(manager, TAG_MULTIPLE_FREE_ITEMS_BOTTOM_SHEET)
            }
        }
    }


    /**
     * Scoped to this fragment, with the fragment as saved-state owner and the injected factory
     * supplied through the lambda.
     */
    private val freeItemViewModel: FreeItemViewModel by viewModels { SavedStateViewModelFactory(this) { viewModelFactory } }
    /**
     * Scoped to the host activity, so other fragments of that activity share the same instance.
     * The activity must be a SavedStateRegistryOwner or the cast throws.
     */
    private val menuViewModel: MenuViewModel by viewModels(ownerProducer = { requireActivity() }) { SavedStateViewModelFactory(activity as SavedStateRegistryOwner) { menuViewModelFactory } }


    override fun getBackgroundColor(): Int? {
        return backgroundColorRes
    }

    override fun getTitle(): String {
        return tag.orEmpty()
    }

    /**
     * Order matters here. The views need the inflated layout, the presenter needs the views, and
     * observation starts last so that the first delivered state finds the presenter ready.
     */
    override fun onDialogShown() {
        super.onDialogShown()
        freeItemViews = FreeItemViews()
        initSheetController()
        // Observing with viewLifecycleOwner removes both observers when the view is destroyed.
        menuViewModel.dialogPrompts.observe(viewLifecycleOwner, ::handleMenuState)
        freeItemViewModel.state.observe(viewLifecycleOwner, ::handleFreeItemState)
    }

    /**
     * Injection uses the host MenuActivity's component, so the cast fails if any other activity
     * hosts the fragment.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (getContext() as MenuActivity).component.injectFreeItemFragment(this)
    }

    override fun onCancel(dialog: DialogInterface) {
        // Cancelling by back press or by tapping outside reports the same Dismissed event as the
        // primary action, passing along the shared menu view model.
        freeItemViewModel.onEvent(FreeItemEvent.Dismissed(menuViewModel))
        super.onCancel(dialog)
    }

    override fun onCreateView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View? {
        return layoutInflater.inflate(R.layout.fragment_free_item, viewGroup, false)
    }

    private fun initSheetController() {
        // Only the first call that finds views present builds a presenter; later calls keep the
        // existing one.
        if (freeItemViews != null && sheetController == null) {
            sheetController = FreeItemsPresenter(freeItemViews!!, FreeItemActionListener())
        }
    }

    private fun handleAddToOrder(multipleFreeItemsState: FreeItemState.MultipleFreeItemsState) {
        sheetController?.onMultipleFreeItems(multipleFreeItemsState)
    }

    private fun handleProductSelection(singleFreeItemState: FreeItemState.SingleFreeItemState) {
        sheetController?.onSingleFreeItem(singleFreeItemState)
    }

    private fun handleFreeItemState(freeItemState: FreeItemState?) {
        // Null states are ignored. EmptyFreeItemState means there is nothing to offer, so the
        // sheet closes.
        if (freeItemState == null) return
        when (freeItemState) {
            is FreeItemState.SingleFreeItemState -> handleProductSelection(freeItemState)
            is FreeItemState.MultipleFreeItemsState -> handleAddToOrder(freeItemState)
            FreeItemState.EmptyFreeItemState -> dismiss()
        }
    }

    private fun handleMenuState(result: SingleLiveEvent<out DomainFreeItemResult>) {
        // Only a Success result is forwarded; any other result, or null content from
        // contentIfNotHandled, falls into the else branch and is ignored.
        val event = result.contentIfNotHandled
        when (event) {
            is DomainFreeItemResult.Success -> freeItemViewModel.onEvent(FreeItemEvent.FreeItemLoaded(event.domainFreeItem))
            else -> Unit
        }
    }

    inner class FreeItemViews : MenuView {

        /**
         * requireView throws when no view exists, so this class may only be built after
         * onCreateView, as onDialogShown does.
         */
        private val rootView = requireView()

        private val addToOrderButton = rootView.findViewById<Button>(R.id.freeItemAddToOrderButton)
        private val declineButton = rootView.findViewById<Button>(R.id.freeItemDeclineButton)
        private val productNameView = rootView.findViewById<TextView>(R.id.freeItemProductName)
        private val productImageView = rootView.findViewById<ImageView>(R.id.freeItemProductImage)
        private val titleView = rootView.findViewById<TextView>(R.id.freeItemTitle)
        private val subtitleView = rootView.findViewById<TextView>(R.id.freeItemSubtitle)
        private val multipleProductsRecyclerView = rootView.findViewById<RecyclerView>(R.id.freeItemMultipleProductsRecyclerView)
        private val multipleProductsGroup = rootView.findViewById<Group>(R.id.freeItemMultipleProductsGroup)

        init {
            // Lays the rows out as a vertical list with a divider between rows. The adapter is set
            // later by showFreeItems.
            multipleProductsRecyclerView.setHasFixedSize(true)
            multipleProductsRecyclerView.layoutManager = LinearLayoutManager(multipleProductsRecyclerView.getContext(), LinearLayoutManager.VERTICAL, false)
            multipleProductsRecyclerView.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
        }

        /**
         * Both sizes are read in pixels from the resources on each call, so every image load
         * requests the same fixed size.
         */
        private fun getImageSize(): DimensionFixed {
            return DimensionFixed(
                    width = getDimensionPixelSize(R.dimen.free_item_product_image_width),
                    height = getDimensionPixelSize(R.dimen.free_item_product_image_height)
            )
        }

        override fun showDescription(title: String) {
            titleView.text = title
        }

        override fun showFreeItems(freeItems: List<DomainFreeItem.FreeItem>, clickListener: (DomainFreeItem.FreeItem) -> Unit) {
            // Each call makes the group visible and replaces the adapter with a new one built for
            // the given list.
            multipleProductsGroup.visibility = View.VISIBLE
            multipleProductsRecyclerView.adapter = FreeItemsAdapter(freeItems, clickListener)
        }

        override fun showLogo(path: String) {
            productImageView.tag = path
            // Makes the image view visible again after clearImage has hidden it. The load's
            // completion callback is empty.
            productImageView.visibility = View.VISIBLE
            imageLoader.loadDishImage(imageView = productImageView, url = path, dimension = getImageSize()) {
            }
        }

        override fun showFallbackLogo(path: String, restaurantId: String) {
            productImageView.tag = path
            productImageView.visibility = View.VISIBLE
            // Loads like showLogo but through loadDishImageWithCuisine, passing restaurantId as
            // the primaryCuisine argument.
            imageLoader.loadDishImageWithCuisine(imageView = productImageView, primaryCuisine = restaurantId,
                    url = path, dimension = getImageSize()) {
            }
        }

        override fun setOnContinueListener(clickListener: () -> Unit) {
            // The continue callback is wired to the decline button.
            declineButton.setOnClickListener { clickListener.invoke() }
        }

        override fun setOnPrimaryActionListener(clickListener: () -> Unit) {
            // The primary action is wired to the add-to-order button.
            addToOrderButton.setOnClickListener { clickListener.invoke() }
        }

        override fun clearImage() {
            productImageView.visibility = View.GONE
        }

        override fun showRestaurantName(subtitle: String) {
            subtitleView.text = subtitle
        }

        override fun showMenuLoading() {
            // Only the product name view is hidden here.
            productNameView.visibility = View.GONE
        }

        override fun showFreeItemTitle(name: String) {
            productNameView.text = name
        }

        override fun hideFreeItemsSection() {
            multipleProductsGroup.visibility = View.GONE
        }

        private fun getDimensionPixelSize(@DimenRes resId: Int): Int {
            return rootView.resources.getDimensionPixelSize(resId)
        }
    }

    /**
     * Turns presenter callbacks into view model events. The primary action and skip both close the
     * sheet, while selecting an item leaves it open.
     */
    private inner class FreeItemActionListener : FreeItemsPresenter.FreeItemsCallback {

        override fun onPrimaryAction() {
            completeAndDismiss()
        }

        override fun onSkip() {
            // Skipping sends Skipped instead of Dismissed, then closes the sheet.
            freeItemViewModel.onEvent(FreeItemEvent.Skipped(menuViewModel))
            dismiss()
        }

        override fun onItemSelected(selectedProduct: DomainFreeItem.FreeItem) {
            freeItemViewModel.onEvent(FreeItemEvent.ItemSelected(selectedProduct))
        }

        private fun completeAndDismiss() {
            // Sends the same event as onCancel. dismiss does not trigger onCancel, so the event is
            // sent only once.
            freeItemViewModel.onEvent(FreeItemEvent.Dismissed(menuViewModel))
            dismiss()
        }

    }
}
