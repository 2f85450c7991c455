/*
 * Adapts widget and collaborator members to the names NativeCheckoutView reads them by. Each
 * declaration either forwards to one member or assigns one, with no logic beyond a null-or-empty
 * test and an id comparison.
 */
package app.checkout.inject

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import androidx.lifecycle.LifecycleCoroutineScope
import app.checkout3.DisplayFulfilmentTimeSlots
import app.checkout5.BundleEventRouter
import app.geo.SavedAddressRepository
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.material.textfield.TextInputLayout
import com.privomex.ui.view.JetEditText
import com.renvalio.checkout.ui.nativecheckout.widgets.InlineNotification
import com.renvalio.widget.MultiView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/*
 * The names under which NativeCheckoutView reads its widgets and collaborators, joined to the
 * members that stand in the tree.
 */

internal fun BundleEventRouter.setPrimaryCallback(callback: (String?, Bundle?) -> Unit) {
    // Plain assignment, so a later call replaces the earlier callback rather than adding a second
    // one.
    primaryCallback = callback
}

internal fun BundleEventRouter.setSecondaryCallback(callback: (String?, Bundle?) -> Unit) {
    secondaryCallback = callback
}

internal fun InlineNotification.setNotificationId(id: Int) {
    notificationId = id
}

internal fun InlineNotification.setOnActionButtonClicked(listener: (InlineNotification, Int) -> Unit) {
    onActionButtonClicked = listener
}

/**
 * True only when id equals activeView, for example activeView 3 and id 3; any other id gives
 * false.
 */
internal fun MultiView.isActiveView(id: Int) = activeView == id

internal val JetEditText.text: Editable? get() = getText()

/** A field shows an error message. */
internal fun TextInputLayout.L(): Boolean = !error.isNullOrEmpty()

internal fun DisplayFulfilmentTimeSlots.getTimes() = times

internal val SavedAddressRepository.selectedAddress get() = getSelectedAddress()

/**
 * The Activity overload of addOnCompleteListener ties the listener to that activity, so it is
 * removed when the activity stops and does not fire afterwards; the same task is returned for
 * chaining.
 */
internal fun <T> Task<T>.b(activity: Activity, listener: OnCompleteListener<T>): Task<T> = addOnCompleteListener(activity, listener)

/**
 * Starts block as a new coroutine in this lifecycle scope with the default context and start mode,
 * so it is cancelled with the scope; the Job is returned.
 */
internal fun LifecycleCoroutineScope.i(block: suspend CoroutineScope.() -> Unit) = launch(block = block)
