package presenter

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.checkout.presenter.NativePayPresenter
import app.checkout.presenter.NativePayView
import app.checkout4.NativePayViewModel

/**
 * Connects the native pay presenter to its view's controls and to the view model's results for
 * as long as [lifecycle] lasts, and starts loading the order when nothing is loaded yet.
 */
fun NativePayPresenter.bindView(lifecycle: Lifecycle, view: NativePayView, model: NativePayViewModel) {
    val owner = LifecycleOwner { lifecycle }
    model.basketState.observe(owner) { onOrderDataLoaded(it) }
    model.consumerState.observe(owner) { onSubmitError(it) }
    model.basketUpdates.observe(owner) { onBasketError(it) }
    model.errorEvents.observe(owner) { onMissingOptions(it) }
    model.paymentErrors.observe(owner) { onPaymentOptionsError(it) }
    model.voucherState.observe(owner) { onOptionsLoaded(it) }
    model.paymentSuccess.observe(owner) { onConfirmationError(it) }
    model.paymentErrorDetail.observe(owner) { onOrderConfirmed(it) }

    view.setOnRetryClicked { onDismissed() }
    view.setOnDone { placeOrderIfConfirmed() }
    view.setOnBackPressed { onPlaceOrderButtonPressed() }
    view.setOnConfirm { requestGooglePay() }
    view.setOnCancel { onPaymentCancelled() }
    view.setConfirmAndCancel({ onViewResumed() }, { onViewPaused() })
    view.setOnDismiss { onCancelled() }
    view.setOnRefresh { close() }

    if (model.basketState.value == null) {
        view.hideSpinner()
        model.showProgress()
    }
}
