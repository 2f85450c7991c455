/*
 * Vertical list of per-day opening-time rows with grey dividers between them. showLoadingItems
 * draws placeholder rows labelled with the given day strings, and showOpeningTimes draws the real
 * rows. Each clears all existing rows first, so calling one replaces whatever the other drew.
 */
package com.renvalio.restaurantinfo.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.res.ResourcesCompat
import app.layout.Weekday
import com.renvalio.restaurantinfo.R
import com.renvalio.restaurantinfo.model.DisplayDailyOpeningInfo
import com.renvalio.restaurantinfo.model.DisplayOpeningTime

class OpeningTimesLayout(context: Context, attrs: AttributeSet?) : LinearLayoutCompat(context, attrs) {

    init {
        orientation = LinearLayoutCompat.VERTICAL
        showDividers = LinearLayoutCompat.SHOW_DIVIDER_MIDDLE
        dividerDrawable =
            ResourcesCompat.getDrawable(resources, com.renvalio.piewidgets.R.drawable.divider_grey_new_jet, context.theme)
    }

    fun showLoadingItems(days: List<String>) {
        removeAllViews()
        days.forEach {
            val view =
                LayoutInflater.from(context).inflate(R.layout.item_opening_time_loading, this, false)
            view.findViewById<TextView>(R.id.key).text = it
            addView(view)
        }
    }

    fun showOpeningTimes(dailyOpeningInfo: List<DisplayDailyOpeningInfo>) {

        removeAllViews()

        dailyOpeningInfo.forEach {

            // The current day is inflated from a separate row layout from the other days.
            val layout = if (it.isCurrentDay) R.layout.item_opening_time_current_day else R.layout.item_opening_time
            val view = LayoutInflater.from(context).inflate(layout, this, false)

            val dayNames = view.context.resources.getStringArray(R.array.weekdays)
            val day = Weekday.fromValue(it.dayOfWeek)

            // The weekdays string array is indexed by the Weekday ordinal, so the array must list
            // its names in the same order as Weekday's constants.
            view.findViewById<TextView>(R.id.key).text = dayNames[day.ordinal]

            if (it.isClosed) {
                view.findViewById<TextView>(R.id.time).text = view.context.getString(R.string.opening_times_closed)
            } else {
                view.findViewById<TextView>(R.id.time).text =
                    formatTimes(it.times)
            }

            addView(view)
        }
    }

    /**
     * Each interval is formatted through the opening_times string and the results are joined by
     * seven spaces, so two intervals give two formatted ranges on one line with that gap between
     * them.
     */
    private fun formatTimes(list: List<DisplayOpeningTime>): String =
        list.map { context.getString(R.string.opening_times, it.open, it.close) }.joinToString(separator = "       ")
}
