// Stand-in for the in-app feedback SDK (com.lorrovia.sdk, not served): its entry point, holding the
// app id, theme and custom variables; a form loads at once as a plain screen. Campaigns (given to
// [campaigns] in place of those the SDK's servers deliver) are targeted by the SDK's own
// CampaignManager on each event; the first one triggered shows its form over the screen.
package com.lorrovia.sdk.ubform

import android.content.Context
import android.graphics.Bitmap
import androidx.fragment.app.FragmentManager
import campaign.Campaign
import campaign.CampaignManager
import com.lorrovia.sdk.ubform.sdk.form.FormClient
import com.lorrovia.sdk.ubform.sdk.form.model.UbInternalTheme

object Lorrovia {
    var appId: String? = null
    var theme: UbInternalTheme? = null
    var customVariables: Map<String, Any> = emptyMap()
    val preloadedForms = mutableListOf<String>()
    val sentEvents = mutableListOf<String>()
    val campaigns = ArrayList<Campaign>()
    var fragmentManager: FragmentManager? = null
    var footerLogoClickable = true
    var debugEnabled = true

    /** Initialization finishes at once: [callback] hears b(). */
    fun initialize(context: Context, appId: String?, callback: f_2? = null) {
        this.appId = appId
        callback?.b()
    }

    fun preloadFeedbackForms(formIds: List<String>) { preloadedForms += formIds }

    fun i(enabled: Boolean) { footerLogoClickable = enabled }

    fun j(enabled: Boolean) { debugEnabled = enabled }

    /** A blank form id fails to load; any other loads as a [FormClient]. */
    fun loadFeedbackForm(formId: String, screenshot: Bitmap?, theme: UbInternalTheme?, listener: d_2) {
        if (formId.isBlank()) listener.a() else listener.c(FormClient(formId, theme ?: this.theme))
    }

    fun updateFragmentManager(fragmentManager: FragmentManager) { this.fragmentManager = fragmentManager }

    fun sendEvent(context: Context, event: String) {
        sentEvents += event
        val statuses = HashMap(customVariables.mapValues { it.value.toString() })
        val shown = CampaignManager(campaigns).trigger(event, statuses).second.firstOrNull() ?: return
        fragmentManager?.beginTransaction()?.add(android.R.id.content, FormClient(shown.formId, theme).c1(), "campaign")?.commit()
    }
}
