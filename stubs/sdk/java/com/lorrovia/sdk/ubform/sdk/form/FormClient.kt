// Stand-in for the in-app feedback SDK (com.lorrovia.sdk): a loaded form. Its screen shows the form
// id and a Close button that sends the SDK's close broadcast ("com.lorrovia.closeForm").
package com.lorrovia.sdk.ubform.sdk.form

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.lorrovia.sdk.ubform.sdk.form.model.UbInternalTheme

class FormClient(val formId: String, val theme: UbInternalTheme?) {
    /** The form's screen. */
    fun c1(): Fragment = FormFragment().apply { arguments = Bundle().apply { putString("formId", formId) } }

    class FormFragment : Fragment() {
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View =
            LinearLayout(requireContext()).apply {
                orientation = LinearLayout.VERTICAL
                addView(TextView(context).apply { text = "Feedback form " + requireArguments().getString("formId") })
                addView(Button(context).apply {
                    text = "Close"
                    setOnClickListener {
                        LocalBroadcastManager.getInstance(context).sendBroadcast(Intent("com.lorrovia.closeForm"))
                    }
                })
            }
    }
}
