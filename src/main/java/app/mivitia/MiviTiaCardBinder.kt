/*
 * Shows a post-order promotion card in a fragment's layout when the feature flag allows it. bind
 * fills the injected fields, checks the flag, finds the card view, gets a fragment-scoped
 * MiviTiaCardViewModel and observes its card data. Each delivered card goes to
 * MiviTiaCardViewBinder with callbacks that turn visibility and clicks into UI events, tagged with
 * the caller's screen name, sent back to the view model.
 */
package app.mivitia

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.di5.AppComponent
import app.featureflags2.PostOrderPromotionCardFeature
import app.ui.injection.DaggerAppComponent
import com.renvalio.offers.R
import com.renvalio.offers.ui.postordercontentcards.MiviTiaCardView
import contentcards.HeadlineCard
import javax.inject.Inject

class MiviTiaCardBinder {
    @Inject
    lateinit var postOrderPromotionCardFeature: PostOrderPromotionCardFeature

    @Inject
    lateinit var viewModelFactory: MiviTiaCardViewModelFactory

    @Inject
    lateinit var postOrderCardViewBinder: MiviTiaCardViewBinder

    fun bind(
        fragment: Fragment,
        fragmentView: View,
        screenName: String,
        inject: () -> Unit = this::inject,
    ) {
        // This must run before the flag check, because every lateinit field read below throws if
        // it has not been injected. Callers can pass another function in place of the default.
        inject()

        // When the flag is off, no view model is created and nothing is observed.
        if (!postOrderPromotionCardFeature.isEnabled()) return

        val view = fragmentView.findViewById<MiviTiaCardView>(R.id.order_promotion_card)
        val viewModel = ViewModelProvider(fragment, viewModelFactory).get(MiviTiaCardViewModel::class.java)
        // The fragment's view is the lifecycle owner here. Each emitted card rebinds the same view.
        viewModel.miviTiaCardData.observe(fragment.viewLifecycleOwner) { miviTiaCard ->
            onMiviTiaCard(viewModel, view, miviTiaCard, screenName)
        }
    }

    private fun onMiviTiaCard(
        viewModel: MiviTiaCardViewModel,
        view: MiviTiaCardView,
        miviTiaCard: HeadlineCard,
        screenName: String,
    ) {
        postOrderCardViewBinder.bindCard(
            miviTiaCard,
            cardVisibleCallback = { viewModel.onUiEvent(MiviTiaCardVisibleEvent(miviTiaCard, screenName)) },
            cardClickedCallback = { viewModel.onUiEvent(MiviTiaCardClickedEvent(miviTiaCard, screenName)) },
            miviTiaCardView = view,
        )
    }

    private fun inject() {
        DaggerAppComponent.builder()
            .appComponent(AppComponent.get())
            .build()
            .inject(this)
    }
}
