/*
 * Implements FormLauncher with every method body empty: no callback is stored, no form or campaign
 * is shown, and none of the lambdas passed in is ever invoked.
 */
package app.forms

import android.content.Context
import android.graphics.Bitmap
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import com.lorrovia.sdk.ubform.sdk.form.FormClient

class UbFormLauncher : FormLauncher {
    override fun setCallback(ubCallback: FormLauncher.FormClosedCallback) {
        //no-op
    }

    override fun showPassiveFeedbackForm(
        lifecycleOwner: LifecycleOwner,
        formId: String,
        variables: HashMap<String, Any>?,
        bitmap: Bitmap?,
        onLoadSuccess: (FormClient) -> Unit,
        onLoadFail: () -> Unit,
        onFormClosed: () -> Unit,
    ) {
        //no-op
    }

    /**
     * launchCampaign, inherited from FormLauncher, calls this method, so it also does nothing
     * here.
     */
    override fun showCampaignDelayed(
        context: Context,
        fragmentManager: FragmentManager,
        variables: HashMap<String, Any>,
        timestamp: Long,
        campaignId: String,
    ) {
        //no-op
    }
}
