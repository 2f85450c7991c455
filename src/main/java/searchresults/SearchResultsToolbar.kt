/*
 * Installs the view holder's toolbar as the activity's support action bar with an up indicator and
 * a title taken from the launching intent, and adds a null check for optional views.
 */
package searchresults

import android.view.View
import app.deeplink4.SearchIntentParser
import com.renvalio.app.design.R
import com.renvalio.serp.screen.ui.SearchResultsActivity

fun setUpToolbar(viewHolder: SearchResultsViewHolder, activity: SearchResultsActivity) {
    activity.setSupportActionBar(viewHolder.toolbar)
    activity.supportActionBar?.apply {
        setDisplayHomeAsUpEnabled(true)
        setDisplayShowHomeEnabled(true)
        setHomeAsUpIndicator(R.drawable.iconography_navigation_up_active)

        // Reads supportActionBar again itself, so it only works after setSupportActionBar above
        // has run.
        activity.setTitleFromIntent()
    }
}

private fun SearchResultsActivity.setTitleFromIntent() {
    supportActionBar?.title = SearchIntentParser.parse(intent).title
}

fun View?.isViewPresent(): Boolean {
    return this != null
}
