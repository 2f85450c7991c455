/*
 * Connects a NativePayPresenter to its view and view model: view callbacks are pointed at
 * presenter handlers, and each model stream is observed so that every value it emits goes to the
 * matching presenter method.
 */
package app.checkout.presenter

import androidx.lifecycle.Lifecycle
import app.checkout4.NativePayViewModel

fun NativePayPresenter.bindView(lifecycle: Lifecycle, view: NativePayView, model: NativePayViewModel) {
    view.setOnBackPressed(this::onPlaceOrderButtonPressed)
    view.setOnConfirm(this::onChangeCardButtonPressed)
    view.setOnCancel(this::onOtherPaymentButtonPressed)
    view.setOnDone(this::onAddVoucherCodePressed)
    // One call registers two handlers, the first for voucher view expansion and the second for
    // collapse.
    view.setConfirmAndCancel(this::onVoucherViewExpanded, this::onVoucherViewCollapsed)
    view.setOnRetryClicked(this::onRetryLoadData)
    view.setOnDismiss(this::onLoginSuccess)
    view.setOnRefresh(this::onLoginCanceled)

    // Each subscription gets { lifecycle } as its owner, which ties it to the passed lifecycle.
    model.basketState.observe({ lifecycle }) { onOrderStateChanged(it) }
    model.basketUpdates.observe({ lifecycle }) { onBasketUpdate(it) }
    model.consumerState.observe({ lifecycle }) { onConsumerState(it) }
    model.errorEvents.observe({ lifecycle }) { onErrorEvent(it) }
    model.voucherState.observe({ lifecycle }) { onVoucherState(it) }
    model.paymentErrors.observe({ lifecycle }) { onPaymentErrors(it) }
    model.paymentErrorDetail.observe({ lifecycle }) { onPaymentErrorDetail(it) }
    model.paymentSuccess.observe({ lifecycle }) { onPaymentSuccess(it) }
}
