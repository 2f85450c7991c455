/*
 * Gives the names CheckoutViewBindings wires to NativePayPresenter as one-line extensions, each
 * forwarding straight to a single presenter member and passing any argument through unchanged. The
 * first group takes no arguments and serves view controls; the second takes one model value or
 * error, as a stream handler would. What a binding does is set only by the member it forwards to:
 * onLoginCanceled runs close, and onPaymentSuccess passes its OrderStatusError to
 * onConfirmationError.
 */
package app.checkout.presenter

import app.checkout.model.DefaultPaymentState
import app.checkout.model.OrderStatusError
import app.checkout.model.VoucherValidationError
import basket.repository.BasketError
import nativepay.NativePayData
import nativepay.PaymentUpdate
import network.errors.ApiError

/*
 * The names under which CheckoutViewBindings binds the native pay presenter, joined to its
 * members as the screen wires them (each view control and model stream to the same handler).
 */

internal fun NativePayPresenter.onChangeCardButtonPressed() = requestGooglePay()
internal fun NativePayPresenter.onOtherPaymentButtonPressed() = onPaymentCancelled()
internal fun NativePayPresenter.onAddVoucherCodePressed() = placeOrderIfConfirmed()
internal fun NativePayPresenter.onVoucherViewExpanded() = onViewResumed()
internal fun NativePayPresenter.onVoucherViewCollapsed() = onViewPaused()
internal fun NativePayPresenter.onRetryLoadData() = onDismissed()
internal fun NativePayPresenter.onLoginSuccess() = onCancelled()
internal fun NativePayPresenter.onLoginCanceled() = close()

/**
 * The extensions hold no state, so the NativePayData reaches onOrderDataLoaded exactly as the
 * caller passed it.
 */
internal fun NativePayPresenter.onOrderStateChanged(data: NativePayData) = onOrderDataLoaded(data)
internal fun NativePayPresenter.onBasketUpdate(error: BasketError) = onBasketError(error)
internal fun NativePayPresenter.onConsumerState(error: ApiError) = onSubmitError(error)
internal fun NativePayPresenter.onErrorEvent(error: VoucherValidationError) = onMissingOptions(error)
internal fun NativePayPresenter.onVoucherState(update: PaymentUpdate) = onOptionsLoaded(update)
/**
 * onErrorEvent and this binding both take a VoucherValidationError but reach different members:
 * onMissingOptions and onPaymentOptionsError.
 */
internal fun NativePayPresenter.onPaymentErrors(error: VoucherValidationError) = onPaymentOptionsError(error)
internal fun NativePayPresenter.onPaymentErrorDetail(result: DefaultPaymentState) = onOrderConfirmed(result)
internal fun NativePayPresenter.onPaymentSuccess(error: OrderStatusError) = onConfirmationError(error)
