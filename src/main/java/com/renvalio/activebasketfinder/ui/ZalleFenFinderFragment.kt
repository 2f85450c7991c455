/*
 * Shows a bottom-sheet dialog summarising a basket: restaurant name, logo, item count and
 * formatted subtotal, all read from arguments that newInstance fills. Its dependencies are
 * injected from the parent fragment's component in onAttach, before any view work uses them. Its
 * view model is shared with the parent fragment: cancel, dismiss and continue actions are posted
 * to it as events. A successful basketIndicatorResult whose navigation event yields true is passed
 * on to menuNavigator. The view binding exists only between onCreateView and onDestroyView.
 */
package com.renvalio.activebasketfinder.ui

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.fragment.app.viewModels
import velrevo.BravaNiaResult
import com.renvalio.activebasketfinder.R
import com.renvalio.app.design.R as DesignR
import com.renvalio.piewidgets.R as PieWidgetsR
import com.renvalio.widget.SmoothBottomSheetDialogFragment
import com.squareup.picasso.Picasso
import databinding.ActiveBasketFinderBinding
import zallefen.ZalleFenFinderComponent
import app.basket2.BasketEventType2 as UserCancelledScreen
import app.basket2.BasketEventType3 as UserDismissedDialog
import app.basket2.BasketEventType4 as UserElectedToContinue
import app.bravania.inject.basketSubtotal
import app.bravania.inject.numberOfItems
import app.bravania.inject.restaurantLogoUrl
import app.bravania.inject.restaurantName
import app.viewmodel.ViewModelFactoryMap
import app.di5.componentOf
import javax.inject.Inject
import money.MoneyFormatter
import app.basket3.BravaNiaDispatcher
import app.result.Result2 as Result
import transformation.CropTransformation
import app.velrevo.ZalleFenFinderViewModel

class ZalleFenFinderFragment : SmoothBottomSheetDialogFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelFactoryMap

    @Inject
    lateinit var moneyFormatter: MoneyFormatter

    @Inject
    lateinit var picasso: Picasso

    @Inject
    lateinit var menuNavigator: BravaNiaDispatcher

    /**
     * Scoped to the parent fragment, so this dialog and its parent share one instance; without a
     * parent fragment requireParentFragment throws.
     */
    private val viewModel by viewModels<ZalleFenFinderViewModel>(ownerProducer = { requireParentFragment() })

    private var binding: ActiveBasketFinderBinding? = null

    /**
     * Valid only while the view exists; outside that window the !! throws.
     */
    private val requiredBinding: ActiveBasketFinderBinding
        get() = binding!!

    @ColorRes
    override fun getBackgroundColor() = DesignR.color.transparent

    override fun getTitle() = ""

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Runs in onAttach so the lateinit fields are set before onViewCreated reads picasso and
        // moneyFormatter.
        requireParentFragment()
            .componentOf<ZalleFenFinderComponent>()
            .injectFragment(this)
    }

    /**
     * Cancel comes from back press or an outside tap; the dismiss() calls in the button handlers
     * do not trigger it, so each path posts its own event.
     */
    override fun onCancel(dialog: DialogInterface) {
        viewModel.postEvent(UserCancelledScreen)
        super.onCancel(dialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, icicle: Bundle?): View {
        binding = ActiveBasketFinderBinding.inflate(inflater, container, false)
        return requiredBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment keeps no views after the view is destroyed.
        binding = null
    }

    override fun onViewCreated(view: View, icicle: Bundle?) {
        super.onViewCreated(view, icicle)

        // Without arguments, the texts and logo keep their layout defaults, but the buttons are
        // still wired.
        arguments?.also {
            requiredBinding.restaurantNameText.text = it.restaurantName
            requiredBinding.summaryText.text = buildSummaryText(it)

            // A null or empty URL skips loading entirely.
            it.restaurantLogoUrl.takeIf { url -> !url.isNullOrEmpty() }?.let { logoUrl ->
                picasso.load(logoUrl)
                    .transform(CropTransformation(context))
                    .run {
                        // The same default drawable is shown while loading and if loading fails.
                        val defaultLogo = PieWidgetsR.drawable.default_logo
                        placeholder(defaultLogo).error(defaultLogo)
                    }
                    .into(requiredBinding.restaurantLogo)
            }
        }

        requiredBinding.dismissButton.setOnClickListener(::onDismissClicked)
        requiredBinding.continueButton.setOnClickListener(::onContinueClicked)

        observeViewModel()
    }

    private fun buildSummaryText(bundle: Bundle): String {
        val numberOfItems = bundle.numberOfItems
        val formattedSubtotal = moneyFormatter.format(bundle.basketSubtotal)

        // The item count both picks the plural form and fills the first placeholder; for example,
        // 1 item selects the singular form, and the formatted subtotal fills the second
        // placeholder.
        return resources.getQuantityString(
            R.plurals.active_basket_finder_summary,
            numberOfItems,
            numberOfItems,
            formattedSubtotal
        )
    }

    private fun observeViewModel() {
        // Tied to viewLifecycleOwner so updates stop once the view is destroyed; failures are
        // ignored.
        viewModel.basketIndicatorResult.observe(viewLifecycleOwner) { result ->
            when (result) {
                is Result.Failure -> Unit
                is Result.Success -> {
                    // The == true check means a null from getContentIfNotHandled dispatches
                    // nothing; the whole success value is passed on.
                    result.value.takeIf { it.navigateToMenuScreen.getContentIfNotHandled() == true }?.also {
                        menuNavigator.dispatchResult(it)
                    }
                }
            }
        }
    }

    private fun onDismissClicked(view: View) {
        dismiss()
        viewModel.postEvent(UserDismissedDialog)
    }

    private fun onContinueClicked(view: View) {
        dismiss()
        viewModel.postEvent(UserElectedToContinue)
    }

    companion object {
        /**
         * Copies the result's fields into arguments, which the framework restores when the
         * fragment is recreated.
         */
        fun newInstance(value: BravaNiaResult) = ZalleFenFinderFragment().apply {
            arguments = Bundle().apply {
                restaurantLogoUrl = value.restaurant.logoUrl
                restaurantName = value.restaurant.name
                numberOfItems = value.numberOfItems
                basketSubtotal = value.basketSubtotal
            }
        }
    }
}
