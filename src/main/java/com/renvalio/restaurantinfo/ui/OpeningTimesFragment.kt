/*
 * Shows a list of daily opening info inside an OpeningTimesLayout. newInstance stores the list in
 * the arguments bundle, and onViewCreated reads it back once the layout is inflated, so the
 * fragment shows nothing unless it is built through newInstance.
 */
package com.renvalio.restaurantinfo.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.renvalio.restaurantinfo.R
import com.renvalio.restaurantinfo.model.DisplayDailyOpeningInfo

private const val ARGS_DAILY_OPENING_INFO = "ARGS_DAILY_OPENING_INFO"

class OpeningTimesFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.layout_opening_times, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Without the key nothing is drawn, and a null list read from the bundle is shown as
        // empty.
        arguments?.takeIf { it.containsKey(ARGS_DAILY_OPENING_INFO) }?.apply {
            view.findViewById<OpeningTimesLayout>(R.id.openingTimesLayout).showOpeningTimes(
                getParcelableArrayList(ARGS_DAILY_OPENING_INFO) ?: emptyList())
        }
    }

    companion object {
        fun newInstance(dailyOpeningInfo: List<DisplayDailyOpeningInfo>) = OpeningTimesFragment().apply {
            // putParcelableArrayList requires an ArrayList, so the given list is copied into one.
            arguments = Bundle().apply { putParcelableArrayList(ARGS_DAILY_OPENING_INFO, ArrayList(dailyOpeningInfo)) }
        }
    }
}
