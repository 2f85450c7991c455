/*
 * Supplies the default snackbar and dialog functions that AccountCreditView takes in its
 * constructor. Callers may pass other lambdas in their place.
 */
package account.credit

import android.view.View
import androidx.fragment.app.FragmentManager
import app.common.DialogUtils
import com.google.android.material.snackbar.Snackbar
import com.renvalio.account.BaseAccountFragment
import com.renvalio.account.R

public object AccountCreditActions {

    val snackbarShower: (
        AccountCreditView,
        View,
        Int,
        Boolean
    ) -> Unit = { creditView, rootView, messageRes, addRetry ->
        val snackBar = Snackbar.make(rootView, messageRes, Snackbar.LENGTH_LONG)
        if (addRetry) {
            // Retry reads the paycode field again when tapped, so it resubmits the field's current
            // text, not the text present when the failure happened.
            snackBar.setAction(R.string.retry) { creditView.submitPaycode() }
        }
        snackBar.show()
    }

    val dialogShower: (BaseAccountFragment, FragmentManager, Int) -> Unit =
            { baseAccountFragment, fragmentManager, messageRes ->
                DialogUtils.show(
                        fragmentManager,
                        DialogUtils.create(baseAccountFragment.requireContext(), messageRes),
                        baseAccountFragment
                )
            }
}
