/*
 * Contract for showing feedback forms and delayed campaigns backed by the FormClient SDK, plus a
 * callback for when a form closes. Results reach callers through callbacks and lambdas rather than
 * return values, so every method returns Unit.
 */
package app.forms

import android.content.Context
import android.graphics.Bitmap
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import com.lorrovia.sdk.ubform.sdk.form.FormClient

interface FormLauncher {

    fun setCallback(ubCallback: FormClosedCallback)

    interface FormClosedCallback {
        fun onClosed()
    }

    /**
     * Outcomes come back through the lambdas: onLoadSuccess receives the FormClient, onLoadFail
     * takes no arguments, and onFormClosed covers the close; variables and bitmap may be null.
     */
    fun showPassiveFeedbackForm(
        lifecycleOwner: LifecycleOwner,
        formId: String,
        variables: HashMap<String, Any>?,
        bitmap: Bitmap?,
        onLoadSuccess: (FormClient) -> Unit,
        onLoadFail: () -> Unit,
        onFormClosed: () -> Unit,
    )

    /**
     * launchCampaign passes its delayMillis into this timestamp parameter unchanged, so whatever
     * an implementation does with timestamp also applies to launchCampaign calls.
     */
    fun showCampaignDelayed(
        context: Context,
        fragmentManager: FragmentManager,
        variables: HashMap<String, Any>,
        timestamp: Long,
        campaignId: String,
    )

    /** showCampaignDelayed under the name the order details screen calls it by. */
    fun launchCampaign(context: Context, fragmentManager: FragmentManager, variables: HashMap<String, Any>, delayMillis: Long, campaignId: String) =
        showCampaignDelayed(context, fragmentManager, variables, delayMillis, campaignId)
}
