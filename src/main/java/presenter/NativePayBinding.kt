package presenter

import androidx.lifecycle.Lifecycle
import app.checkout.presenter.NativePayPresenter
import app.checkout.presenter.NativePayView
import app.checkout4.NativePayViewModel
import app.checkout.presenter.bindView as bindControlsAndStreams

/**
 * Connects the native pay presenter to its view's controls and to the view model's results for
 * as long as [lifecycle] lasts (the first commit's CheckoutViewBindings), and starts loading the
 * order when nothing is loaded yet.
 */
fun NativePayPresenter.bindView(lifecycle: Lifecycle, view: NativePayView, model: NativePayViewModel) {
    bindControlsAndStreams(lifecycle, view, model)

    if (model.basketState.value == null) {
        view.hideSpinner()
        model.showProgress()
    }
}
