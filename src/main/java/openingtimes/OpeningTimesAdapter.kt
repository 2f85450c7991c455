/*
 * Feeds a ViewPager2 with one OpeningTimesFragment per service entry, built from that entry's
 * daily opening info. The list starts empty, and both the page count and fragment creation read
 * whatever list was last set.
 */
package openingtimes

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.renvalio.restaurantinfo.model.DisplayOpeningTimesByService
import com.renvalio.restaurantinfo.ui.OpeningTimesFragment

internal class OpeningTimesAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {
    private var items: List<DisplayOpeningTimesByService> = emptyList()

    fun setDailyOpeningTimes(dailyOpeningTimesByService: List<DisplayOpeningTimesByService>) {
        items = dailyOpeningTimesByService
        // A full refresh is needed because the whole list is swapped out; without it the pager
        // keeps the old page count.
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun createFragment(position: Int): Fragment =
        OpeningTimesFragment.newInstance(items[position].dailyOpeningInfo)
}
