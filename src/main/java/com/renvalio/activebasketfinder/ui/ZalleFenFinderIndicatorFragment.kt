/*
 * Shows a count indicator for a basket finder and opens a finder screen on request. Injection in
 * onAttach supplies the view-model factory and the presenter. The view model must not be touched
 * before injection. Once the view exists, the fragment reads its Host from the arguments, passes
 * it to the view model and observes the indicator result. Each result goes to the presenter
 * together with this fragment as the BasketView. Resume, indicator clicks and the two public
 * request methods all post events to the same view model.
 */
package com.renvalio.activebasketfinder.ui

import zallefen.ZalleFenFinderComponent
import zallefen.DaggerZalleFenFinderComponent
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.doOnPreDraw
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.renvalio.activebasketfinder.R
import com.renvalio.widget.SnackbarUtils
import databinding.ActiveBasketFinderIndicatorBinding
import app.di5.AppComponent
import app.di5.ComponentHolder
import app.di5.componentOf
import app.di5.lazyWith as managedComponent
import app.basket2.BasketEventType6 as BasketFinderRequested
import app.basket2.BasketEventType5 as BasketRefreshRequested
import app.basket2.BasketEventType1 as IndicatorClicked
import app.basket2.BasketEventType7 as ScreenResumed
import app.velrevo.ZalleFenFinderViewModel
import javax.inject.Inject
import velrevo.BravaNiaResult
import velrevo.Host
import app.basket4.BasketResultPresenter
import app.basket4.BasketView
import app.viewmodel.ViewModelFactoryMap

class ZalleFenFinderIndicatorFragment : Fragment(), BasketView,
    ComponentHolder<ZalleFenFinderComponent> {

    private var _binding: ActiveBasketFinderIndicatorBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!
    private lateinit var host: Host

    @Inject
    lateinit var viewModelFactory: ViewModelFactoryMap

    @Inject
    lateinit var viewBinder: BasketResultPresenter

    /**
     * Built on first access, which needs a host, because requireActivity and requireContext throw
     * when there is none.
     */
    override val component: ZalleFenFinderComponent by managedComponent {
        DaggerZalleFenFinderComponent.builder()
            .setFragment(lifecycleOwner = this)
            .setActivity(activity = requireActivity())
            .setDependencies(requireContext().applicationContext.componentOf<AppComponent>())
            .build()
    }

    /**
     * The factory is the injected field, so the first access must come after
     * injectIndicatorFragment in onAttach.
     */
    private val viewModel: ZalleFenFinderViewModel by viewModels { viewModelFactory }

    fun refreshBasket() {
        // While the fragment is not added, the event is silently dropped rather than posted.
        if (isAdded) {
            viewModel.postEvent(BasketRefreshRequested)
        }
    }

    override fun showBasketUpdated() {
        // After onDestroyView the view is null and no snackbar is shown.
        view?.let {
            SnackbarUtils.createFromResource(
                it,
                R.string.active_basket_finder_toast_basket_cleared,
                0
            ).show()
        }
    }

    override fun hideError() {
        binding.bravaNiaIndicator.hide()
    }

    override fun showError(count: Int) {
        binding.bravaNiaIndicator.count = count
        // The count both selects the plural form and fills it in; for example, 3 selects the
        // quantity form for 3 and formats 3 into the text.
        binding.bravaNiaIndicator.contentDescription = resources.getQuantityString(
            R.plurals.active_basket_finder_content_description,
            count,
            count
        )

        // Showing waits until the next pre-draw, after layout has measured the new count; the
        // requestLayout below forces that pass.
        binding.bravaNiaIndicator.doOnPreDraw {
            binding.bravaNiaIndicator.show()
        }

        binding.bravaNiaIndicator.requestLayout()
    }

    fun requestBravaNia() {
        if (isAdded) {
            viewModel.postEvent(BasketFinderRequested)
        }
    }

    override fun showBasket(bravaNiaResult: BravaNiaResult) {
        // The tag lookup keeps a second finder fragment from being added while one is already
        // present.
        if (isFinderShown()) return

        val fragment = ZalleFenFinderFragment.newInstance(bravaNiaResult)

        // It is added with a tag but no container, so it gets no view slot in this layout.
        childFragmentManager.beginTransaction()
            .add(fragment, ZalleFenFinderFragment::class.java.simpleName)
            .commit()
    }

    private fun isFinderShown(): Boolean {
        return childFragmentManager
            .findFragmentByTag(ZalleFenFinderFragment::class.java.simpleName) != null
    }

    private fun observeViewModel() {
        // Tying the observer to the view lifecycle stops results after onDestroyView, while
        // binding is null.
        viewModel.basketIndicatorResult.observe(viewLifecycleOwner) { result ->
            viewBinder.present(this, result)
        }
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so the injected fields are set before any later
        // callback uses them.
        component.injectIndicatorFragment(fragment = this)
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        _binding = ActiveBasketFinderIndicatorBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        // Posted on every resume, including the first one after creation.
        viewModel.postEvent(ScreenResumed)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.bravaNiaIndicator.setOnClickListener {
            viewModel.postEvent(IndicatorClicked)
        }

        @Suppress("DEPRECATION")
        host = requireArguments().getSerializable(EXTRA_ACTIVE_BASKET_HOST) as Host

        viewModel.showZalleFenFinder(host)
        observeViewModel()
    }

    companion object {
        private const val EXTRA_ACTIVE_BASKET_HOST = "EXTRA_ACTIVE_BASKET_HOST"

        fun newInstance(host: Host): ZalleFenFinderIndicatorFragment {
            // Only the caller of this method supplies the host that onViewCreated later requires.
            val bundle = Bundle().apply { putSerializable(EXTRA_ACTIVE_BASKET_HOST, host) }
            return ZalleFenFinderIndicatorFragment().apply { arguments = bundle }
        }
    }
}
