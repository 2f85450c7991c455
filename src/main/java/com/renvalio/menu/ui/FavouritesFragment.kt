/*
 * Bottom-sheet dialog that lists the user's favourite items, lets them select items and adds the
 * selection to the basket. It shares the activity's MenuViewModel. onCreateView inflates the list
 * layout and a separate floating bottom bar, which onDialogShown adds to the sheet's container.
 * onActivityCreated injects dependencies, sets up the list and observes favouriteItems. Each
 * update refreshes the adapter, hands the items to the injected presenter with this fragment as
 * its FavouritesView, and sends tracking. The overrides showTotal and show/hideCheckoutButton
 * write to views bound by bindFloatingBottomView, so they need onCreateView to have run.
 */
package com.renvalio.menu.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.createViewModelLazy
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.savedstate.SavedStateRegistryOwner
import app.basket.MenuViewModel
import app.basket.MenuViewModelFactory
import app.basket.event.MarkerEvent
import app.basket.event.SelectFavouriteEvent
import app.basket.event.SentinelEvent
import app.basket.ui.FavouritesTotalPresenter
import app.basket.ui.FavouritesView
import app.menu.adapter.FavouriteAdapter
import app.menu.tracking.ReorderEventTracker
import app.viewmodel.SavedStateViewModelFactory
import com.renvalio.menu.R
import com.renvalio.widget.SmoothBottomSheetDialogFragment
import javax.inject.Inject
import androidx.core.content.res.ResourcesCompat
import money.MoneyFormatter

class FavouritesFragment : SmoothBottomSheetDialogFragment(), FavouritesView {


  /**
   * Returns a dimension resource id, not a pixel value.
   */
  override fun getAnchorPointDimen(): Int = R.dimen.favourites_overlay_anchor_point

  override fun getBackgroundColor(): Int? = com.renvalio.app.design.R.color.transparent

  /**
   * The bottom bar is inflated but not attached in onCreateView; it is attached only here, once
   * the dialog is shown.
   */
  override fun onDialogShown() {
    addViewToContainer(floatingBottomView)
  }

  private lateinit var buttonSelectAll: Button
  private lateinit var recyclerViewItems: RecyclerView
  private lateinit var textViewTotalPrice: TextView
  private lateinit var buttonAddToBasket: Button
  override fun hideCheckoutButton() {
    // Disabling rather than hiding keeps the button in the layout.
    buttonAddToBasket.isEnabled = false
  }

  override fun showCheckoutButton() {
    buttonAddToBasket.isEnabled = true
  }
  override fun showTotal(price: String) {
    textViewTotalPrice.text = price
  }
  private lateinit var floatingBottomView: View
  @Inject lateinit var moneyFormatter: MoneyFormatter
  @Inject internal lateinit var menuViewModelFactory: MenuViewModelFactory

  // Shares the activity's MenuViewModel, created through a saved-state aware factory
  private val viewModel: MenuViewModel by createViewModelLazy(
      MenuViewModel::class,
      { requireActivity().viewModelStore },
      {
        // The cast throws unless the hosting activity is a SavedStateRegistryOwner.
        SavedStateViewModelFactory(
            activity as SavedStateRegistryOwner,
            viewModelFactory = { menuViewModelFactory }
        )
      }
  )

  @Inject internal lateinit var buttonBinder: FavouritesTotalPresenter
  @Inject lateinit var favouritesTracker: ReorderEventTracker
  private lateinit var favouritesAdapter: FavouriteAdapter
  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    (context as MenuActivity).menuComponent().inject(this)
    // Each item the adapter reports is wrapped in a SelectFavouriteEvent and sent to the shared
    // view model.
    favouritesAdapter = FavouriteAdapter(moneyFormatter) { viewModel.onEvent(SelectFavouriteEvent(it)) }
    recyclerViewItems.let {
      it.layoutManager = LinearLayoutManager(activity)
      it.adapter = favouritesAdapter
      it.addItemDivider()
    }
    favouritesTracker.trackReorderScreen()
    // Observing with viewLifecycleOwner stops updates once the fragment's view is destroyed.
    viewModel.favouriteItems.observe(viewLifecycleOwner) {
      with(favouritesAdapter) {
        setFavouriteItems(it)
        buttonBinder.showFavourites(
            it,
            this@FavouritesFragment
        )
        with(favouritesTracker) {
          // The tracked values are read from the adapter after setFavouriteItems, so they reflect
          // the list just received.
          trackAllFavourites(joinedNames(), itemTotalPrice, totalItemCount)
        }
      }
    }

  }

  override fun onCreateView(
          inflater: LayoutInflater,
          container: ViewGroup?,
          savedInstanceState: Bundle?
  ): View? {
    // The fragment layout is what gets returned. The second inflate only binds the bottom bar into
    // fields; its view is kept in floatingBottomView rather than being returned.
    return inflater.inflate(R.layout.fragment_favourites, container, false).also {
      it.bind()
    }.also {
      inflater.inflate(R.layout.layout_favourites_add_to_order, container, false).also {
        it.bindFloatingBottomView()
      }
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    initTitle()
  }

  private fun View.bind() {
    buttonSelectAll = findViewById(R.id.button_favourites_select_all)
    // Select-all sends the MarkerEvent object to the view model; the list changes only through the
    // observed favouriteItems.
    buttonSelectAll.setOnClickListener { viewModel.onEvent (MarkerEvent) }
    recyclerViewItems = findViewById(R.id.recyclerview_favourites_items)
  }

  private fun View.bindFloatingBottomView() {
    textViewTotalPrice = findViewById(R.id.total_price_favourites)
    buttonAddToBasket = findViewById(R.id.button_favourites_add_to_basket)
    floatingBottomView = this

    buttonAddToBasket.setOnClickListener {
      // The event is sent and tracking reads the adapter's visible values before dismiss closes
      // the sheet.
      viewModel.onEvent(SentinelEvent)
      with(favouritesTracker) {
        trackAddFavourites(
            favouritesAdapter.visibleNamesJoined(),
            favouritesAdapter.visibleTotalPrice,
            favouritesAdapter.visibleCount
        )
      }
      dismiss()
    }
  }

  private fun RecyclerView.addItemDivider() {
    DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL).apply {
      val myDrawable = ResourcesCompat.getDrawable(
          this@FavouritesFragment.resources,
          R.drawable.basket_divider,
          requireContext().theme
      )
      // The !! throws if the divider drawable cannot be resolved.
      setDrawable(myDrawable!!)
      addItemDecoration(this)
    }
  }

  private fun initTitle() {
    // This runs from onViewCreated, so the title is set only once the view exists.
    val title = resources.getString(R.string.favourites_overlay_title)
    setTitle(title)
  }

  companion object
}
